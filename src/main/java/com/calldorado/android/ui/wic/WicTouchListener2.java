/*
 * Drags a floating window up and down and slides its content sideways as the finger moves, then on
 * release either toggles a minimized state, ends a sideways pull, or saves the window's vertical
 * position. onTouch passes every event to a GestureDetector whose listener turns long, fast flings
 * into dismiss reports, and then handles down, move and up itself. Down records start positions,
 * move clamps and applies layoutParams.y and sets translation X, and up reads the flags that the
 * moves left behind. The minimized flag is loaded from the client config at construction and
 * written back on each toggle, and positions are stored in separate slots for the locked and
 * unlocked screen.
 */
package com.calldorado.android.ui.wic;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.wic.animation.AnimationHelper;
import com.calldorado.util.EventTracker;

public class WicTouchListener2 implements View.OnTouchListener {

    private static final String tag = "tui";

    /**
     * Set once a move lands inside the vertical band while vertical updates are running; from then
     * on horizontal translation stops until the release resets it.
     */
    private boolean translationDisabled;
    private WICLayoutType wicLayout;

    private final GestureDetector gestureDetector;
    private WindowManager.LayoutParams layoutParams;
    private Window window;
    private RelativeLayout rootLayout;
    private Context context;


    /**
     * Captured on ACTION_DOWN. Moves place the window at the start value plus the finger's raw
     * delta, e.g. initialWindowY 100, touch at 500, finger now at 560 gives y 160.
     */
    private int initialWindowY;
    private float initialTouchY;
    private int initialWindowX;
    private float initialTouchX;


    /**
     * While true, moves leave layoutParams.y unchanged. It is set when the finger leaves the
     * vertical band and cleared on release.
     */
    private boolean skipPositionUpdate = false;
    /**
     * Recomputed from the root layout's screen position on every move; on release they pick a
     * snapped top or bottom position instead of the current y.
     */
    private boolean draggedToTop = false;
    private boolean draggedToBottom = false;

    /**
     * Measured once in the constructor; every later clamp and edge test uses these values.
     */
    private int displayHeight, displayWidth;
    /**
     * Pixel margin kept from the screen edges in every clamp and band test.
     */
    private int threshold;

    // boolean used to track for the first swipe that the wic moves
    private boolean moveTracked = false;

    /**
     * Mirrors the persisted minimized flag; toggleMinimized flips both together.
     */
    private boolean minimized;


    /**
     * The window must be non-null, because the display size is read through its WindowManager.
     */
    public WicTouchListener2(final Context context, Window window, WindowManager.LayoutParams layoutParams, RelativeLayout rootLayout, WICLayoutType wicLayout) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        this.context = context;
        this.window = window;
        this.layoutParams = layoutParams;
        this.rootLayout = rootLayout;
        this.wicLayout = wicLayout;

        if (context != null) {
            // Converting 0 dip gives 0 pixels at any density, so threshold is 0 in both branches.
            threshold = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
        } else threshold = 0;

        Display display = window.getWindowManager().getDefaultDisplay();

        displayHeight = display.getHeight();
        displayWidth = display.getWidth();

        // The persisted flag lets the minimized state carry over from the last session.
        minimized = CalldoradoApplication.getInstance(context).getClientConfig().getWicMinimized();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Every event goes to the detector first, so flings are still recognised even though the
        // switch below consumes the events; the detector's return value is ignored.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Remember the initial position.
                initialWindowY = layoutParams.y;
                initialTouchY = event.getRawY();

                initialWindowX = layoutParams.x;
                initialTouchX = event.getRawX();

                // notify the WIC A layout that a touch started
                if (wicLayout instanceof WICLayoutA) {
                    ((WICLayoutA) wicLayout).onPressed();
                }

                // Returning true on ACTION_DOWN is what makes the view deliver the following move
                // and up events of this gesture.
                return true;

            case MotionEvent.ACTION_UP:

                if (wicLayout instanceof WICLayoutA) {
                    ((WICLayoutA) wicLayout).onReleased();
                }

                // track if the wic has been moved in rightward direction or leftward
                boolean xWentLeft = String.valueOf(AnimationHelper.useHelper
                        ? AnimationHelper.wrap(wicLayout).getTranslationX() : wicLayout.getTranslationX()).contains("-");

                // For layout A, a release with translation past a third of its width while
                // minimized toggles only if the pull went left; past a sixth while expanded it
                // toggles only if the pull went right. For example, with a width of 600 these
                // limits are 200 and 100. A release past the limit in the other direction skips
                // the position-saving branch entirely.
                if (wicLayout instanceof WICLayoutA && minimized && Math.abs(AnimationHelper.useHelper
                        ? AnimationHelper.wrap(wicLayout).getTranslationX() : wicLayout.getTranslationX()) > wicLayout.getWidth() / 3) {
                    if (xWentLeft) toggleMinimized();
                } else if (wicLayout instanceof WICLayoutA && !minimized && Math.abs(AnimationHelper.useHelper
                        ? AnimationHelper.wrap(wicLayout).getTranslationX() : wicLayout.getTranslationX()) > wicLayout.getWidth() / 6) {
                    if (!xWentLeft) toggleMinimized();
                } else {
                    // For example, a 1080-pixel-wide display needs more than 540 pixels of
                    // translation here.
                    if (Math.abs(AnimationHelper.useHelper
                            ? AnimationHelper.wrap(wicLayout).getTranslationX() : wicLayout.getTranslationX()) > displayWidth / 2) {
                        // wic pulled sideways past half the screen with a vertical offset of less than 150dp
                        int yDistance = Math.abs((int) event.getRawY() - (int) initialTouchY);
                        float contextPixels = 0;
                        if (context != null) {
                            // 150 dip rounded up to whole pixels, e.g. 300 at density 2.0. With a
                            // null context the limit stays 0, the test below can never pass, and
                            // the release falls through to the vertical handling.
                            contextPixels = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics()));
                        }
                        if (yDistance < contextPixels) {

                            // The early return skips the shared cleanup at the end of this case,
                            // so the first-time flag and skipPositionUpdate are cleared here as
                            // well.
                            CalldoradoApplication.getInstance(context).getClientConfig().clearFirstTimeWic();

                            translationDisabled = false;

                            // Both flags are cleared, so the next gesture starts free to slide
                            // and to move the window.
                            skipPositionUpdate = false;


                            //return, so that we finish without checking the vertical position
                            return true;
                        }
                    }

                    // The stored position compared below uses the same slot savePosition writes.
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // The locked state only counts from API 23 on; older versions always use the
                    // unlocked slot, which matches the test in savePosition.
                    boolean isPhoneLocked = myKM.inKeyguardRestrictedInputMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

                    final ClientConfig config = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();
                    Logger.debug(tag, "isPhoneLocked " + isPhoneLocked);

                    int oldWicY;
                    if (isPhoneLocked) {
                        oldWicY = config.getWindowLastWICLocationOnLockedScreen();
                    } else {
                        oldWicY = config.getWindowLastWICLocation();
                    }
                    Logger.debug(tag, "WIC SCREEN oldLocation " + oldWicY);

                    int newWicY;

                    // Snaps to the same top limit that ACTION_MOVE clamps to. For example, display
                    // height 2000, status bar 60 and WIC height 400 give 0 - 1000 + 60 + 200 =
                    // -740.
                    if (draggedToTop) {
                        newWicY = threshold - displayHeight / 2 + EventTracker.getStatusBarHeight(context) + (wicLayout.getHeight() / 2);
                        savePosition(newWicY);
                        Logger.debug(tag, "WIC SCREEN save top position at " + newWicY);
                    } else if (draggedToBottom) {
                        // The matching bottom limit; with the same numbers it is 1000 - 0 - 200 =
                        // 800.
                        newWicY = (displayHeight / 2) - threshold - wicLayout.getHeight() / 2;
                        savePosition(newWicY);
                        Logger.debug(tag, "WIC SCREEN save bottom position at " + newWicY);
                    } else {
                        // If saving throws, newWicY is left at the old value, so the release is
                        // then treated as a tap.
                        newWicY = oldWicY;
                        try {
                            int y = layoutParams.y;
                            newWicY = y;
                            savePosition(y);
                            Logger.debug(tag, "WIC SCREEN current X POSITION " + layoutParams.x);
                            Logger.debug(tag, "WIC SCREEN current position at " + y);
                        } catch (IllegalArgumentException e) {
                            Logger.error(tag, "windowManager IllegalArgumentException ", e);
                        }
                    }

                    // A release within 10 pixels of the stored position counts as a tap, e.g. old
                    // 300 and new 306. Only layout A reacts to the toggle. The position was just
                    // saved, so the next release compares against this one.
                    if (Math.abs(oldWicY - newWicY) <= 10) {
                        toggleMinimized();
                    } else if (!moveTracked) {
                        if (wicLayout instanceof WICLayoutA) {
                            if (minimized) {
                                // WIC minimized was moved
                                StatsReceiver.reportWicEvent(context, "wic_a_minimized_move");
                            } else if(wicLayout instanceof WICLayoutA && ((WICLayoutA) wicLayout).isCustomized()) {
                                StatsReceiver.reportWicEvent(context, "wic_a_customized_move");
                            } else {
                                StatsReceiver.reportWicEvent(context, "wic_a_expanded_move");
                            }
                        } else {
                            StatsReceiver.reportWicEvent(context, "wic_click_move");
                        }
                        moveTracked = true;
                    }

                    CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWindowLocationSetFromWic();
                }

                // Runs for every release that did not return early, so each new gesture starts
                // with translation and vertical updates enabled.
                CalldoradoApplication.getInstance(context).getClientConfig().clearFirstTimeWic();

                translationDisabled = false;
                skipPositionUpdate = false;

                return true;

            case MotionEvent.ACTION_MOVE:

                // The code below reads the layout's height on every move, so moves without a
                // layout are not consumed.
                if (wicLayout == null) {
                    return false;
                }

                if (!skipPositionUpdate) {
                    // keep the wic between the top and bottom limits of the screen
                    if (initialWindowY + (int) (event.getRawY() - initialTouchY) < (threshold + EventTracker.getStatusBarHeight(context) + wicLayout.getHeight() / 2 - displayHeight / 2)) {
                        // Above the top limit the window is pinned there: the status bar height
                        // plus half the WIC height, measured from a y that spans from minus to
                        // plus half the display height.
                        Logger.debug(tag, "left = " + initialWindowY + (int) (event.getRawY() - initialTouchY));
                        Logger.debug(tag, "setting max top drag!!!!!!!!!!!!!");
                        layoutParams.y = threshold + EventTracker.getStatusBarHeight(context) + (wicLayout.getHeight() / 2) - displayHeight / 2;


                    } else if (initialWindowY + (int) (event.getRawY() - initialTouchY) > (displayHeight / 2 - wicLayout.getHeight() / 2 - threshold)) {
                        Logger.debug(tag, "setting max bottom drag!!!!!!!!!!!!!");
                        // Below the bottom limit the window is pinned so that its lower half stays
                        // on screen.
                        layoutParams.y = (displayHeight / 2 - wicLayout.getHeight() / 2 - threshold);

                    } else {
                        layoutParams.y = initialWindowY + (int) (event.getRawY() - initialTouchY);
                    }
                }

                if (!translationDisabled) {

                    // Layout A follows only rightward finger movement; a leftward delta leaves the
                    // translation at its last value. The offset starts from the window x recorded
                    // at down, e.g. x 5 and a finger move of +120 give a translation of 125.
                    if(wicLayout instanceof WICLayoutA) {
                        int tempX = (int) (event.getRawX() - initialTouchX);
                        if(tempX > 0) {
                            int tempXwithInit = initialWindowX + (int) (event.getRawX() - initialTouchX);
                            if (AnimationHelper.useHelper) {
                                AnimationHelper.wrap(wicLayout).setTranslationX(tempXwithInit);
                            } else {
                                wicLayout.setTranslationX(tempXwithInit);
                            }
                        }
                    } else {
                        if (AnimationHelper.useHelper) {
                            AnimationHelper.wrap(wicLayout).setTranslationX(initialWindowX + (int) (event.getRawX() - initialTouchX));
                        } else {
                            wicLayout.setTranslationX(initialWindowX + (int) (event.getRawX() - initialTouchX));
                        }
                    }

                }

                // Applies the y computed above; until this call the window does not move.
                window.setAttributes(layoutParams);

                event.getRawX();

                try {
                    if (rootLayout != null) {
                        int location[] = new int[2];
                        // Read after setAttributes. For example, with a WIC height of 400, a top
                        // at or above 200 sets draggedToTop, and a top plus 200 reaching
                        // displayHeight sets draggedToBottom.
                        rootLayout.getLocationOnScreen(location);

                        Logger.debug(tag, "location[1] = " + location[1] + ",     StatusBarHeight = " + EventTracker.getStatusBarHeight(context) + ",     heightDisplay = " + displayHeight + ",      view.getHeight() = " + wicLayout.getHeight());

                        if (location[1] <= (wicLayout.getHeight() / 2)) {
                            draggedToTop = true;
                        } else if (location[1] + (wicLayout.getHeight() / 2) >= displayHeight) {
                            draggedToBottom = true;
                        } else {
                            draggedToTop = false;
                            draggedToBottom = false;
                        }

                        Logger.debug(tag, "lp.y=" + layoutParams.y + ", wicDraggedToTop=" + draggedToTop + ", wicDraggedToBottom=" + draggedToBottom);

                    }

                } catch (IllegalArgumentException e) {
                    Logger.error(tag, "windowManager IllegalArgumentException ", e);
                }

                // Used only for the log line below.
                int yDistance = Math.abs((int) event.getRawY() - (int) initialTouchY);

                Logger.debug(tag, "yDistance = " + yDistance + ",      threshold = " + threshold + ",     initialTouchY = " + initialTouchY + ",    initialTouchX = " + initialTouchX + ",      event.getRawY() = " + event.getRawY() + ",    event.getRawX() = " + event.getRawX());

                // This checks the raw finger Y against a vertical band. Inside the band, a pending
                // skip is only cleared, so the first move after a skip never repositions.
                // Otherwise horizontal translation is locked until the release.
                // Outside the band, vertical updates freeze.
                if ((event.getRawY() > (threshold + EventTracker.getStatusBarHeight(context) + wicLayout.getHeight() / 2 ))
                        && event.getRawY() < (displayHeight - wicLayout.getHeight() / 2 - threshold)) {
                    // With display height 2000, status bar 60, WIC height 400 and threshold 0, the
                    // band is raw Y strictly between 260 and 1800.
                    if (!skipPositionUpdate) {
                        translationDisabled = true;
                    } else {
                        skipPositionUpdate = false;
                    }
                } else {
                    skipPositionUpdate = true;
                }

                return true;
        }

        // Other actions, including cancel, are not consumed and leave all flags as the last move
        // or release set them.
        return false;
    }

    /**
     * Picks the slot with the same lock test that ACTION_UP uses to read the old position, so the
     * two always compare values from the same slot.
     */
    private void savePosition(int position) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.inKeyguardRestrictedInputMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.debug(tag, "saving position, locked    position = " + position);
            ClientConfig config = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();
            config.setWindowLastWICLocationOnLockedScreen(position);
        } else {
            Logger.debug(tag, "saving position    position = " + position);
            ClientConfig config = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();
            config.setWindowLastWICLocation(position);
        }
    }

    /**
     * Only reports an analytics event, chosen by layout type, minimized state and customization;
     * it does not remove the window.
     */
    private void trackDismiss() {
        if (wicLayout instanceof WICLayoutA) {
            if (minimized) {
                StatsReceiver.reportWicEvent(context, "wic_a_minimized_dismiss");
            } else if(wicLayout instanceof WICLayoutA && ((WICLayoutA) wicLayout).isCustomized()) {
                StatsReceiver.reportWicEvent(context, "wic_a_customized_dismiss");
            } else {
                StatsReceiver.reportWicEvent(context, "wic_a_expanded_dismiss");
            }
        } else {
            StatsReceiver.reportWicEvent(context, "wic_dismiss");
        }
    }

    public void resetDrag() {
    }

    /**
     * Called from the fling handler for a long, fast rightward fling.
     */
    public final void onSwipeRight() {
        trackDismiss();
    }

    public void onSwipeLeft() {
        trackDismiss();
    }

    /**
     * Acts only for layout A: it flips and persists the flag, updates the layout, reports the new
     * state, then moves the window to x 5 and applies the attributes.
     */
    private void toggleMinimized() {
        if (wicLayout instanceof WICLayoutA) {
            minimized = !minimized;

            CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWicMinimized(minimized);
            if (wicLayout instanceof WICLayoutA) ((WICLayoutA) wicLayout).setMinimized(minimized);
            Logger.debug(tag, "animate the view");

            if (minimized) {
                Logger.debug(tag, "wicMinimized = true");
                StatsReceiver.reportWicEvent(context, "wic_a_minimized");
            } else {
                Logger.debug(tag, "wicMinimized = false");
                if (wicLayout instanceof WICLayoutA && ((WICLayoutA) wicLayout).isCustomized()) {
                    StatsReceiver.reportWicEvent(context, "wic_a_customized");
                } else {
                    StatsReceiver.reportWicEvent(context, "wic_a_expanded");
                }
            }

            layoutParams.gravity = Gravity.TOP;
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.x = 5;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Called from the fling handler for a long, fast upward fling.
     */
    public final void onSwipeTop() {
        Logger.debug(tag, "onSwipeTop");
        resetDrag();
        trackDismiss();
    }

    public final void onSwipeBottom() {
        resetDrag();
        Logger.debug(tag, "onSwipeBottom");
        trackDismiss();
    }

    /**
     * Turns flings into swipe callbacks on the outer listener; it leaves all drag state alone.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private SwipeGestureListener() {
        }


        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true on down is needed for the detector to go on and report flings for
            // this gesture.
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            // The dominant axis decides the direction, and both the distance and the velocity must
            // exceed 250 (pixels and pixels per second). For example, diffX -300, diffY 40 and
            // velocityX -900 make a left swipe. Any exception yields false.
            boolean result = false;
            try {
                float diffY = motionEvent1.getY() - motionEvent.getY();
                float diffX = motionEvent1.getX() - motionEvent.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 250 && Math.abs(velocityX) > 250) {
                        result = true;
                        if (diffX > 0) {
                            WicTouchListener2.this.onSwipeRight();
                        } else {
                            WicTouchListener2.this.onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 250 && Math.abs(velocityY) > 250) {
                        result = true;
                        if (diffY > 0) {
                            WicTouchListener2.this.onSwipeBottom();
                        } else {
                            WicTouchListener2.this.onSwipeTop();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                result = false;
            }

            return result;
        }
    }
}
