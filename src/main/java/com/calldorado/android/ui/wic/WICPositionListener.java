/*
 * Places the WIC overlay window once, on the first global layout after it is attached, and then
 * unregisters itself. It pins the window 5 px from the right edge and picks a vertical offset from
 * ClientConfig: the centre on the first WIC, else the saved position for the current lock state.
 * That placement goes through WindowManager before the layout slides in. Only then is a
 * WicTouchListener installed, and it is given the same LayoutParams, window manager and views.
 */
package com.calldorado.android.ui.wic;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

public class WICPositionListener implements ViewTreeObserver.OnGlobalLayoutListener
{
private static final String logTag = "gdO";
private Context context;
private final GestureDetector gestureDetector;
private WindowManager windowManager;
private WindowManager.LayoutParams layoutParams;
private RelativeLayout layout;
private WICLayoutType layoutType;
private WICController controller;

private ViewTreeObserver viewTreeObserver;
/**
 * One-shot guard: it starts true and is cleared on the first pass, so a second callback before
 * removal neither repositions the window nor adds another touch listener.
 */
private boolean needsLayout;

public WICPositionListener(final Context context,
                           final GestureDetector gestureDetector,
                           final WindowManager windowManager,
                           final WindowManager.LayoutParams layoutParams,
                           final RelativeLayout mainLayout,
                           final WICLayoutType layoutType,
                           final WICController controller,
                           final ViewTreeObserver viewTreeObserver)
{
    this.context = context;
    this.gestureDetector = gestureDetector;
    this.windowManager = windowManager;
    this.layoutParams = layoutParams;
    this.layout = mainLayout;
    this.layoutType = layoutType;
    this.controller = controller;
    needsLayout = true;
    this.viewTreeObserver = viewTreeObserver;
}

@Override
public void onGlobalLayout()
{
    // With a null layoutType, positioning is skipped, but the listener is still removed below.
    if (layoutType != null && needsLayout)
    {
        needsLayout = false;
        Display d = windowManager.getDefaultDisplay();
        int screenHeight = d.getHeight();
        int screenWidth = d.getWidth();
        int viewHeight = layoutType.getHeight();

        ClientConfig cfg = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();

        Logger.log(logTag, "isCfgWindowLastLocationSetFromWIC() = " + cfg.getWindowLocationSetFromWic());

        KeyguardManager myKM = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);
        // The locked state counts only on API 23 and above; on older devices it is always false,
        // so the unlocked slot is used.
        boolean isPhoneLocked = myKM.inKeyguardRestrictedInputMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        Logger.log(logTag, "isPhoneLocked " + isPhoneLocked);

        DisplayMetrics metrics = null;
        if (context != null)
        {
            metrics = context.getResources().getDisplayMetrics();
            int fpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        }

        // The second assignment replaces the first, so gravity ends as RIGHT alone and x = 5 is an
        // offset in pixels from the right edge.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.x = 5;

        // With no vertical gravity, y is measured from the screen's centre. The first WIC is shown
        // there (y = 0); later ones reopen at the saved y for the current lock state, whose slot
        // the touch listener writes only from API 23 on.
        if (cfg.getFirstTimeWic())
        {
            layoutParams.y = 0;
        }
        else
        {
            if (isPhoneLocked)
            {
                layoutParams.y = cfg.getWindowLastWICLocationOnLockedScreen();
            }
            else
            {
                layoutParams.y = cfg.getWindowLastWICLocation();
            }
        }
        Logger.log(logTag, "wic start lp.y = " + layoutParams.y + ", lp.x = " + layoutParams.x
                + ", cfg.isFirstTimeWic()=" + cfg.getFirstTimeWic());
        // The new params are applied to the already-added window before the slide-in, so the
        // animation runs at the final position.
        windowManager.updateViewLayout(layout, layoutParams);
        WicAnimations.slideInFromRight(
                layoutType,
                controller
        );
        // Installed last, so dragging becomes possible only after the window has been placed.
        layout.setOnTouchListener(new WicTouchListener(context, gestureDetector, windowManager,
                layoutParams, layout, layoutType, controller));
    }
    // Removes itself whenever the observer is still alive, so placement happens at most once per
    // registration. Before API 16 only the older removeGlobalOnLayoutListener name exists.
    if (viewTreeObserver != null && viewTreeObserver.isAlive())
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        else
        {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
        }
    }
}
}
