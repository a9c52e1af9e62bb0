package net.beltaza.notes;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notes app's onboarding: Optin's steps and the explanation box over the permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class OptinTest {

    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void explanationBoxClosesOnALeftFlingOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOverlayActivity.class)
                .putExtra("explanation_text", "Why we ask");
        PermissionOverlayActivity box = Robolectric.buildActivity(PermissionOverlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = box.findViewById(R.id.root);
        assertEquals("Why we ask", ((TextView) box.findViewById(R.id.tv_explanation)).getText().toString());

        fling(root, 100, 700);
        assertFalse(box.isFinishing());
        fling(root, 700, 100);
        assertTrue(box.isFinishing());
    }
}
