package com.calldorado.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.CardList.CardAdapter;
import com.calldorado.android.ui.CardList.CardHelper;
import com.calldorado.android.ui.CardList.CardItem;
import com.calldorado.android.ui.CardList.CardNews;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.data.AdOverlayList;
import com.calldorado.data.AdOverlayModel;
import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.Search;
import com.calldorado.util.Country;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.EventSender;
import com.calldorado.util.EventTracker;
import com.calldorado.util.SnackbarUtil;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The after-call screen, also shown after a manual search: the caller's card (name, number, what
 * the search found) in a collapsing app bar over a list of cards whose taps do the card's action,
 * and an ad slot that the ad loading fills.
 */
public class CallerIdActivity extends BaseActivity {

    static final String TAG = CallerIdActivity.class.getSimpleName();
    static final String logTag = TAG;

    /** How the caller's card looks; the caller-ID config keeps one. */
    public enum CardType {
        CONTACT,
        BUSINESS,
        SPAM,
        UNKNOWN
    }

    /** The after-call screen's answer to the custom SMS dialog. */
    public interface CustomSmsCallback {
        void onCustomSmsSelected(String message);

        void onCustomSmsCancelled();
    }

    CalldoradoApplication app;
    ClientConfig clientConfig;
    ViewGroup rootLayout;
    Toolbar toolbar;
    LinearLayout appBarContent;
    RecyclerView recyclerView;
    /** Toolbar height plus app bar content height, in pixels. */
    int counter;
    /** The measured height of the layout shown when the screen came from the overlay. */
    int maxRetries;

    List<CardItem> cardList = new ArrayList<>();
    CardAdapter cardAdapter;
    CardHelper cardHelper = new CardHelper();
    CardCallerInfo cardCallerInfo;

    String phoneNumber;
    String contactName;
    String countryZipCode;
    String favouriteId;
    Search search;
    Item item;
    boolean hasPhoneItem;
    ReEngagement reEngagement;
    CardNews cardNews;
    boolean isManualSearch;
    boolean isCallEnded;
    /** Set once a manual contact was sent, so it is sent once. */
    boolean isReviewed;
    boolean isIncoming;
    boolean completedCall;
    boolean isInContacts;
    boolean isBusiness;
    boolean triggeredFromWic;
    int callType;
    int screenType;
    long timestamp;
    long callDuration;

    FrameLayout adContainer;
    ViewGroup adFrame;
    /** Why the ad slot was last asked to show an ad, or null while it was not. */
    String adFetchReason;
    /** The ad shown (or waiting for the consent answer), and its overlay. */
    AdResultSet adResult;
    AdResultSet adResultSet;
    AdOverlayModel adModel;
    PersonalInfoManager personalInfoManager;

    private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(logTag, "ad broadcast received");
            onAdFetched("AD_BROADCAST_ACTION");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = CalldoradoApplication.getInstance(this);
        clientConfig = app.getClientConfig();
        timestamp = System.currentTimeMillis();
        readExtras(getIntent());

        setContentView(R.layout.cdo_activity_caller_id);
        rootLayout = findViewById(R.id.cdo_root);
        toolbar = findViewById(R.id.cdo_toolbar);
        appBarContent = findViewById(R.id.cdo_app_bar_content);
        recyclerView = findViewById(R.id.cdo_card_list);
        adContainer = findViewById(R.id.cdo_ad_container);
        adFrame = findViewById(R.id.cdo_ad_frame);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        toolbar.setNavigationIcon(R.drawable.cdo_ic_app);
        toolbar.addView(new HeaderView(this, null, false, false, false, false, new ImageView(this), false, false,
                "a", new HeaderListener()), new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        cardCallerInfo = new CardCallerInfo(this, new CallerCardListener(this));
        cardCallerInfo.setCaller(contactName, phoneNumber, getSearchResultText());
        appBarContent.addView(cardCallerInfo);
        ((AppBarLayout) findViewById(R.id.cdo_app_bar)).addOnOffsetChangedListener(new AppBarCollapseListener(this));
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));
        if (triggeredFromWic) {
            LinearLayout searchFromWic = findViewById(R.id.cdo_search_from_wic);
            searchFromWic.getViewTreeObserver().addOnGlobalLayoutListener(new SearchFromWicLayoutListener(this, searchFromWic));
        }

        buildCards();
        cardAdapter = new CardAdapter(this, cardList, new CallerIdActivity$15(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);

        showFirstTimeDialog();
    }

    /**
     * The first time the screen shows, the EULA dialog comes first; the ad and the exit
     * interstitial follow once it is closed. Later the screen goes straight to them.
     */
    private void showFirstTimeDialog() {
        if (!clientConfig.isFirstTimeDialogShown()) {
            clientConfig.markFirstTimeDialogShown();
            new FirstTimeDialog(this, new FirstTimeDialogDismissListener(this)).show();
        } else {
            onAdFetched("onCreate");
            loadInterstitial("aftercall_exit_interstitial");
        }
    }

    /**
     * The screen takes finished ads only while it is in front; an ad that came while it was not
     * waits in the queue and fills an empty slot here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, new IntentFilter("AD_BROADCAST_ACTION"));
        if (adResult == null && adFetchReason != null) {
            onAdFetched("onResume");
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
        super.onPause();
    }

    /**
     * Reads what CalldoradoHelper (after a call) and ManualSearchManager (after a search) put: the
     * search as JSON, the screen type, the number and the call's flags.
     */
    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String searchJson = extras.getString("search");
        if (searchJson != null) {
            try {
                search = Search.fromJson(new JSONObject(searchJson));
            } catch (JSONException e) {
                Logger.error(logTag, "search extra is no JSON: " + e.getMessage());
            }
        }
        isManualSearch = extras.getBoolean("manualSearch", false) || extras.getBoolean("isSearch", false);
        isCallEnded = !isManualSearch;
        screenType = extras.getInt("screen_type", 0);
        callType = extras.getInt("callType", 0);
        isIncoming = extras.getBoolean("isIncoming", false);
        completedCall = extras.getBoolean("completedCall", false);
        isInContacts = extras.getBoolean("isInContacts", false);
        isBusiness = extras.getBoolean("isBusiness", false);
        triggeredFromWic = extras.getBoolean("triggeredFromWic", false);

        item = search == null ? null : Search.getFirstItem(search);
        hasPhoneItem = item != null && item.getPhones() != null && !item.getPhones().isEmpty()
                && item.getPhones().get(0).getNumber() != null && !item.getPhones().get(0).getNumber().isEmpty();
        phoneNumber = extras.getString("phone");
        if (phoneNumber == null) {
            phoneNumber = extras.getString("searchNumber");
        }
        if (phoneNumber == null && hasPhoneItem) {
            phoneNumber = item.getPhones().get(0).getNumber();
        }
        favouriteId = phoneNumber;
        contactName = item != null && item.getName() != null && !item.getName().isEmpty()
                ? item.getName() : LocalStrings.getStrings(this).unknownContactName;
        countryZipCode = getCountryZipCode(phoneNumber);
    }

    /** The calling code of an international number ("+45 ..." gives "45"), or null. */
    private static String getCountryZipCode(String number) {
        if (number == null || !number.startsWith("+")) {
            return null;
        }
        String best = null;
        for (Map.Entry<String, Integer> entry : new CountryCodes().getCodes().entrySet()) {
            String code = String.valueOf(entry.getValue());
            if (number.startsWith("+" + code) && (best == null || code.length() > best.length())) {
                best = code;
            }
        }
        return best;
    }

    /** The line under the caller's name: spam, contact, or what the search found. */
    private String getSearchResultText() {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(this);
        if (item != null && item.isSpam()) {
            return strings.spamCallerLabel;
        }
        if (isInContacts) {
            return strings.foundInContactsLabel;
        }
        if (isKnownCaller()) {
            String address = getCardValue(0);
            return address.isEmpty() ? strings.searchResultLabel : address;
        }
        return null;
    }

    /** The search found the caller: a result whose first item has a name. */
    private boolean isKnownCaller() {
        return search != null && Search.hasResult(search) && item != null
                && item.getName() != null && !item.getName().isEmpty();
    }

    /** Picks the cards for what is known about the caller. */
    private void buildCards() {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(this);
        boolean hasResult = isKnownCaller();
        cardList.add(new CardItem(480, strings.callBackAction, phoneNumber));
        cardList.add(new CardItem(440, strings.setReminderAction, null));
        if (item != null && item.getAddresses() != null && !item.getAddresses().isEmpty()
                || countryZipCode != null) {
            String place = getCardValue(0);
            cardList.add(new CardItem(320, strings.mapLabel, place.isEmpty() && countryZipCode != null
                    ? EventTracker.getCountryCode(this, countryZipCode) : place));
        }
        if (item != null && item.getEmails() != null && !item.getEmails().isEmpty()) {
            cardList.add(new CardItem(340, strings.writeEmailAction, item.getEmails().get(0).getAddress()));
        }
        if (hasResult && isBusiness) {
            cardList.add(new CardItem(450, strings.rateCompanyTitle, null));
        }
        if (!hasResult && !isInContacts) {
            cardList.add(new CardItem(390, strings.identifyContactAction, strings.helpIdentifyNumberPrompt));
            cardList.add(new CardItem(370, strings.warnFriendsAction, null));
        }
        if (item != null) {
            cardList.add(new CardItem(460, strings.searchGoogleAction, null));
        }
    }

    void callNumber(String number) {
        if (number == null || number.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    Item getItem() {
        return item;
    }

    /** The item's address at the index as one line of text, or "" when there is none. */
    String getCardValue(int index) {
        if (item == null || item.getAddresses() == null || item.getAddresses().size() <= index) {
            return "";
        }
        Address address = item.getAddresses().get(index);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getStreet(), address.getPostalCode(), address.getCity()}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        return text.toString();
    }

    /** The item's phone at the index, or the call's number when the item has none there. */
    Phone getItemPhone(int index) {
        if (item != null && item.getPhones() != null && item.getPhones().size() > index) {
            return item.getPhones().get(index);
        }
        Phone phone = new Phone();
        phone.setNumber(phoneNumber);
        return phone;
    }

    /** Sends the rating and review of the caller to the server through the action receiver. */
    void saveReviewEvent(int rating, String review) {
        Intent intent = new Intent("com.calldorado.android.intent.SEND_RATING_REQ");
        intent.setPackage(getPackageName());
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("rating", rating);
        intent.putExtra("review", review);
        sendBroadcast(intent);
    }

    /**
     * The ad slot is asked to show an ad: after the first-time dialog, or when the ad loading
     * reports a finished load.
     */
    void onAdFetched(String from) {
        Logger.debug(logTag, "onAdFetched from " + from);
        adFetchReason = from;
        AdResultSet result = app.getAdResultQueue().getResult(this);
        if (result == null) {
            return;
        }
        adResult = result;
        adResultSet = result;
        personalInfoManager = MoPub.getPersonalInformationManager();
        // A MoPub ad waits for the user's consent answer when MoPub asks for one.
        if ("mopub".equals(result.getAdLoader().getProviderName()) && !clientConfig.getHasMopubConsent()
                && personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
            personalInfoManager.subscribeConsentStatusChangeListener(new MoPubConsentChangeListener(this));
            personalInfoManager.loadConsentDialog(new MoPubConsentDialogListener(this));
        } else {
            access$8600(this, result);
        }
    }

    void loadInterstitial(String zone) {
        Logger.debug(logTag, "loadInterstitial " + zone);
    }

    /** The screen's name in stats: search, or the kind of call that ended. */
    String getCallStatus() {
        if (isManualSearch) {
            return "search";
        }
        switch (screenType) {
            case 3:
                return "missed_call";
            case 4:
                return "no_answer";
            case 6:
                return "unknown_caller";
            default:
                return "completed_call";
        }
    }

    void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /** The header's icon: a double tap opens the debug screen where double tap is enabled. */
    private class HeaderListener implements HeaderView.IconBackListener {
        @Override
        public void onBackClicked() {
            onBackPressed();
        }

        @Override
        public void onDoubleClicked() {
            startActivity(new Intent(CallerIdActivity.this, DebugActivity.class));
        }
    }

    /** Once the root is laid out: the staging note, then the screen's analytics. */
    static void access$11200(CallerIdActivity activity) {
        activity.rootLayout.post(new StagingModeNotice(activity));
    }

    static void access$11300(CallerIdActivity activity) {
        new Handler(Looper.getMainLooper()).post(new ScreenEventsSender(activity));
    }

    /** The app bar collapses: the caller's card fades out. */
    static void access$11400(CallerIdActivity activity, float collapsed) {
        activity.appBarContent.setAlpha(1f - collapsed);
    }

    /** The app bar collapses: the caller's name shows in the toolbar as the card goes. */
    static void access$9000(CallerIdActivity activity, float collapsed) {
        activity.toolbar.setTitle(collapsed >= 1f ? activity.contactName : "");
    }

    /**
     * The ad is seen once the device is interactive without keyguard: it counts as shown then.
     * overlayTime is how long its overlay stays.
     */
    static void access$8500(CallerIdActivity activity, int overlayTime, String reason) {
        Logger.debug(logTag, reason + ": ad shown, overlay for " + overlayTime + " ms");
        StatsReceiver.reportAdShown(activity, System.currentTimeMillis());
    }

    /** Shows the ad in the slot; its overlay is laid over it once the slot is laid out. */
    static void access$8600(CallerIdActivity activity, AdResultSet resultSet) {
        if (resultSet == null || resultSet.getAdLoader() == null || resultSet.getAdLoader().getAdView() == null) {
            return;
        }
        ViewGroup adView = resultSet.getAdLoader().getAdView();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        activity.adFrame.getViewTreeObserver().addOnGlobalLayoutListener(new AdOverlayLayoutListener(activity, resultSet));
    }

    /** Staging mode: the toolbar says so under the title. */
    static void access$11500(CallerIdActivity activity) {
        activity.toolbar.setSubtitle("STAGING");
    }

    /** The re-engagement card was used: it leaves the list. */
    static void access$11600(CallerIdActivity activity, ReEngagement reEngagement) {
        Logger.debug(logTag, "re-engagement used: " + reEngagement);
        for (int i = 0; i < activity.cardList.size(); i++) {
            if (activity.cardList.get(i).getType() == 330) {
                activity.cardList.remove(i);
                activity.cardAdapter.setItems(activity.cardList);
                activity.cardAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /** A card's info sign: its title and text in a dialog. */
    static void access$11700(CallerIdActivity activity, String title, String text) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Handles the caller info card's call and debug actions.
     */
    static final class CallerCardListener implements CardCallerInfo.AcContentViewListener {
        final CallerIdActivity callerIdActivity;

        CallerCardListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        @Override
        public final void onCallButtonClicked() {
            this.callerIdActivity.callNumber(this.callerIdActivity.phoneNumber);
            // The stat name depends on whether the screen came from a manual search or from an ended
            // call.
            if (this.callerIdActivity.isManualSearch) {
                StatsReceiver.reportRawEvent(callerIdActivity, "search_click_call");
            } else {
                StatsReceiver.reportRawEvent(callerIdActivity, "aftercall_click_call");
            }
        }

        @Override
        public final void onDebugRequested() {
            // The debug screen opens only in debug mode. The ad profile is attached only when an ad
            // result exists.
            if (this.callerIdActivity.app.getClientConfig().getDebugConfig()) {
                Intent intent = new Intent(this.callerIdActivity, DebugActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                if (this.callerIdActivity.adResult != null) {
                    intent.putExtra("AD_DEBUG_BROADCAST_EXTRA", this.callerIdActivity.adResult.getProfile());
                }
                this.callerIdActivity.startActivity(intent);
            }
        }
    }

    /**
     * Click listener for one alternative-business call entry. The position is only logged; the dialled
     * number comes from the item.
     */
    static final class AlternativeBusinessCallListener implements View.OnClickListener {
        final CallerIdActivity callerIdActivity;
        final CardItem item;
        final int position;

        AlternativeBusinessCallListener(CallerIdActivity callerIdActivity, int position, CardItem item) {
            this.callerIdActivity = callerIdActivity;
            this.position = position;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            Logger.debug(CallerIdActivity.TAG, "count " + this.position);
            this.callerIdActivity.callNumber(this.item.getNumber());
            // Reports the same call_ab events that card 350 reports in the card handler.
            if (this.callerIdActivity.isManualSearch) {
                StatsReceiver.reportRawEvent(this.callerIdActivity, "search_click_call_ab");
            } else {
                StatsReceiver.reportRawEvent(this.callerIdActivity, "aftercall_click_call_ab");
            }
        }
    }

    static final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final CallerIdActivity callerIdActivity;

        RootLayoutListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        @Override
        public final void onGlobalLayout() {
            Logger.debug(CallerIdActivity.logTag, "baseMainLayout  onGlobalLayoutListener()");
            CallerIdActivity.access$11200(this.callerIdActivity);
            CallerIdActivity.access$11300(this.callerIdActivity);
            // Same API 16 threshold as elsewhere. Below it the listener keeps firing on each layout.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                this.callerIdActivity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // counter holds the toolbar height plus the app bar content height in pixels.
            // SearchFromWicLayoutListener subtracts it from a measured layout height.
            this.callerIdActivity.counter = this.callerIdActivity.toolbar.getMeasuredHeight() + this.callerIdActivity.appBarContent.getMeasuredHeight();
            Logger.error(CallerIdActivity.logTag, "cardCallerInfoHeight = " + EventTracker.pxToDp(this.callerIdActivity.counter, this.callerIdActivity));
        }
    }

    static final class AppBarCollapseListener implements AppBarLayout.OnOffsetChangedListener {
        final CallerIdActivity callerIdActivity;

        AppBarCollapseListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // This is the collapsed fraction: an offset of -150 with a scroll range of 300 gives 0.5.
            // A range of 0 gives NaN or infinity.
            float alphaChanger = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            CallerIdActivity.access$11400(this.callerIdActivity, alphaChanger);
            CallerIdActivity.access$9000(this.callerIdActivity, alphaChanger);
        }
    }

    static final class SearchFromWicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final CallerIdActivity callerIdActivity;
        final LinearLayout layout;

        SearchFromWicLayoutListener(CallerIdActivity activity, LinearLayout linearLayout) {
            this.callerIdActivity = activity;
            this.layout = linearLayout;
        }

        /**
         * maxRetries receives the measured layout height. The listener is never removed, so this runs
         * on every layout pass.
         */
        @Override
        public final void onGlobalLayout() {
            this.callerIdActivity.maxRetries = this.layout.getMeasuredHeight();
            // Example: 900 px minus a counter of 300 gives a 600 px top margin. If counter is still 0
            // the margin is the full height, and if counter is larger the margin is negative.
            int searchFromWicViewHeight = this.callerIdActivity.maxRetries - this.callerIdActivity.counter;
            Logger.error("barros", "searchFromWicViewHeight - cardCallerInfoHeight = " + EventTracker.pxToDp(searchFromWicViewHeight, this.callerIdActivity));
            ViewGroup.MarginLayoutParams recViewLp = (ViewGroup.MarginLayoutParams) this.callerIdActivity.recyclerView.getLayoutParams();
            recViewLp.setMargins(0, searchFromWicViewHeight, 0, 0);
            this.callerIdActivity.recyclerView.setLayoutParams(recViewLp);
        }
    }

    static final class MoPubConsentDialogListener implements ConsentDialogListener {
        final CallerIdActivity callerIdActivity;

        MoPubConsentDialogListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * The dialog is shown only when a personal info manager exists.
         */
        @Override
        public final void onConsentDialogLoaded() {
            if (this.callerIdActivity.personalInfoManager != null) {
                Logger.debug(CallerIdActivity.logTag, "Showing Mopub consent dialog");
                this.callerIdActivity.personalInfoManager.showConsentDialog();
            }
        }

        /**
         * A load failure makes the same call that follows an explicit consent answer, so the screen
         * does not wait for consent.
         */
        @Override
        public final void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
            Logger.debug(CallerIdActivity.logTag, "Mopub Consent dialog failed to load.");
            CallerIdActivity.access$8600(this.callerIdActivity, this.callerIdActivity.adResultSet);
        }
    }

    static final class MoPubConsentChangeListener implements ConsentStatusChangeListener {
        final CallerIdActivity callerIdActivity;

        MoPubConsentChangeListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * Both statuses must be non-null for the log line. The follow-up work is posted with
         * runOnUiThread, which runs it at once when already on the UI thread.
         */
        @Override
        public final void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
            Logger.debug(CallerIdActivity.logTag, "oldConsent: " + oldConsentStatus.name() + ",      newConsent: " + newConsentStatus.name());
            this.callerIdActivity.runOnUiThread(new ConsentAnswerTask(this, newConsentStatus));
        }

        static final class ConsentAnswerTask implements Runnable {
            final ConsentStatus status;
            final MoPubConsentChangeListener consentListener;

            ConsentAnswerTask(MoPubConsentChangeListener consentListener, ConsentStatus newConsent) {
                this.consentListener = consentListener;
                this.status = newConsent;
            }

            /**
             * Statuses are compared by enum name. Only explicit yes or no is reported and marked handled
             * and continues with access$8600. Any other status leaves consent unhandled.
             */
            @Override
            public final void run() {
                if ("EXPLICIT_YES".equals(this.status.name())) {
                    StatsReceiver.reportEventIfEnabled(this.consentListener.callerIdActivity, "mopub_consent_yes", null);
                } else if ("EXPLICIT_NO".equals(this.status.name())) {
                    StatsReceiver.reportEventIfEnabled(this.consentListener.callerIdActivity, "mopub_consent_no", null);
                }

                if ("EXPLICIT_YES".equals(this.status.name()) || "EXPLICIT_NO".equals(this.status.name())) {
                    this.consentListener.callerIdActivity.clientConfig.setHasMopubConsent();
                    CallerIdActivity.access$8600(this.consentListener.callerIdActivity, this.consentListener.callerIdActivity.adResultSet);
                }
            }
        }
    }

    static final class FirstTimeDialogDismissListener implements FirstTimeDialog.DismissListener {
        final CallerIdActivity callerIdActivity;

        FirstTimeDialogDismissListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * After the first-time dialog closes, the ad is shown first and the exit interstitial is
         * loaded second.
         */
        @Override
        public final void onDismiss() {
            Logger.debug(CallerIdActivity.logTag, "onFirsttimeDialogEnded()");
            this.callerIdActivity.onAdFetched("showFirstTimeDialog");
            this.callerIdActivity.loadInterstitial("aftercall_exit_interstitial");
        }
    }

    static final class ScreenEventsSender implements Runnable {
        final CallerIdActivity callerIdActivity;

        ScreenEventsSender(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * Fields are read when this runs, not when it was posted, so changes made in between are sent.
         */
        @Override
        public final void run() {
            Bundle eventsBundle = new Bundle();
            eventsBundle.putInt("screen_type", this.callerIdActivity.callType);
            eventsBundle.putString("screenName", this.callerIdActivity.getCallStatus());
            eventsBundle.putLong("aftercallTime", this.callerIdActivity.timestamp);
            eventsBundle.putLong("callDuration", this.callerIdActivity.callDuration);
            eventsBundle.putString("phoneNumber", this.callerIdActivity.phoneNumber);
            eventsBundle.putString("contactViewName", this.callerIdActivity.contactName);
            eventsBundle.putBoolean("isIncoming", this.callerIdActivity.isIncoming);
            eventsBundle.putBoolean("completedCall", this.callerIdActivity.completedCall);
            EventSender.send(this.callerIdActivity, this.callerIdActivity.search, eventsBundle);
        }
    }

    static final class StagingModeNotice implements Runnable {
        final CallerIdActivity callerIdActivity;

        StagingModeNotice(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * Does nothing when rootLayout is null or staging mode is off. Only staging mode shows the
         * snackbar and calls access$11500.
         */
        @Override
        public final void run() {
            if (this.callerIdActivity != null && this.callerIdActivity.rootLayout != null) {
                if (!CalldoradoApplication.getInstance(this.callerIdActivity).getClientConfig().isStaging()) {
                    return;
                }

                SnackbarUtil.showSnackbar(this.callerIdActivity, this.callerIdActivity.rootLayout, "STAGING MODE ENABLED!");
                CallerIdActivity.access$11500(this.callerIdActivity);
            }
        }
    }

    static final class ToolbarNavigationListener implements View.OnClickListener {
        final CallerIdActivity callerIdActivity;

        ToolbarNavigationListener(CallerIdActivity activity) {
            this.callerIdActivity = activity;
        }

        /**
         * When the call has ended, this behaves like back. Otherwise it relaunches the host app
         * flagged onAppIconClick and finishes.
         */
        @Override
        public final void onClick(View v) {
            Logger.debug(CallerIdActivity.logTag, "isTriggeredFromHost " + this.callerIdActivity.isCallEnded);

            try {
                if (this.callerIdActivity.isCallEnded) {
                    this.callerIdActivity.onBackPressed();
                    return;
                }

                Intent LaunchIntent = this.callerIdActivity.getPackageManager().getLaunchIntentForPackage(this.callerIdActivity.getPackageName());
                LaunchIntent.putExtra("onAppIconClick", true);
                this.callerIdActivity.startActivity(LaunchIntent);
                this.callerIdActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the ad container lays out. It sizes a tap-catching overlay over the bottom of the ad,
     * shows it for a limited time and then removes itself from adFrame's observer.
     */
    static final class AdOverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final AdResultSet adResultSet;
        final CallerIdActivity callerIdActivity;

        AdOverlayLayoutListener(CallerIdActivity activity, AdResultSet aRS) {
            this.callerIdActivity = activity;
            this.adResultSet = aRS;
        }

        @Override
        public final void onGlobalLayout() {
            Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout()");
            AdOverlayList mAdOverlayList = AdOverlayList.getInstance(this.callerIdActivity);
            // These defaults stay when no overlay model matches: zero dismiss time and zero coverage,
            // which give a zero-height overlay.
            int timeToDismiss = 0;
            double percentageToCover = 0.0D;
            if (mAdOverlayList.isEmpty()) {
                Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverlayList is empty");
            } else {
                Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverlayList is ok");
                if (this.adResultSet == null || this.adResultSet.getProfile() == null || this.adResultSet.getProfile().getId() == null) {
                    Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adResultset null or adprofilemodel invalid");
                } else {
                    // Both sides are compared ignoring case, so lowercasing does not change the match.
                    // The first matching model in list order wins.
                    String adId = this.adResultSet.getProfile().getId().toLowerCase();
                    AdOverlayModel adOverlayModel = null;
                    if (adId != null) {
                        Iterator<AdOverlayModel> iterator = mAdOverlayList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            AdOverlayModel adOverlayModel1 = iterator.next();
                            if (adId.equalsIgnoreCase(adOverlayModel1.getId())) {
                                adOverlayModel = adOverlayModel1;
                                break;
                            }
                        }
                    }
                    // A null is assigned when nothing matched, which clears a model from an earlier
                    // pass.
                    this.callerIdActivity.adModel = adOverlayModel;
                    if (this.callerIdActivity.adModel != null) {
                        Country countryCode = EventTracker.getCountry(this.callerIdActivity);
                        Logger.debug(CallerIdActivity.logTag, new StringBuilder("adoverlay onGlobalLayout: countryCode = ").append(countryCode == null ? "" : countryCode.code).toString());
                        // In debug mode with country code DK the dismiss time is a fixed 8000. In
                        // every other case, including an unknown country, the model's own value is
                        // used.
                        if (!CalldoradoApplication.getInstance(this.callerIdActivity).getClientConfig().getDebugConfig() || countryCode == null || countryCode.code == null || !"DK".equals(countryCode.code.toUpperCase())) {
                            timeToDismiss = this.callerIdActivity.adModel.getTimeToDismiss();
                        } else {
                            Logger.debug(CallerIdActivity.logTag, "Setting ad overlay to 8s for debug mode");
                            timeToDismiss = 8000;
                        }
                        // The value is multiplied straight into the height, so 0.25 on a 400 px
                        // container gives a 100 px overlay.
                        percentageToCover = this.callerIdActivity.adModel.getPercentageToCover();
                    } else {
                        Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverModel is null");
                    }
                }
            }
            // When the list is empty or the profile has no id, adModel keeps its earlier value while
            // time and coverage stay zero.
            if (this.callerIdActivity.adModel != null) {
                // Each pass creates a new view. An overlay added to adContainer earlier is not
                // removed here.
                this.callerIdActivity.adModel.setOverlayView(new FrameLayout(this.callerIdActivity));
            }
            // The height is read after layout. Before layout the view reports 0.
            int currentHeight = this.callerIdActivity.adContainer.getHeight();
            double heightOfOverlay = currentHeight * percentageToCover;
            Logger.debug(CallerIdActivity.logTag, new StringBuilder("Adoverlay onGlobalLayout: timeToDismiss = ").append(timeToDismiss).append(",  percentageToCover = ").append(percentageToCover).append(" currentHeight = ").append(currentHeight).append(", heightOfOverlay = ").append(heightOfOverlay).toString());
            // MATCH_PARENT fills the width. The cast truncates, so 100.8 px becomes 100.
            FrameLayout.LayoutParams vidPar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) heightOfOverlay);
            // BOTTOM anchors the overlay to the container's bottom edge.
            vidPar.gravity = Gravity.BOTTOM;
            if (this.callerIdActivity.adModel != null) {
                if (this.callerIdActivity.clientConfig.getDebugConfig()) {
                    // In debug mode a translucent red shows the covered area.
                    this.callerIdActivity.adModel.getOverlayView().setBackgroundColor(Color.parseColor("#88ff0000"));
                }
                this.callerIdActivity.adModel.getOverlayView().setClickable(true);
                // Taps land on the overlay instead of the ad underneath and only report a stat.
                this.callerIdActivity.adModel.getOverlayView().setOnClickListener((View v) ->
                {
                    StatsReceiver.reportEventName(callerIdActivity, "mrect_overlay_clicked");
                    Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout stat recorded");
                });
                this.callerIdActivity.adContainer.addView(this.callerIdActivity.adModel.getOverlayView(), vidPar);
                // Dismissal and countdown share the same time.
                this.callerIdActivity.adModel.scheduleDismiss(timeToDismiss);
                this.callerIdActivity.adModel.startCountdown(timeToDismiss);
            }
            Logger.debug(CallerIdActivity.logTag, new StringBuilder("adoverlay onGlobalLayout: isDeviceInteractiveNoKeyguard = ").append(this.callerIdActivity.isDeviceInteractiveNoKeyguard()).toString());
            // The toggle runs now only when the device is interactive without keyguard. Otherwise a
            // one-shot listener runs it later with the same time.
            if (this.callerIdActivity.isDeviceInteractiveNoKeyguard()) {
                CallerIdActivity.access$8500(this.callerIdActivity, timeToDismiss, "Toggle global 1");
            } else {
                // Deferred until the device becomes interactive; the listener then clears itself
                final int dismissTime = timeToDismiss;
                this.callerIdActivity.setInteractiveListener(() -> {
                    CallerIdActivity.access$8500(this.callerIdActivity, dismissTime, "Toggle global 2");
                    this.callerIdActivity.setInteractiveListener(null);
                });
            }
            // removeOnGlobalLayoutListener exists only from API 16. On older devices this listener
            // stays registered and runs on every layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.callerIdActivity.adFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
