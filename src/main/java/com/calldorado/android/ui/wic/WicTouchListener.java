/*
 * Moves and dismisses a floating WIC window from raw touch events. Each event goes first to the
 * supplied GestureDetector; if the detector consumes it, a dismiss stat is reported and nothing
 * else happens. Otherwise, ACTION_DOWN records the window and finger positions. ACTION_MOVE moves
 * the window vertically through WindowManager and the layout horizontally through translationX.
 * ACTION_UP chooses between closing, toggling the minimized state, sliding out, or settling back
 * and saving the vertical position. Minimized state, saved positions and the first-time flag live
 * in the client config, which this class reads and writes, and the axis locks are reset at the end
 * of ACTION_UP.
 */
package com.calldorado.android.ui.wic;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.wic.animation.AnimationHelper;
import com.calldorado.util.EventTracker;

public class WicTouchListener implements View.OnTouchListener {
    private static final String TAG = "LFe";
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout container;
    private WICController controller;
    private final GestureDetector gestureDetector;
    private WICLayoutType layoutType;
    /**
     * Baselines from ACTION_DOWN: the window position from the layout params and the raw screen
     * touch position, against which every MOVE delta is measured.
     */
    private int initialY;
    private float initialTouchY;
    private int initialX;
    private float initialTouchX;
    /**
     * Axis locks set in MOVE once travel on an axis passes dragThreshold. A horizontal lock stops
     * vertical window movement; a vertical lock stops horizontal translation and zeroes it. Both
     * can end up set.
     */
    private boolean horizontalDrag = false;
    private boolean verticalDrag = false;
    private int dragThreshold;
    /**
     * Set in MOVE when the container sits exactly under the status bar or its bottom meets the
     * screen bottom. ACTION_UP then saves a fixed half-screen offset instead of the current y.
     */
    private boolean wicDraggedToTop = false;
    private boolean wicDraggedToBottom = false;
    private int screenHeight;
    private int screenWidth;
    /**
     * Mirrors the persisted minimized flag and changes only in toggleMinimized. For WICLayoutA it
     * selects the drag thresholds and the stat names.
     */
    private boolean minimized;
    /**
     * Limits the move stat to one report per listener instance.
     */
    private boolean moveStatsSent = false;

    public WicTouchListener(Context context, GestureDetector gestureDetector, WindowManager windowManager,
                            WindowManager.LayoutParams layoutParams, RelativeLayout container, WICLayoutType layoutType, WICController controller) {
        this.context = context;
        this.gestureDetector = gestureDetector;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.container = container;
        this.layoutType = layoutType;
        this.controller = controller;
        // Convert the dp drag threshold to pixels
        this.dragThreshold = context != null
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()))
                : 0;
        // Screen size is read once here and used for the half-width dismiss test and for the top
        // and bottom offsets.
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        minimized = CalldoradoApplication.getInstance(context).getClientConfig().getWicMinimized();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consumed event, such as a fling accepted by the detector's listener, counts as a
        // dismiss. The stat name depends on layout type and, for WICLayoutA, on its minimized and
        // customized state.
        if (gestureDetector.onTouchEvent(event)) {
            Logger.debug(TAG, "RETURNING WIC FLING");
            if (this.layoutType instanceof WICLayoutA) {
                if (minimized) {
                    StatsReceiver.reportWicEvent(context, "wic_a_minimized_dismiss");
                } else {
                    if (((WICLayoutA) layoutType).isCustomized()) {
                        StatsReceiver.reportWicEvent(context, "wic_a_customized_dismiss");
                    } else {
                        StatsReceiver.reportWicEvent(context, "wic_a_expanded_dismiss");
                    }
                }
            } else {
                StatsReceiver.reportWicEvent(context, "wic_dismiss");
            }
            return true;
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the window moves under the finger, which would
                // shift view-relative coordinates.
                initialY = layoutParams.y;
                initialTouchY = event.getRawY();
                initialX = layoutParams.x;
                initialTouchX = event.getRawX();

                if(layoutType instanceof WICLayoutA) {
                    ((WICLayoutA) layoutType).onPressed();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (layoutType instanceof WICLayoutA) {
                    ((WICLayoutA) layoutType).onReleased();
                }
                // Direction comes from the sign in the text form of translationX, so -0.0 also
                // counts as left.
                boolean draggedLeft = String.valueOf(AnimationHelper.useHelper ? AnimationHelper.wrap(layoutType).getTranslationX() : layoutType.getTranslationX()).contains("-");

                // For width 300 this test needs more than 100 px and the expanded test below more
                // than 50 px; integer division drops any remainder.
                if (layoutType instanceof WICLayoutA && minimized && Math.abs(AnimationHelper.useHelper ? AnimationHelper.wrap(layoutType).getTranslationX() : layoutType.getTranslationX()) > layoutType.getWidth() / 3) {
                    // Minimized WICLayoutA dragged more than a third of its width
                    if (draggedLeft) {
                        // Dragged to the left: toggle the minimized state and move back in place.
                        toggleMinimized();
                        WicAnimations.settleInPlace(layoutType);
                    } else {
                        // Dragged to the right: close the WIC.
                        controller.removeWic(false, "swipe right");
                    }
                } else if (layoutType instanceof WICLayoutA && !minimized && Math.abs(AnimationHelper.useHelper ? AnimationHelper.wrap(layoutType).getTranslationX() : layoutType.getTranslationX()) > layoutType.getWidth() / 6) {
                    // Expanded WICLayoutA dragged more than a sixth of its width
                    if (!draggedLeft) {
                        // Dragged to the right: minimize the WIC.
                        toggleMinimized();
                    }
                    // Settles after any such drag, so a leftward drag of an expanded WICLayoutA
                    // only snaps back.
                    WicAnimations.settleInPlace(layoutType);
                } else if (Math.abs(AnimationHelper.useHelper ? AnimationHelper.wrap(layoutType).getTranslationX() : layoutType.getTranslationX()) > screenWidth / 2 &&
                        Math.abs((int)(event.getRawY()) - (int) (this.initialTouchY))
                                < (this.context != null
                                ? (int) Math.ceil(TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 150f, this.context.getResources().getDisplayMetrics()))
                                : 0)) {
                    // Dragged past half the screen width with little vertical movement:
                    // slide the WIC out and close it.
                    WicAnimations.AnimationEndCallback callback = new WicAnimations.AnimationEndCallback() {
                        @Override
                        public final void onAnimationEnd() {
                            controller.removeWic(false, "swipe lefter or right");
                        }
                    };
                    // Reached when translation exceeds half the screen width, e.g. 540 px on a
                    // 1080 px screen, with under 150 dp of vertical travel. The WIC is removed
                    // only after the slide ends, and the early return skips the position saving
                    // below.
                    WicAnimations.slideOutAndNotify(layoutType, draggedLeft, callback);
                    CalldoradoApplication.getInstance(context).getClientConfig().clearFirstTimeWic();
                    verticalDrag = false;
                    horizontalDrag = false;
                    return true;
                } else {
                    // Short drag: snap back horizontally, then save the vertical position and
                    // treat a near-zero move as a tap.
                    WicAnimations.settleInPlace(layoutType);
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    boolean isPhoneLocked = keyguardManager.inKeyguardRestrictedInputMode();
                    ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();

                    // The previous position is read before saveWindowPosition overwrites it, so
                    // the comparison below measures movement since the last save. The
                    // locked-screen slot is used only when the keyguard is up on API 23 or later,
                    // matching saveWindowPosition.
                    int resLayoutDefaultPosY = isPhoneLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? clientConfig.getWindowLastWICLocationOnLockedScreen()
                            : clientConfig.getWindowLastWICLocation();

                    int resLayoutNewPosY = 0;
                    Logger.info(TAG, "isPhoneLocked " + isPhoneLocked);

                    if (wicDraggedToTop) {
                        // Top and bottom store half the screen height as a negative or positive
                        // offset, e.g. -960 and 960 on a 1920 px screen.
                        resLayoutNewPosY = -(screenHeight / 2);
                        saveWindowPosition(resLayoutNewPosY);
                        Logger.info(TAG, "WIC SCREEN save top position at " + resLayoutNewPosY);
                    } else if (wicDraggedToBottom) {
                        resLayoutNewPosY = screenHeight / 2;
                        saveWindowPosition(resLayoutNewPosY);
                        Logger.info(TAG, "WIC SCREEN save bottom position at " + resLayoutNewPosY);
                    } else {
                        try {
                            resLayoutNewPosY = layoutParams.y;
                            saveWindowPosition(resLayoutNewPosY);
                            Logger.info(TAG, "WIC SCREEN current position at " + resLayoutNewPosY);
                        } catch (IllegalArgumentException e) {
                            Logger.logException(TAG, "windowManager IllegalArgumentException ", e);
                        }
                    }
                    // For example, a saved 200 and a new 205 count as a tap and toggle the
                    // minimized state, which only affects WICLayoutA.
                    if (Math.abs(resLayoutDefaultPosY - resLayoutNewPosY) <= 10) {
                        // If the WIC was moved only little, toggle minimized state.
                        toggleMinimized();
                    } else if (!moveStatsSent) {
                        // The WIC was moved: send a move stats event once.
                        if (layoutType instanceof WICLayoutA) {
                            if (minimized) {
                                StatsReceiver.reportWicEvent(context, "wic_a_minimized_move");
                            } else {
                                if (layoutType instanceof WICLayoutA && ((WICLayoutA) layoutType).isCustomized()) {
                                    StatsReceiver.reportWicEvent(context, "wic_a_customized_move");
                                } else {
                                    StatsReceiver.reportWicEvent(context, "wic_a_expanded_move");
                                }
                            }
                        } else {
                            StatsReceiver.reportWicEvent(context, "wic_click_move");
                        }
                        moveStatsSent = true;
                    }

                    CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWindowLocationSetFromWic();
                }
                // Shared tail of ACTION_UP for every branch except the slide-out, which does the
                // same before returning: clear the first-time flag and release the axis locks for
                // the next gesture.
                CalldoradoApplication.getInstance(context).getClientConfig().clearFirstTimeWic();
                verticalDrag = false;
                horizontalDrag = false;
                return true;
            case MotionEvent.ACTION_MOVE:

                // Returns false without moving anything when no layout is set.
                if(layoutType == null){
                    return false;
                }

                if (!horizontalDrag) {
                    // E.g. initialY 300 with the finger going from raw Y 800 to 760 gives y 260;
                    // the value takes effect through updateViewLayout further down.
                    layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                }
                if (!verticalDrag) {
                    if (layoutType instanceof WICLayoutA) {
                        // For raw X 100 at DOWN and 160 now, translation becomes initialX + 60.
                        // For WICLayoutA, leftward deltas leave the last translation unchanged.
                        if ((int)(event.getRawX() - initialTouchX) > 0) {
                            // WICLayoutA only follows drags to the right
                            if (AnimationHelper.useHelper) {
                                AnimationHelper.wrap(layoutType).setTranslationX(
                                        initialX + (int) (event.getRawX() - initialTouchX));
                            } else {
                                layoutType.setTranslationX(initialX + (int) (event.getRawX() - initialTouchX));
                            }
                        }
                    } else {
                        if (AnimationHelper.useHelper) {
                            AnimationHelper.wrap(layoutType).setTranslationX(
                                    initialX + (int) (event.getRawX() - initialTouchX));
                        } else {
                            layoutType.setTranslationX(initialX + (int) (event.getRawX() - initialTouchX));
                        }
                    }
                }

                // Locks latch and are cleared only at ACTION_UP, so a drag that once passes the
                // threshold stays locked on that axis.
                if(Math.abs((int)event.getRawX() - (int) this.initialTouchX) > dragThreshold){
                    horizontalDrag = true;
                }

                // A vertical lock removes any horizontal offset, so the layout then moves straight
                // up or down.
                if(Math.abs((int)event.getRawY() - (int) this.initialTouchY) > dragThreshold){
                    verticalDrag = true;
                    if (AnimationHelper.useHelper) {
                        AnimationHelper.wrap(layoutType).setTranslationX(0);
                    } else {
                        layoutType.setTranslationX(0);
                    }
                }

                try {
                    if (container != null) {
                        int[] coord = new int[2];
                        container.getLocationOnScreen(coord);
                        // Exact equality means the edge flags are set only when the window rests
                        // right against the status bar or the screen bottom.
                        if (coord[1] == EventTracker.getStatusBarHeight(context)) {
                            wicDraggedToTop = true;
                        } else if (coord[1] + layoutType.getHeight() == screenHeight) {
                            wicDraggedToBottom = true;
                        } else {
                            wicDraggedToTop = false;
                            wicDraggedToBottom = false;
                        }
                        Logger.info(TAG, "lp.y=" + layoutParams.y + ", wicDraggedToTop=" + wicDraggedToTop + ", wicDraggedToBottom=" + wicDraggedToBottom);
                        // Applies the new y from layoutParams. An IllegalArgumentException, such
                        // as for a container not attached to the window manager, is logged and the
                        // touch still counts as handled.
                        windowManager.updateViewLayout(container, layoutParams);
                    }
                } catch (IllegalArgumentException e) {
                    Logger.logException(TAG, "windowManager IllegalArgumentException ", e);
                }

                return true;
        }
        // Other actions, including cancel, return false and leave locks and baselines as they are.
        return false;
    }

    /**
     * Writes y to the locked-screen slot when the keyguard is up on API 23 or later, and otherwise
     * to the normal slot. ACTION_UP uses the same rule to read it back.
     */
    private void saveWindowPosition(int position) {
        KeyguardManager km = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
        if (km.inKeyguardRestrictedInputMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWindowLastWICLocationOnLockedScreen(position);
        } else {
            CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWindowLastWICLocation(position);
        }
    }

    /**
     * Does nothing for layouts other than WICLayoutA. Otherwise it flips the flag, persists it,
     * pushes it to the view and reports a stat for the new state.
     */
    private void toggleMinimized() {
        if (layoutType instanceof WICLayoutA) {
            minimized = !minimized;
            CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().setWicMinimized(minimized);
            if(layoutType instanceof WICLayoutA) {
                ((WICLayoutA) layoutType).setMinimized(minimized);
            }

            // Stats collection
            if (minimized) {
                StatsReceiver.reportWicEvent(context, "wic_a_minimized");
            } else {
                if (layoutType instanceof WICLayoutA && ((WICLayoutA) layoutType).isCustomized()) {
                    StatsReceiver.reportWicEvent(context, "wic_a_customized");
                } else {
                    StatsReceiver.reportWicEvent(context, "wic_a_expanded");
                }
            }
        }
    }
}
