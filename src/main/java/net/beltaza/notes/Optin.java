/*
 * Runs a first-launch consent and permission walkthrough. It shows license and privacy consent,
 * with two checkboxes for EEA users and a linked text for everyone else, and animates a card-style
 * start button. After consent it steps through a queue of still-needed permissions one at a time.
 * pendingPermissions and permissionIndex act as a shared cursor: populatePermissionList fills the
 * queue in onCreate and showNextPermission dispatches the entry at the index. Each answer path
 * (onRequestPermissionsResult, onActivityResult, onResume with the overlay extra) adds one to the
 * index and calls showNextPermission again, until the queue runs out and endFlow passes the stored
 * consent to the Calldorado SDK and finishes. The overlay grant is also polled on a background
 * thread, which relaunches this activity with a "from_overlay" extra once the grant appears.
 */
package net.beltaza.notes;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.beltaza.notes.strings.Localizer;

/**
 * Activity hosting the whole walkthrough; the fields below are shared by touch handlers,
 * animators, permission callbacks and the polling thread, so each step reads state left by the
 * previous one.
 */
public class Optin extends AppCompatActivity {


    /**
     * Captured once from startButton in onCreate, then changed in place by both width animators
     * and reapplied on every frame so the card lays out again at the new width.
     */
    ViewGroup.LayoutParams layoutParams;
    /**
     * Measured width recorded at the start of each expand or collapse; expand animates from the
     * card's height up to it, collapse from it back down to the height.
     */
    int buttonWidth;
    private TextView mainText;
    private TextView getStartedTv;
    private CircularProgressBar progressBar;
    private CircularProgressBar secondProgressBar;
    private CustomCheckBox privacyPolicyCb;
    private CustomCheckBox endUserCb;
    private CardView startButton;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private ImageView checkImage;
    private TextView locationTxt;
    private ImageView locationImage;
    private Button continueButton;
    private TextView privacyPolicyTv, endUserTv, endUserLinkTv, privacyPolicyLink, titleTv;
    /**
     * The "MyPref" store; besides optinAccepted it holds one boolean per permission name, set true
     * when a denial came back without rationale, which populatePermissionList reads to leave that
     * permission out of the queue.
     */
    SharedPreferences prefs;

    private ImageView appIcon, rotatingIcon;

    /**
     * Passed with every runtime request; onRequestPermissionsResult does not check it and decides
     * what to do from permissions[0] instead.
     */
    int requestCode = 11;
    int permissionWaitLimit = 150;

    /**
     * Static, so it serialises sendOverlayStats across the polling thread and every instance of
     * this activity, including the one relaunched with the overlay extra, making the check and
     * mark of the sent flag a single step.
     */
    public static Lock lock = new ReentrantLock();


    /**
     * Cursor into pendingPermissions; each path that finishes a step adds one before calling
     * showNextPermission, and updateDots highlights the dot at this position.
     */
    private int permissionIndex = 0;
    /**
     * Number of consent boxes that were checked at the previous listener call, 0 to 2, so
     * checkListener can tell which direction the card state moved.
     */
    private int checkedCount = 0;

    /**
     * Parsed with Color.parseColor by animateCardColor; the card moves through these three colors
     * as zero, one and two boxes are checked.
     */
    private String grayColor = "#b8b8b8";
    private String lightColor = "#FFF3C277";
    private String accentColor = "#FFA726";

    /**
     * Order matters: populatePermissionList treats index 3 as the overlay entry, which is a
     * settings action string, not a runtime permission, and must never reach checkSelfPermission.
     */
    private String[] requiredPermissions;

    {
        requiredPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION};
    }


    /**
     * Built once in onCreate in the order of requiredPermissions; entries that need no asking are
     * left out, so the cursor only walks over real steps.
     */
    private ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Cleared by onActivityResult when the settings screen returns while the polling thread is
     * still running, which makes the thread exit without relaunching so the return path handles
     * the step.
     */
    private boolean waitingForOverlay = true;
    /**
     * Set from Calldorado.isEeaUser in onCreate; it selects checkbox consent or the plain linked
     * text, and decides whether the start button needs both boxes checked.
     */
    private boolean isEeaUser = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this and the fullscreen flag
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optin);

        // When the polling thread relaunches this activity, this instance only records the overlay
        // outcome and ends the flow, returning before any UI setup; prefs is not assigned on this
        // path, so it relies on code that reads the preference files directly.
        if (getIntent().getBooleanExtra("from_overlay", false)) {
            // Settings.canDrawOverlays, used inside sendOverlayStats, exists only from API 23,
            // hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sendOverlayStats();
            }
            endFlow();
            return;
        }

        // Must be assigned before populatePermissionList, which reads the per-permission flags
        // from it.
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Read before startIntroAnimation and the click handlers, which all branch on it.
        isEeaUser = Calldorado.isEeaUser(this);
        populatePermissionList();
        mainText = findViewById(R.id.text);
        startButton = findViewById(R.id.button);
        dotsLayout = findViewById(R.id.layoutDots);
        checkImage = findViewById(R.id.tv_check);
        getStartedTv = findViewById(R.id.tv_get_started);
        progressBar = findViewById(R.id.circularProgressBar);
        secondProgressBar = findViewById(R.id.circularProgressBar2);
        privacyPolicyTv = findViewById(R.id.privacy_policy_tv);
        endUserTv = findViewById(R.id.end_user_tv);
        endUserLinkTv = findViewById(R.id.end_user_link_tv);
        privacyPolicyLink = findViewById(R.id.privacy_policy_link);
        privacyPolicyCb = findViewById(R.id.privacy_policy_cb);
        endUserCb = findViewById(R.id.end_user_cb);
        appIcon = findViewById(R.id.optin_app_icon);
        titleTv = findViewById(R.id.text_title);
        rotatingIcon = findViewById(R.id.imageView2);

        // Shows the launcher icon of the installed app, taken from the package manager rather than
        // a fixed drawable.
        appIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));

        // Taken before the expand animation starts, since both width animators write into this
        // same object.
        layoutParams = startButton.getLayoutParams();
        // Dots stay hidden during consent and are shown by startPermissionFlow.
        dotsLayout.setVisibility(View.GONE);
        titleTv.setText(getAppName());
        initOptions();
        getStartedTv.bringToFront();

        // Two clickable ranges are set at fixed character offsets, 41 to 57 and 66 to 80, into
        // this resource string; if its wording or translation changes, the offsets must change
        // with it, and setSpan throws when a range ends past the string's length.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.non_eea_licence_text));

        // Each span opens its terms page in an external browser through an ACTION_VIEW intent.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://legal.calldorado.com/usage-and-privacy-terms/"));
                startActivity(browserIntent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://legal.calldorado.com/privacy-policy"));
                startActivity(browserIntent);
            }
        };
        spannableString.setSpan(clickableSpan, 41, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 66, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mainText.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the selection flash on tap.
        mainText.setMovementMethod(LinkMovementMethod.getInstance());
        mainText.setHighlightColor(Color.TRANSPARENT);

        // Marked as shown before any consent, so isOptinShown returns true even if the user leaves
        // without accepting.
        saveOptinShown(true);

        // Built now while the dots layout is hidden, one dot per queued permission with the first
        // highlighted.
        updateDots();

        setupFirstProgressBar();
        setupSecondProgressBar();

        // Tapping the label toggles the matching box with its animation, which fires checkListener
        // just as tapping the box itself would.
        privacyPolicyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicyCb.setChecked(!privacyPolicyCb.isChecked(), true);
            }
        });

        endUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endUserCb.setChecked(!endUserCb.isChecked(), true);
            }
        });

        endUserLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());


        // One listener for both boxes, since the card state depends on how many are checked, not
        // on which.
        privacyPolicyCb.setOnCheckedChangeListener(checkListener);
        endUserCb.setOnCheckedChangeListener(checkListener);

        sendCalldoradoStat("first_optin_shown");
        startIntroAnimation();

        // Expanding needs the measured width and height, which exist only after the first layout
        // pass; the listener removes itself at once so expansion and listener setup happen a
        // single time, and the button takes no clicks before then.
        startButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                expandStartButton();
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // EEA users need both boxes checked, otherwise the click does nothing;
                        // other users always proceed.
                        if (isEeaUser) {
                            if (privacyPolicyCb.isChecked() && endUserCb.isChecked()) {
                                // The collapse runs first; when it ends, the check-mark drawable
                                // starts and the permission flow begins, so the first request
                                // appears only after the button has shrunk.
                                collapseStartButton().addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        checkImage.setVisibility(View.VISIBLE);
                                        ((Animatable) checkImage.getDrawable()).start();
                                        startPermissionFlow();
                                        showNextPermission();
                                    }
                                });
                                sendCalldoradoStat("optin_web_eula_accepted");
                                // Consent is saved at click time, so a later endFlow reports it
                                // even if the permission steps are abandoned.
                                saveOptinAccepted(true);
                                // Disabling stops a second click from starting another collapse
                                // and a second permission flow.
                                startButton.setEnabled(false);
                                getStartedTv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            collapseStartButton().addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    checkImage.setVisibility(View.VISIBLE);
                                    ((Animatable) checkImage.getDrawable()).start();
                                    startPermissionFlow();
                                    showNextPermission();
                                }
                            });
                            sendCalldoradoStat("optin_web_eula_accepted");
                            saveOptinAccepted(true);
                            startButton.setEnabled(false);
                            getStartedTv.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // Press feedback only: elevation drops from 20 to 0 on press and returns on
                // release over 50 ms, but only while the button would accept a click; returning
                // false lets the click still be dispatched.
                startButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((isEeaUser && privacyPolicyCb.isChecked() && endUserCb.isChecked()) || (!isEeaUser)) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    Log.d("Optin", "onTouch: press");
                                    animateElevation(20, 0, 50);
                                    break;

                                case MotionEvent.ACTION_UP:
                                    Log.d("Optin", "onTouch: release");
                                    animateElevation(0, 20, 50);
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Switches the screen from consent to permission stepping by showing the dots and hiding the
     * consent widgets; for non-EEA users the main text is replaced instead.
     */
    private void startPermissionFlow() {
        Log.d("Optin", "startPermissionFlow");
        dotsLayout.setVisibility(View.VISIBLE);
        getStartedTv.setVisibility(View.INVISIBLE);
        findViewById(R.id.accept_permissions_tv).setVisibility(View.GONE);

        if (isEeaUser) {
            privacyPolicyTv.setVisibility(View.GONE);
            endUserTv.setVisibility(View.GONE);
            privacyPolicyCb.setVisibility(View.GONE);
            endUserCb.setVisibility(View.GONE);
            endUserLinkTv.setVisibility(View.GONE);
            privacyPolicyLink.setVisibility(View.GONE);
        } else {
            mainText.setVisibility(View.INVISIBLE);
            mainText.setText("Let's start!");
            mainText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * EEA intro: 300 ms after the consent views appear, elevation rises 0 to 20 over 400 ms, then
     * the card fades from accent to gray and drops back to 0 over 1000 ms, ending in the flat gray
     * state that matches checkedCount 0.
     */
    private void startIntroAnimation() {
        if (isEeaUser) {
            showOptinViews();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateElevation(0, 20, 400).addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animateCardColor(accentColor, grayColor, 1000);
                            animateElevation(20, 0, 1000);
                        }
                    });
                }
            }, 300);

        } else {
            showGetStartedState();
        }
    }

    /**
     * Consent layout for EEA users: checkboxes, labels and links visible, button labelled with the
     * accept string, main text removed.
     */
    private void showOptinViews() {
        privacyPolicyTv.setVisibility(View.VISIBLE);
        endUserTv.setVisibility(View.VISIBLE);
        privacyPolicyCb.setVisibility(View.VISIBLE);
        findViewById(R.id.privacy_policy_link).setVisibility(View.VISIBLE);
        findViewById(R.id.end_user_link_tv).setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        getStartedTv.setVisibility(View.VISIBLE);
        getStartedTv.setText(getResources().getString(R.string.accept));
        endUserCb.setVisibility(View.VISIBLE);
        mainText.setVisibility(View.GONE);
    }

    /**
     * Layout for non-EEA users: no checkboxes, main text with its links visible, button labelled
     * "Get started".
     */
    private void showGetStartedState() {
        privacyPolicyTv.setVisibility(View.GONE);
        endUserTv.setVisibility(View.GONE);
        privacyPolicyCb.setVisibility(View.GONE);
        endUserCb.setVisibility(View.GONE);
        mainText.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        getStartedTv.setVisibility(View.VISIBLE);
        findViewById(R.id.accept_permissions_tv).setVisibility(View.GONE);
        getStartedTv.setText("Get started");
    }

    /**
     * Recounts both boxes instead of using the flag passed in, then animates one step from the
     * previous count: 0 to 1 goes gray to light with elevation 0 to 10, 1 to 2 goes light to
     * accent with 10 to 20, and the reverse moves undo these; a change that matches no branch only
     * updates the count.
     */
    private CustomCheckBox.OnCheckedChangeListener checkListener = new CustomCheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CustomCheckBox customCheckBox, boolean b) {
            int checkCount = 0;
            if (privacyPolicyCb.isChecked()) {
                checkCount++;
            }
            if (endUserCb.isChecked()) {
                checkCount++;
            }
            if (checkCount == 1 && checkedCount == 0) {
                animateCardColor(grayColor, lightColor, 500);
                animateElevation(0, 10, 500);

            } else if (checkCount == 2 && checkedCount == 1) {
                animateCardColor(lightColor, accentColor, 500);
                animateElevation(10, 20, 500);

            } else if (checkCount == 1 && checkedCount == 2) {

                animateCardColor(accentColor, lightColor, 500);
                animateElevation(20, 10, 500);

            } else if (checkCount == 0 && checkedCount == 1) {
                animateCardColor(lightColor, grayColor, 500);
                animateElevation(10, 0, 500);
            }
            // Stored after the comparison so the next call measures its change against this state.
            checkedCount = checkCount;
        }
    };

    /**
     * Grows the card from a square of its height to its measured width with a bounce over 1000 ms;
     * for example, with height 150 px and width 600 px the width animates from 150 up to 600.
     */
    private ValueAnimator expandStartButton() {
        Log.d("Optin", "expandStartBtn: ");
        buttonWidth = startButton.getMeasuredWidth();
        ValueAnimator anim = ValueAnimator.ofInt(startButton.getHeight(), buttonWidth);
        anim.setDuration(1000);
        anim.setInterpolator(new BounceInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                layoutParams.width = val;
                Log.d("Optin", "onAnimationUpdate: " + layoutParams.width);
                startButton.setLayoutParams(layoutParams);

            }
        });
        anim.start();
        return anim;
    }

    /**
     * Shrinks the card from its current width back to its height over 500 ms and returns the
     * running animator so the caller can attach an end listener.
     */
    private ValueAnimator collapseStartButton() {
        buttonWidth = startButton.getMeasuredWidth();
        ValueAnimator anim = ValueAnimator.ofInt(buttonWidth, startButton.getHeight());
        anim.setDuration(500);
        anim.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                layoutParams.width = val;
                startButton.setLayoutParams(layoutParams);
            }
        });
        anim.start();
        return anim;
    }

    /**
     * ArgbEvaluator interpolates each color channel separately; without it the packed int would be
     * interpolated as one number and the fade would pass through unrelated colors.
     */
    private ValueAnimator animateCardColor(String startColor, String endColor, int duration) {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(Color.parseColor(startColor), Color.parseColor(endColor));
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                startButton.setCardBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.setDuration(duration);
        colorAnimation.start();
        return colorAnimation;
    }

    /**
     * Drives CardView's cardElevation property by name, so ObjectAnimator calls its setter on each
     * frame; the int arguments are widened to floats.
     */
    private ObjectAnimator animateElevation(int start, int end, int duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(startButton, "cardElevation",
                start, end);
        animation.setDuration(duration);
        animation.start();
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    /**
     * Ends the flow once the cursor reaches the queue size, or below API 23 where runtime
     * permissions are granted at install; for example, with a queue of two and permissionIndex 2,
     * endFlow runs.
     */
    private void showNextPermission() {

        Log.d("Optin", "showNextPermission: ");
        if (pendingPermissions.size() <= permissionIndex || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            endFlow();
            return;
        }
        // Rebuilds the dots so the one at the current index is highlighted.
        updateDots();
        String permission = pendingPermissions.get(permissionIndex);

        Log.d("Optin", "showNextPermission: " + permission);
        // Each branch either requests a runtime permission, shows the location popup or opens
        // overlay settings; the answer arrives later in a callback that advances the cursor.
        switch (permission) {
            case Manifest.permission.READ_CALL_LOG:
                requestReadCallLog();
                break;
            case Manifest.permission.READ_PHONE_STATE:
                explainPhoneState();
                break;
            case Manifest.permission.WRITE_CONTACTS:
                explainContacts();
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                requestLocationExplanation();
                break;
            case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                requestOverlayPermission();
                break;
            // An entry with no matching branch ends the flow.
            default:
                endFlow();
        }
    }

    /**
     * Reports consent to the SDK, with both the EULA and privacy conditions taken from the one
     * stored optinAccepted flag, then closes the activity; if setConditions throws, finish is
     * skipped and the activity stays open.
     */
    private void endFlow() {
        Log.d("Optin", "endFlow");

        try {
            HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
            conditions.put(Calldorado.Condition.EULA, isOptinAccepted(this));
            conditions.put(Calldorado.Condition.PRIVACY_POLICY, isOptinAccepted(this));
            Calldorado.setConditions(this, conditions);

            finish();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Example: with phone granted, contacts flagged as permanently denied, location not granted
     * and overlays not allowed on API 26, the queue becomes location followed by the overlay
     * action.
     */
    private void populatePermissionList() {
        for (int i = 0; i < requiredPermissions.length; i++) {

            // Index 3 is the overlay action string; it is queued only on API 23+ when drawing over
            // other apps is not yet allowed.
            if (i == 3) {//if overlay permission need to be asked
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    Log.d("Optin", "populateRequiredPermissionsArray need to ask overlay ");
                    // Adding at the current size appends, keeping the queue in the order of
                    // requiredPermissions.
                    pendingPermissions.add(pendingPermissions.size(), requiredPermissions[3]);
                } else {
                    Log.d("Optin", "populateRequiredPermissionsArray: NO need for asking overlay");
                }

            } else {
                //If the permission is not granted AND not permanently denied
                if (!(ContextCompat.checkSelfPermission(this, requiredPermissions[i]) == PackageManager.PERMISSION_GRANTED
                        || prefs.getBoolean(requiredPermissions[i], false))) {

                    pendingPermissions.add(pendingPermissions.size(), requiredPermissions[i]);
                    Log.d("Optin", "populateRequiredPermissionsArray: need to ask " + requiredPermissions[i]);

                } else {
                    Log.d("Optin", "populateRequiredPermissionsArray: No need to ask " + requiredPermissions[i]);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Optin", "onPause: ");
    }

    @Override
    protected void onResume() {
        // Only acts when this instance's intent carries the from_overlay extra; it then counts the
        // overlay step as answered and moves on.
        super.onResume();
        Log.d("Optin", "onResume: ");
        if (getIntent().hasExtra("from_overlay")) {
            permissionIndex++;
            showNextPermission();
        }

        overlayThread.isAlive();
    }

    /**
     * Written with apply, so the flag is stored asynchronously; readers go through
     * isOptinAccepted.
     */
    private void saveOptinAccepted(boolean isAccepted) {
        prefs.edit().putBoolean("optinAccepted", isAccepted).apply();
    }

    /**
     * Static, so other components can check consent without this activity; it returns false until
     * the start button has been accepted.
     */
    public static boolean isOptinAccepted(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("optinAccepted", false);
    }

    public static boolean isOptinShown(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isOptinShown", false);
    }

    private void saveOptinShown(boolean isShown) {
        getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("isOptinShown", isShown).apply();
    }

    /**
     * Each request helper asks for the permission and then launches the explanation overlay 200 ms
     * later, so the text shows while the system dialog is up.
     */
    public void requestReadCallLog() {
        requestRuntimePermission(Manifest.permission.READ_CALL_LOG);
        showExplanation("Easily see call information about your contacts. Also, see statistics and more.");
    }

    public void explainPhoneState() {
        requestRuntimePermission(Manifest.permission.READ_PHONE_STATE);
        showExplanation(Localizer.getStrings(this).phoneExplanation);
    }

    public void explainContacts() {
        requestRuntimePermission(Manifest.permission.WRITE_CONTACTS);
        showExplanation(Localizer.getStrings(this).contactsExplanation);
    }

    /**
     * A PopupWindow needs the activity's window to be attached, so a location request made earlier
     * is remembered here and shown from onAttachedToWindow.
     */
    private boolean attachedToWindow = false;
    private boolean pendingLocationPopup = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;

        if (pendingLocationPopup) {
            showLocationPopup(findViewById(R.id.optInRoot));

        }
    }

    /**
     * Shows the popup now if the window is attached, otherwise leaves the pending flag for
     * onAttachedToWindow.
     */
    public void requestLocationExplanation() {

        pendingLocationPopup = true;

        if (attachedToWindow) {
            showLocationPopup(findViewById(R.id.optInRoot));
        }

    }

    /**
     * Clears the pending flag first so onAttachedToWindow cannot show a second popup; the location
     * permission is requested only when Continue is tapped, and its result then advances the flow
     * in onRequestPermissionsResult.
     */
    private void showLocationPopup(final View root) {
        pendingLocationPopup = false;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.location_pop_up, null, false);

        Animation an = AnimationUtils.loadAnimation(this, R.anim.popupanim);
        popupView.setAnimation(an);

        // The final false makes the popup not focusable.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

        // The start button is disabled while the popup is up.
        this.startButton.setEnabled(false);
        continueButton = popupView.findViewById(R.id.continue_button);
        locationTxt = popupView.findViewById(R.id.location_txt);
        locationImage = popupView.findViewById(R.id.imageView3);

        // Title and body are joined with a blank line and parsed as HTML; LinkMovementMethod makes
        // any links in that markup tappable.
        final String pop_up_title = Localizer.getStrings(this).locationPopupTitle + "\n\n" + Localizer.getStrings(this).locationPopupText;

        locationTxt.setText(Html.fromHtml(pop_up_title));
        locationTxt.setMovementMethod(LinkMovementMethod.getInstance());

        continueButton.setText(Localizer.getStrings(this).continueButtonText);

        final AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(this, R.drawable.location_avd);
        locationImage.setImageDrawable(avd);
        avd.start();


        // Restarting on every end makes the drawable animation loop for as long as the popup is
        // shown.
        avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(final Drawable drawable) {
                // Loops the animation by restarting it
                avd.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                requestRuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });


        try {
            // showAtLocation can throw when the window is not ready; the error is only logged.
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Log.d("Optin", "showLocationExplanation: " + e.getMessage());
        }
    }


    /**
     * Opens the system overlay settings for this package with request code 101, starts the polling
     * thread, and 700 ms later starts OverlayOverlay on top of the settings screen; the step
     * finishes either through the thread's relaunch or through onActivityResult when the user
     * returns.
     */
    public void requestOverlayPermission() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 101);
        startOverlayThread();
        startActivityDelayed(new Intent(this, OverlayOverlay.class), 700);
    }

    public void showExplanation(String explanationSentence) {
        Intent i = new Intent(this, PermissionOverlayActivity.class);
        i.putExtra("explanation_text", explanationSentence);
        startActivityDelayed(i, 200);
    }

    /**
     * WRITE_CONTACTS is requested together with READ_CONTACTS in one dialog;
     * onRequestPermissionsResult dispatches on permissions[0], so the permission being stepped
     * must stay first in the array.
     */
    public void requestRuntimePermission(String permissionName) {
        if (permissionName.equals(Manifest.permission.WRITE_CONTACTS)) {
            ActivityCompat.requestPermissions(this, new String[]{permissionName, Manifest.permission.READ_CONTACTS}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
        }

    }

    /**
     * The Handler binds to the calling thread's looper; the shown callers run on the main thread,
     * so the start happens there.
     */
    public void startActivityDelayed(final Intent intent, int delayMilliSeconds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);

            }
        }, delayMilliSeconds);
    }

    /**
     * Reports an event name to the SDK through setPartnerId and logs it.
     */
    private void sendCalldoradoStat(String action) {
        Calldorado.setPartnerId(Optin.this, action);
        Log.d("Optin", "sendCalldoradoStat: " + action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when a request is interrupted, returns without advancing, so the
        // flow stays on the same step.
        if (permissions.length == 0) {
            return;
        }

        // Only the first permission and its first result are examined, which for the contacts pair
        // is WRITE_CONTACTS.
        switch (permissions[0]) {
            case Manifest.permission.READ_PHONE_STATE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendCalldoradoStat("first_phone_accept");
                    sendCalldoradoStat("optin_web_phone_accept");
                } else {
                    sendCalldoradoStat("optin_web_phone_deny");
                }
                break;
            case Manifest.permission.WRITE_CONTACTS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendCalldoradoStat("first_contacts_accept");
                    sendCalldoradoStat("optin_web_contacts_accept");
                } else {
                    sendCalldoradoStat("optin_web_contacts_deny");
                }
                break;

            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendCalldoradoStat("first_location_accept");
                    sendCalldoradoStat("optin_web_location_accept");
                } else {
                    sendCalldoradoStat("optin_web_location_deny");
                }
                break;
        }

        // A denial with no rationale to show means the user chose not to be asked again, so the
        // permission name is flagged in prefs and populatePermissionList will leave it out of
        // later queues.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0])) {
                prefs.edit().putBoolean(permissions[0], true).apply();
            }
        }
        // Every non-empty result, granted or not, moves the flow to the next queued step.
        permissionIndex++;
        showNextPermission();
    }

    /**
     * Polls canDrawOverlays every 200 ms for at most 100 tries, about 20 seconds; for example, a
     * grant seen on the 15th try, about 3 s in, records the stats and relaunches this activity
     * with the from_overlay extra so the user comes back from the settings screen.
     */
    Thread overlayThread = new Thread() {

        @Override
        public void run() {
            int count = 0;
            while (!Settings.canDrawOverlays(Optin.this) && waitingForOverlay && count < 100) {
                count++;
                try {
                    Log.d("Optin", "run: still no permission");
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // count below 100 separates a grant from a timeout; a cleared waitingForOverlay means
            // onActivityResult is already handling the step.
            if (waitingForOverlay && count < 100){
                sendOverlayStats();

                Intent intent = new Intent(Optin.this, Optin.class);
                intent.putExtra("from_overlay", true);
                // CLEAR_TOP removes any activities above an existing Optin in its task, so the
                // settings-related screens go away on relaunch.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    };

    /**
     * The thread object is a field created with the activity, so one overlay step can start it.
     */
    private void startOverlayThread() {
        overlayThread.start();
    }

    /**
     * Records the overlay outcome once per install: the lock plus the persisted flag stop the
     * polling thread and the returning or relaunched activity from both reporting, and commit
     * writes the flag synchronously so it is stored before the lock is released.
     */
    private void sendOverlayStats() {
        lock.lock();
        if (!hasSentOverlayStats()) {
            markOverlayStatsSent();
            if (Settings.canDrawOverlays(this)) {
                sendCalldoradoStat("first_overlay_permission_accept");
                sendCalldoradoStat("overlay_permission_accept");
            } else {
                sendCalldoradoStat("overlay_permission_deny");
            }
        }
        lock.unlock();
    }

    /**
     * Kept in a separate "dev_optin" preference file rather than "MyPref".
     */
    private boolean hasSentOverlayStats() {
        return getSharedPreferences("dev_optin", Context.MODE_PRIVATE).getBoolean("hasSentOverlayStats", false);
    }

    private void markOverlayStatsSent() {
        getSharedPreferences("dev_optin", Context.MODE_PRIVATE).edit().putBoolean("hasSentOverlayStats", true).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Optin", "onActivityResult: OVERLAY BACK");
        super.onActivityResult(requestCode, resultCode, data);

        if (overlayThread.isAlive()){
            Log.d("Optin", "onActivityResult: ALIVE");
            waitingForOverlay = false;
        }

        sendOverlayStats();

        permissionIndex++;
        showNextPermission();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A zero transition makes the screen close without an exit animation.
        overridePendingTransition(0, 0);

    }

    /**
     * This is for the dots at the bottom of the roundcard that shows the user how much progress they've made.
     */
    private void updateDots(){

        // One dot per queued permission, all gray, with the one at permissionIndex in the accent
        // color; for example, a queue of 3 at index 1 colors the middle dot.
        dots = new TextView[pendingPermissions.size()];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++){
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.GRAY);
            dotsLayout.addView(dots[i]);
        }


        // Skips the highlight when the queue is empty and there are no dots.
        if(dots.length > 0){
            dots[permissionIndex].setTextColor(Color.parseColor("#FFA726"));
        }
    }


    /**
     * The arc's progress oscillates between 60 and 160 out of a max of 170 over 2 s, reversing
     * forever; at interpolatedTime 0.5 the progress is 110, about two thirds of the circle.
     */
    public void setupFirstProgressBar() {

        progressBar.setProgressMax(170f);
        progressBar.setProgressBarColorStart(Color.GRAY);
        progressBar.setProgressBarColorEnd(Color.parseColor("#4AB7A0"));
        progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

        progressBar.setBackgroundProgressBarColor(Color.GRAY);
        progressBar.setBackgroundProgressBarColorStart(Color.WHITE);
        progressBar.setBackgroundProgressBarColorEnd(Color.parseColor("#4AB7A0"));
        progressBar.setBackgroundProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        progressBar.setProgressBarWidth(5f);
        progressBar.setBackgroundProgressBarWidth(2f);
        progressBar.setRoundBorder(true);
        progressBar.setStartAngle(180f);
        progressBar.setProgressDirection(CircularProgressBar.ProgressDirection.TO_RIGHT);

        Animation progressAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                progressBar.setProgress(60 + 100 * interpolatedTime);
            }
        };
        progressAnimation.setDuration(2000);
        progressAnimation.setRepeatMode(Animation.REVERSE);
        progressAnimation.setRepeatCount(Animation.INFINITE);
        progressBar.startAnimation(progressAnimation);


        ValueAnimator anim = ObjectAnimator.ofFloat(progressBar, View.ROTATION, 0, 360);
        anim.setDuration(2100);
        anim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Same 60 to 160 oscillation as the first bar but drawn toward the left; rotatingIcon spins
     * from 360 to 0 degrees every 2100 ms without end.
     */
    private void setupSecondProgressBar() {
        secondProgressBar.setProgressMax(170f);
        secondProgressBar.setProgressBarColorStart(Color.parseColor("#4AB7A0"));
        secondProgressBar.setProgressBarColorEnd(Color.parseColor("#4AB7A0"));
        secondProgressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

        secondProgressBar.setBackgroundProgressBarColor(Color.parseColor("#4AB7A0"));
        secondProgressBar.setProgressBarWidth(5f);
        secondProgressBar.setBackgroundProgressBarWidth(2f);
        secondProgressBar.setRoundBorder(true);
        secondProgressBar.setStartAngle(180f);
        secondProgressBar.setProgressDirection(CircularProgressBar.ProgressDirection.TO_LEFT);

        Animation progressAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                secondProgressBar.setProgress(60 + 100 * interpolatedTime);
            }
        };
        progressAnimation.setDuration(2000);
        progressAnimation.setRepeatMode(Animation.REVERSE);
        progressAnimation.setRepeatCount(Animation.INFINITE);
        secondProgressBar.startAnimation(progressAnimation);

        ValueAnimator anim = ObjectAnimator.ofFloat(rotatingIcon, View.ROTATION, 360, 0);
        anim.setDuration(2100);
        anim.setRepeatCount(Animation.INFINITE);
        anim.start();
    }

    private void initOptions() {
    }

    /**
     * A labelRes of 0 means the manifest label is a literal string, so nonLocalizedLabel is used;
     * otherwise the resource is resolved for the current locale.
     */
    public String getAppName() {
        String result = null;
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        if (stringId == 0) {
            result = applicationInfo.nonLocalizedLabel.toString();
        } else {
            result = getString(stringId);
        }
        return result;
    }

    /**
     * Set by the first back press and cleared 2 s later, so only a second press within that window
     * exits.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if ( backPressedOnce) {
            endFlow();
            return;
        }else{
            backPressedOnce = true;
        }

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * True when the first install time equals the last update time, meaning the package has never
     * been updated; if the package lookup fails, it stays true.
     */
    public static boolean isFreshInstall(Context context){
        boolean isFresh = true;

        try {
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    != context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime) {
                isFresh = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isFresh;
    }
}
