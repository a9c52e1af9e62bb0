/*
 * Lets a RecyclerView row slide sideways to uncover a view behind it. On down, it hit-tests the
 * children to find the touched row and asks the CardList.CardAdapter whether that position may
 * swipe. On move past the touch slop, with mostly horizontal motion, it shows the reveal view and
 * drags the swipe view with the finger. On up, it snaps the swipe view 46 dp open in the drag
 * direction or back to 0. Touching a different row slides the previously opened row back. The
 * gesture state lives in fields across events, and a scroll listener suspends snapping while the
 * list is being dragged.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.calldorado.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SwipeTouchListener implements RecyclerView.OnItemTouchListener
{
	public interface SwipeCallback
	{
	}

	private Context context;
	private SwipeCallback callback;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	private RecyclerView recyclerView;
	private int swipeViewId;
	private int revealViewId;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private View downChild;
	private boolean swiping;
	private boolean swipeable;
	private View swipeView;
	private View revealView;
	/**
	 * Adapter position of the row last left open, or −1 if none has been.
	 */
	private int lastSwipedPosition = -1;
	private int downPosition;
	private int touchSlop;
	private long animationDuration = 300;
	private long longDelay = 2200;
	/**
	 * Starts at 1 so handleTouch reads the real width on first use. Any value below 2, including 0
	 * before layout, is read again.
	 */
	private int listWidth = 1;
	private float deltaX;
	private List<Object> items = new ArrayList<>();
	private int itemCount = 0;
	private int swipeSlopOffset;
	private int swipeThreshold = 0;
	private boolean scrollPaused;

	public SwipeTouchListener(Context context, RecyclerView recyclerView, int swipeViewId, int revealViewId,
			SwipeCallback swipeCallback)
	{
		this.swipeViewId = swipeViewId;
		this.revealViewId = revealViewId;

		ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
		touchSlop = vc.getScaledTouchSlop();
		// Sixteen times the platform minimum, so only fast flicks pass the fling check.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

		this.recyclerView = recyclerView;
		this.callback = swipeCallback;
		this.context = context;

		// setOnScrollListener replaces any scroll listener already set on this RecyclerView.
		this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public final void onScrollStateChanged(RecyclerView rv, int newState)
			{
				setScrolling(newState != RecyclerView.SCROLL_STATE_DRAGGING);
			}

			@Override
			public final void onScrolled(RecyclerView rv, int dx, int dy)
			{
			}
		});
	}

	public final void setScrolling(boolean scrolling)
	{
		// Paused while the list is being dragged. A finger lifted in that state resets the gesture
		// without snapping the row.
		scrollPaused = !scrolling;
	}

	@Override
	public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
	{
		// Returns true only from a move that is already swiping. The RecyclerView then routes the
		// rest of the gesture to onTouchEvent instead of scrolling.
		return handleTouch(motionEvent);
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean b)
	{
	}

	@Override
	public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
	{
		handleTouch(motionEvent);
	}

	private boolean handleTouch(MotionEvent ev)
	{
		try
		{
			if (listWidth < 2)
			{
				listWidth = recyclerView.getWidth();
			}


			switch (ev.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
				{
					Rect rect = new Rect();

					int childCount = recyclerView.getChildCount();
					int[] listViewCoords = new int[2];
					recyclerView.getLocationOnScreen(listViewCoords);
					// Raw screen coordinates minus the list's screen origin give positions in the
					// list's own space, which is the space child hit rects are in.
					int x = (int) ev.getRawX() - listViewCoords[0];
					int y = (int) ev.getRawY() - listViewCoords[1];
					downChild = null;
					for (int i = 0; i < childCount; i++)
					{
						View child = recyclerView.getChildAt(i);
						child.getHitRect(rect);
						if (rect.contains(x, y))
						{
							downChild = child;
							break;
						}
					}

					// −1 when the touch misses every child. swipeable is then false, so move and
					// up do nothing with this gesture.
					downPosition = downChild != null ? recyclerView.getChildPosition(downChild) : -1;

					CardList.CardAdapter adapter = (CardList.CardAdapter) recyclerView.getAdapter();
					swipeable = downChild != null && adapter.isSwipeable(downPosition);


					if (swipeView != null && lastSwipedPosition != downPosition)
					{
						// Reset the previously swiped row when another row is touched
						swipeView.animate().translationX(0).setDuration(animationDuration).setListener(null);
					}

					if (downChild != null && swipeable)
					{
						downX = ev.getRawX();
						downY = ev.getRawY();
						velocityTracker = VelocityTracker.obtain();
						velocityTracker.addMovement(ev);

						swipeView =  downChild.findViewById(swipeViewId);
					}
					break;
				}

				case MotionEvent.ACTION_CANCEL:
				{
					if (downChild != null)
					{
						if (swiping)
						{
							swipeView.animate().translationX(0).setDuration(animationDuration).setListener(null);
						}
					}
					if (velocityTracker != null)
					{
						velocityTracker.recycle();
					}
					velocityTracker = null;
					downX = 0;
					downY = 0;
					downChild = null;
					downPosition = -1;
					swiping = false;
					revealView = null;
					break;
				}

				case MotionEvent.ACTION_UP:
				{
					// Gestures that are not swipeable, or that occur during a list drag, clear the
					// per-gesture state without animating.
					if (scrollPaused || !swipeable)
					{
						if (velocityTracker != null)
						{
							velocityTracker.recycle();
							velocityTracker = null;
						}
						downChild = null;
						downPosition = -1;
						swiping = false;
						revealView = null;
						break;
					}
					deltaX = ev.getRawX() - downX;
					velocityTracker.addMovement(ev);
					// Velocity in pixels per second.
					velocityTracker.computeCurrentVelocity(1000);
					float velocityX = Math.abs(velocityTracker.getXVelocity());
					float velocityY = Math.abs(velocityTracker.getYVelocity());

					// Fling check; its result is not used further
					if (!(Math.abs(deltaX) > listWidth / 2 && swiping) && minFlingVelocity <= velocityX
							&& velocityX <= maxFlingVelocity && velocityY < velocityX && swiping)
					{
						velocityTracker.getXVelocity();
					}

					// Snap open by the threshold in the swipe direction, or back to 0 if not far enough
					swipeThreshold = DisplayUtils.dpToPx(46, context);
					swipeThreshold = deltaX > 0 ? swipeThreshold : -swipeThreshold;
					// Distances shorter than 46 dp snap back to 0. At density 2 the threshold is
					// 92 px: a deltaX of −120 opens to −92, while a deltaX of 50 returns to 0.
					swipeThreshold = Math.abs(deltaX) < Math.abs(swipeThreshold) ? 0 : swipeThreshold;

					if (swipeThreshold != 0)
					{
						// Only an opened row is remembered, so the next down on another row can
						// close it.
						lastSwipedPosition = downPosition;
					}

					swipeView.animate().translationX(swipeThreshold).setDuration(animationDuration)
							.setListener(null);

					velocityTracker.recycle();
					velocityTracker = null;
					downX = 0;
					downY = 0;

					downChild = null;
					downPosition = -1;
					swiping = false;
					revealView = null;

					break;
				}

				case MotionEvent.ACTION_MOVE:
				{
					if (!swipeable)
					{
						break;
					}
					velocityTracker.addMovement(ev);
					float dx = ev.getRawX() - downX;
					float dy = ev.getRawY() - downY;

					// Swiping starts once horizontal travel exceeds the slop and vertical travel
					// is under half of it. For example, with a slop of 24, dx 30 and dy 10 start a
					// swipe.
					if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dy) < Math.abs(dx) / 2)
					{
						swiping = true;
						// The slop is subtracted from the translation so the row starts moving
						// from 0 instead of jumping by the slop distance.
						swipeSlopOffset = (dx > 0 ? touchSlop : -touchSlop);
					}

					if (swiping)
					{
						revealView = downChild.findViewById(revealViewId);
						revealView.setVisibility(View.VISIBLE);
						swipeView.setTranslationX(dx - swipeSlopOffset);
						return true;
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
