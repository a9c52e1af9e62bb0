/*
 * Lets a RecyclerView row be dragged sideways to uncover an action view beneath it, then snaps the
 * row to a fixed offset when released. The intercept and touch callbacks both feed one state
 * machine in handleTouch. A press finds the row under the finger and asks the CardAdapter whether
 * it may swipe. A move past the touch slop starts a swipe that shows the action view and moves the
 * content view with the finger. A lift settles the content 46 dp to the side or brings it back to
 * zero. A scroll listener flags list dragging so that lifts during a drag skip settling, and any
 * exception is printed and swallowed.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.calldorado.android.ui.CardList.CardAdapter;
import com.calldorado.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public final class SwipeRevealTouchListener implements RecyclerView.OnItemTouchListener {
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Touch slop signed by drag direction. Subtracting it makes the content start moving from zero
     * when the swipe begins, instead of jumping by the slop.
     */
    private int swipeOffset;
    private VelocityTracker velocityTracker;
    private int position;
    private View touchedView;
    private boolean scrollDisabled;
    private boolean swipeable;
    private float deltaX;
    private View contentView;
    private View actionView;
    private long animationDuration = 300L;
    private long pendingDelay = 2200L;
    /**
     * Starts at 1 so handleTouch reads the RecyclerView width on the first event. A width still
     * under 2, as before layout, is read again on the next event.
     */
    private int viewWidth = 1;
    private List<Object> pendingItems = new ArrayList<>();
    private int extraCount = 0;
    private int translation = 0;
    /**
     * Adapter position of the row last left open at the offset. A new press on that same row does
     * not close it.
     */
    private int dismissedPosition = -1;
    private int contentId;
    private int actionId;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private RecyclerView recyclerView;
    private SwipeCallback callback;
    private Context context;

    /**
     * contentId and actionId are view ids looked up inside each touched row: the part that slides
     * and the part revealed beneath it.
     */
    public SwipeRevealTouchListener(Context context, RecyclerView recyclerView, int contentId, int actionId, SwipeCallback swipeCallback) {
        this.contentId = contentId;
        this.actionId = actionId;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(recyclerView.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        // Sixteen times the platform minimum fling velocity, in pixels per second.
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.recyclerView = recyclerView;
        this.callback = swipeCallback;
        this.context = context;
        // setOnScrollListener keeps just one listener, so this replaces any set before.
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 1 is SCROLL_STATE_DRAGGING, so lifts that happen while the list is being
                // dragged skip the settle step.
                setScrollEnabled(newState != 1);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    public final void setScrollEnabled(boolean enabled) {
        this.scrollDisabled = !enabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // A true result takes the gesture away from the row's children, and only moves within an
        // active swipe return true.
        return handleTouch(motionEvent);
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // After interception, the rest of the gesture arrives here and the result is dropped.
        handleTouch(motionEvent);
    }

    private boolean handleTouch(MotionEvent motionEvent) {
        try {
            if (this.viewWidth < 2) {
                this.viewWidth = this.recyclerView.getWidth();
            }
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    Rect rect = new Rect();
                    int childCount = this.recyclerView.getChildCount();
                    int[] location = new int[2];
                    this.recyclerView.getLocationOnScreen(location);
                    // Raw screen coordinates minus the list's screen position give list-local
                    // coordinates that match the children's hit rects.
                    int x = ((int) motionEvent.getRawX()) - location[0];
                    int y = ((int) motionEvent.getRawY()) - location[1];
                    this.touchedView = null;
                    for (int index = 0; index < childCount; index++) {
                        View child = this.recyclerView.getChildAt(index);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            this.touchedView = child;
                            break;
                        }
                    }
                    // -1 when the press is outside every row, which also makes swipeable false.
                    this.position = this.touchedView != null ? this.recyclerView.getChildPosition(this.touchedView) : -1;
                    // An adapter that is not a CardAdapter throws ClassCastException here, which
                    // the catch below swallows.
                    this.swipeable = this.touchedView != null && ((CardAdapter) this.recyclerView.getAdapter()).isSwipeable(this.position);
                    // contentView still belongs to the previous row here, so pressing another row
                    // slides the previously opened row back. For example, open row 3, then touch
                    // row 5, and row 3 closes.
                    if (this.contentView != null && this.dismissedPosition != this.position) {
                        this.contentView.animate().translationX(0.0f).setDuration(this.animationDuration).setListener(null);
                    }
                    if (this.touchedView != null && this.swipeable) {
                        this.downX = motionEvent.getRawX();
                        this.downY = motionEvent.getRawY();
                        // A tracker is obtained only for swipeable rows and is recycled on lift or
                        // cancel.
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(motionEvent);
                        this.contentView = this.touchedView.findViewById(this.contentId);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // When the list is being dragged or the row cannot swipe, the else branch only
                    // clears state and leaves the content where it is.
                    if (!this.scrollDisabled && this.swipeable) {
                        this.deltaX = motionEvent.getRawX() - this.downX;
                        this.velocityTracker.addMovement(motionEvent);
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float absVelocityX = Math.abs(this.velocityTracker.getXVelocity());
                        float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                        if ((!(Math.abs(this.deltaX) > this.viewWidth / 2) || !this.swiping) && this.minFlingVelocity <= absVelocityX
                                && absVelocityX <= this.maxFlingVelocity && absVelocityY < absVelocityX && this.swiping) {
                            this.velocityTracker.getXVelocity();
                        }
                        // The settle offset is 46 dp from EventTracker.dpToPx, toward the drag
                        // side, or 0 if the drag was shorter. If that gives 92 px, a 60 px drag
                        // snaps back and a -120 px drag settles at -92.
                        this.translation = EventTracker.dpToPx(46, this.context);
                        this.translation = this.deltaX > 0.0f ? this.translation : -this.translation;
                        this.translation = Math.abs(this.deltaX) < Math.abs(this.translation) ? 0 : this.translation;
                        if (this.translation != 0) {
                            this.dismissedPosition = this.position;
                        }
                        this.contentView.animate().translationX(this.translation).setDuration(this.animationDuration).setListener(null);
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                        this.downX = 0.0f;
                        this.downY = 0.0f;
                        this.touchedView = null;
                        this.position = -1;
                        this.swiping = false;
                        // Per-gesture state is cleared, but contentView is kept so the next press
                        // can close it.
                        this.actionView = null;
                    } else {
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                        this.touchedView = null;
                        this.position = -1;
                        this.swiping = false;
                        this.actionView = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Moves on rows that cannot swipe pass through, so the list can still scroll.
                    if (!this.swipeable) {
                        break;
                    }
                    this.velocityTracker.addMovement(motionEvent);
                    float moveX = motionEvent.getRawX() - this.downX;
                    float moveY = motionEvent.getRawY() - this.downY;
                    // A swipe starts when horizontal travel exceeds the slop and vertical travel
                    // is under half of it. With slop 16 and dx 30, dy 10 starts a swipe but dy 20
                    // does not.
                    if (!this.swiping && Math.abs(moveX) > this.touchSlop && Math.abs(moveY) < Math.abs(moveX) / 2.0f) {
                        this.swiping = true;
                        this.swipeOffset = moveX > 0.0f ? this.touchSlop : -this.touchSlop;
                    }
                    if (this.swiping) {
                        // Looked up again and made VISIBLE (0) on every move of the swipe.
                        this.actionView = this.touchedView.findViewById(this.actionId);
                        this.actionView.setVisibility(0);
                        this.contentView.setTranslationX(moveX - this.swipeOffset);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    // Slides the content back only if a swipe was under way; a row that was
                    // pressed but not dragged is left as it is.
                    if (this.touchedView != null && this.swiping) {
                        this.contentView.animate().translationX(0.0f).setDuration(this.animationDuration).setListener(null);
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                    }
                    this.velocityTracker = null;
                    this.downX = 0.0f;
                    this.downY = 0.0f;
                    this.touchedView = null;
                    this.position = -1;
                    this.swiping = false;
                    this.actionView = null;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false except on swipe moves, so taps and vertical drags still reach the list.
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface SwipeCallback {
    }
}
