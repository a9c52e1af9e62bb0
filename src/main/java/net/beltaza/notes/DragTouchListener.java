/*
 * Lets the user drag a floating window up and down, keeps it inside the screen edges, fades the
 * view while it is touched and saves the final position to shared preferences. Every touch event
 * goes to a gesture detector first and then through a switch on the action. A fling sets a shared
 * flag that the release step reads. Down records the start points, move shifts and clamps the
 * window's y offset, and up restores the view and may save the position. A leftward fling calls
 * the dismiss callback.
 */
package net.beltaza.notes;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DragTouchListener implements View.OnTouchListener {

    private static final String TAG = "d";
    private final GestureDetector gestureDetector;
    private Context context;
    /**
     * Gap in pixels kept between the window and the screen edges when clamping.
     */
    private int edgeMargin;
    private float startRawX;
    private float startRawY;
    private long touchDownTime;
    private int screenHeight;
    private int screenWidth;

    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Window offsets captured on ACTION_DOWN, so each move is applied relative to where the drag
     * began.
     */
    private int startWindowY, startWindowX;
    private View targetView;
    private DismissCallback callback;

    public DragTouchListener(Context context, Window window, WindowManager.LayoutParams windowParams, View targetView, DismissCallback callback) {
        gestureDetector = new GestureDetector(context, new GestureListener());

        this.context = context;
        this.window = window;
        this.windowParams = windowParams;
        this.targetView = targetView;
        edgeMargin = 30;
        Display display = window.getWindowManager().getDefaultDisplay();
        this.callback = callback;
        // Screen size is read once here, and each later clamp uses these values.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector must see the event before the switch so that onFling has already set
        // gestureHandled when ACTION_UP checks it.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                startWindowY = windowParams.y;
                startRawY = event.getRawY();

                startWindowX = windowParams.x;
                startRawX = event.getRawX();
                dimView();
                // Cleared on every press so a fling from an earlier gesture cannot force a save on
                // this release.
                gestureHandled = false;

                // Returning false lets the view's own touch handling also see the press, so a
                // plain tap can still reach its click listener.
                return false;
            }
            case MotionEvent.ACTION_UP: {
                restoreView();
                // Only a drag, a fling or a long press (not a short tap) stores the new position
                if (System.currentTimeMillis() - touchDownTime > 200 || Math.abs(windowParams.y - startWindowY) > ViewConfiguration.get(context).getScaledTouchSlop() || gestureHandled) {
                    // Returning true consumes the release, so a press held longer than 200 ms, a
                    // move past the touch slop or a fling never counts as a click.
                    saveWindowY(windowParams.y);
                    return true;
                }
                // A short tap that neither moved nor flung is not consumed, leaving it to the
                // click handling.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (targetView == null)
                    return false;

                // While the finger is outside the allowed band, y stays where it was and the
                // window does not follow.
                if (!outOfBounds) {
                    // The bounds are symmetric around zero, treating y as an offset from the
                    // screen middle. With a 2000 px screen, a 200 px view, a 60 px status bar and
                    // a 30 px margin, the lowest y is 30+60+100-1000 = -810 and the highest is
                    // 1000-100-30 = 870. A drag that would reach -900 is held at -810.
                    if ((startWindowY + (int) (event.getRawY() - startRawY)) < (edgeMargin + getStatusBarHeight(context) + targetView.getHeight() / 2 - screenHeight / 2)) {
                        windowParams.y = edgeMargin + getStatusBarHeight(context) + targetView.getHeight() / 2 - screenHeight / 2;
                    } else if ((startWindowY + (int) (event.getRawY() - startRawY)) > (screenHeight / 2 - targetView.getHeight() / 2 - edgeMargin)) {
                        windowParams.y = screenHeight / 2 - targetView.getHeight() / 2 - edgeMargin;
                    } else {
                        windowParams.y = startWindowY + (int) (event.getRawY() - startRawY);
                    }
                }
                // Writes the possibly changed offset to the window, which moves it.
                window.setAttributes(windowParams);
                try {
                    if (targetView != null) {
                        final int[] location = new int[2];
                        targetView.getLocationOnScreen(location);
                        // Marks the view as near the top when its on-screen top is within half its
                        // height of zero, and near the bottom when its middle reaches the screen
                        // height.
                        if (location[1] <= targetView.getHeight() / 2) {
                            nearTop = true;
                        } else if ((location[1] + targetView.getHeight() / 2) >= screenHeight) {
                            nearBottom = true;
                        } else {
                            nearTop = false;
                            nearBottom = false;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "windowManager IllegalArgumentException ", e);
                }
                // Checks the finger's raw position against the same margins. Leaving the band sets
                // outOfBounds. The first move back inside clears it, and tracking resumes on the
                // move after that.
                if (event.getRawY() > (edgeMargin + getStatusBarHeight(context) + targetView.getHeight() / 2) && event.getRawY() < (screenHeight - targetView.getHeight() / 2 - edgeMargin)) {
                    if (outOfBounds == false) {
                        inBounds = true;
                    } else {
                        outOfBounds = false;
                    }
                } else {
                    outOfBounds = true;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Turns completed flings into swipes in four directions. Only a left swipe has an effect,
     * through the dismiss callback.
     */
    private final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is needed for the detector to keep tracking the gesture and
            // report flings.
            return true;
        }

        /**
         * @param e1  The first down motion event that started the fling.
         * @param e2  The move motion event that triggered the current onFling.
         * @param velocityX Horizontal velocity in pixels per second
         * @param velocityY Vertical velocity in pixels per second
         * @return whether the fling was handled as a swipe
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            boolean result = false;
            float SWIPE_THRESHOLD = 250;
            float SWIPE_VELOCITY_THRESHOLD = 250;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger travel decides the direction. For example, diffX -300,
                // diffY 50 and velocityX -800 all pass the 250 thresholds on the horizontal axis,
                // which gives a left swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD
                            && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD
                        && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Combined with OR so that a successful fling stays recorded until the next press.
            gestureHandled |= result;
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);


        }
    }

    private boolean outOfBounds = false;
    private boolean inBounds = false;
    private boolean nearTop = false;
    private boolean nearBottom = false;
    private boolean gestureHandled = false;

    public void onSwipeRight() {
        Log.d(TAG, "onSwipeRight: ");
    }

    /**
     * A leftward fling closes the overlay through the callback supplied by the owner.
     */
    public void onSwipeLeft() {
        Log.d(TAG, "onSwipeLeft: ");
        this.callback.onDismiss();
    }

    private void animateAlpha(float start, float end, int length) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(targetView, "alpha", start, end);
        anim.setDuration(length);
        anim.start();
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void onSwipeUp() {
        this.onSwipeUpDefault();
    }

    public void onSwipeUpDefault() {
    }

    public void onSwipeDown() {

    }

    /**
     * Saves under the same preferences file and key that PermissionOverlayActivity reads to place
     * the window on its next start.
     */
    private void saveWindowY(int y) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dev_optin", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("wic_loc_on_screen", y).apply();
    }

    /**
     * Fades to half opacity over 200 ms while the finger is down. restoreView reverses this on
     * release.
     */
    private void dimView() {
        animateAlpha(1f, 0.5f, 200);
    }

    private void restoreView() {
        animateAlpha(0.5f, 1f, 200);
    }

    /**
     * Looks up the platform status bar dimension by name and returns 0 when it is not found, so
     * the upper clamp then ignores the status bar.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
