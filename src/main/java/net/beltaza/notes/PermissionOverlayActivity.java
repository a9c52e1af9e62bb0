/*
 * Shows a small floating box with explanatory text taken from the launching intent. The box is
 * placed at a saved vertical position or a default near the top and can be dragged through
 * DragTouchListener. Tapping it expands or collapses the text while an arrow rotates. A left fling
 * or a touch outside the window closes it, and Back does nothing. Window flags are set before the
 * content is built, and placement waits for the first layout pass because it needs the box's
 * measured height.
 */
package net.beltaza.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.transition.Explode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class PermissionOverlayActivity extends AppCompatActivity {

    public static final String TAG = "PermissionOverlayActivity";

    private ConstraintLayout rootLayout;
    private TextView explanationView;
    private ImageView imageView;
    String explanationText;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    private boolean expanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        explanationText = getIntent().getStringExtra("explanation_text");

        window = getWindow();
        // These flags go on before super.onCreate. Together they let touches outside reach the app
        // behind and arrive here as ACTION_OUTSIDE, which dispatchTouchEvent uses to close the
        // overlay.
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setEnterTransition(new Explode());
            window.setExitTransition(new Explode());
        }

        setContentView(R.layout.activity_permission_overlay);


        rootLayout = findViewById(R.id.root);
        explanationView = findViewById(R.id.tv_explanation);
        imageView = findViewById(R.id.imageView);

        // The measured height is only known after layout, so placement happens here. The listener
        // removes itself first so it runs once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int display_height = displayMetrics.heightPixels;
                int box_height = rootLayout.getMeasuredHeight();

                SharedPreferences sharedPreferences = getSharedPreferences("dev_optin", Context.MODE_PRIVATE);
                int loc_y = sharedPreferences.getInt("wic_loc_on_screen", -1);

                windowParams = window.getAttributes();

                // Without a saved position, place the box near the top of the screen
                windowParams.y = loc_y == -1 ? -display_height / 2 + (box_height / 2) + dpToPx(120)  : loc_y;
                windowParams.gravity = Gravity.TOP;
                windowParams.gravity = Gravity.LEFT;
                windowParams.x = Gravity.LEFT;
                window.setAttributes(windowParams);

                explanationView.setText(explanationText);

                imageView = findViewById(R.id.imageView);
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads expanded before flipping it, so the first tap shows the text and
                        // the next one hides it again.
                        explanationView.setVisibility(expanded ? View.GONE : View.VISIBLE);
                        animateArrow();
                        expanded = !expanded;
                    }
                });

                // The listener receives the same LayoutParams object assigned just above, so its
                // drag changes are what setAttributes applies to this window.
                rootLayout.setOnTouchListener(new DragTouchListener(PermissionOverlayActivity.this, window, windowParams, rootLayout, new DragTouchListener.DismissCallback() {
                    @Override
                    public void onDismiss() {
                        // Fired by a left fling on the box and closes the overlay.
                        finish();
                    }
                }));
            }
        });
    }

    private void animateArrow() {
        RotateAnimation rotate;
        // Turns the arrow from 0 to -180 degrees on expand and from 180 back to 0 on collapse.
        // Fill-after keeps the final angle once the 500 ms animation ends.
        if (expanded) {
            rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        } else {
            rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        }
        rotate.setDuration(500);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setFillBefore(true);
        imageView.startAnimation(rotate);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
    }

    public int dpToPx(int dp) {
        // Rounds up, so 120 dp at density 1.5 gives 180 px and any fraction adds one pixel.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void finish() {
        // After the base finish, the text is hidden and the slide-out animation replaces the
        // default exit.
        super.finish();
        explanationView.setVisibility(View.GONE);
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent: ");
        // A touch outside the window closes the overlay without passing the event on.
        if(ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.d(TAG, "dispatchTouchEvent: ");
            finish();
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
