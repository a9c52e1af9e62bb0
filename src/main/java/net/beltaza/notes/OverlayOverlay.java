package net.beltaza.notes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.beltaza.notes.strings.Localizer;

/**
 * Hint that Optin shows over the system's overlay-settings screen: a small translucent box with
 * the overlay permission text. A tap on the box or any touch outside it closes it, so the
 * settings screen below stays usable.
 */
public class OverlayOverlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_overlay);

        TextView explanationView = findViewById(R.id.tv_explanation);
        explanationView.setText(Localizer.getStrings(this).overlayPermissionMessage);
        explanationView.setVisibility(View.VISIBLE);
        findViewById(R.id.imageView).setVisibility(View.GONE);
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
