package com.calldorado.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calldorado.CalldoradoHelper;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.actionreceiver.CallFlowTest;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The after-call screen as CalldoradoHelper opens it once a call has ended. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdActivityTest {

    private static final String NUMBER = "+4533123456";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        CalldoradoApplication cda = CalldoradoApplication.getInstance(app);
        cda.getCallHistoryProvider().setPhoneNumber(NUMBER);
    }

    @After
    public void tearDown() throws Exception {
        CallFlowTest.awaitRequests();
    }

    /** Ends the call: the SDK searches the last call and starts the screen, which is opened here. */
    private CallerIdActivity afterCall(Search serverSearch) {
        return afterCallScreen(serverSearch).get();
    }

    private ActivityController<CallerIdActivity> afterCallScreen(Search serverSearch) {
        CalldoradoApplication.getInstance(app).getClientConfig().setServerSearch(serverSearch);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalldoradoHelper.searchLastCall(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallerIdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CallerIdActivity> screen = Robolectric.buildActivity(CallerIdActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static Search unknownCaller() {
        Search search = new Search();
        search.setStatus(100);
        return search;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> cardTitles(CallerIdActivity activity) {
        List<String> titles = new ArrayList<>();
        for (CardList.CardItem item : activity.cardList) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Binds the card with the title into a row, as the list shows it, and taps it. */
    private static void tapCard(CallerIdActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.cdo_card_list);
        CardList.CardAdapter adapter = (CardList.CardAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CardList.CardAdapter.CardHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            if (title.equals(holder.title.getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no card " + title + " in " + cardTitles(activity));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Search business() {
        Search search = new Search();
        search.setStatus(0);
        Item item = new Item();
        item.setName("Nordic Bakery");
        item.setBusiness(true);
        Phone phone = new Phone();
        phone.setNumber(NUMBER);
        Item.addPhone(item, phone);
        Address address = new Address();
        address.setStreet("Vesterbrogade 1");
        address.setCity("Copenhagen");
        Item.addAddress(item, address);
        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        search.setItems(items);
        return search;
    }

    @Test
    public void businessTheServerKnowsShowsItsNameAndCards() {
        CallerIdActivity activity = afterCall(business());

        assertEquals("Nordic Bakery", text(activity, R.id.cdo_caller_name));
        assertEquals(NUMBER, text(activity, R.id.cdo_caller_number));
        assertEquals("Vesterbrogade 1, Copenhagen", text(activity, R.id.cdo_caller_result));
        List<String> titles = cardTitles(activity);
        assertTrue(titles.toString(), titles.contains("Rate this company"));
        assertTrue(titles.toString(), titles.contains("Search on Google"));
        assertFalse(titles.toString(), titles.contains("Identify contact"));
    }

    @Test
    public void unknownNumberAsksForHelpToIdentifyIt() {
        CallerIdActivity activity = afterCall(unknownCaller());

        assertEquals("Unknown contact", text(activity, R.id.cdo_caller_name));
        assertEquals(NUMBER, text(activity, R.id.cdo_caller_number));
        List<String> titles = cardTitles(activity);
        assertTrue(titles.toString(), titles.contains("Identify contact"));
        assertTrue(titles.toString(), titles.contains("Warn your friends"));
        assertFalse(titles.toString(), titles.contains("Rate this company"));
    }

    @Test
    public void warnFriendsAboutAHiddenNumberOpensTheShareChooser() {
        CalldoradoApplication.getInstance(app).getCallHistoryProvider().setPhoneNumber(null);
        CallerIdActivity activity = afterCall(unknownCaller());

        tapCard(activity, "Warn your friends");

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void inDebugModeALongPressOnTheCallerOpensTheDebugScreen() {
        CalldoradoApplication.getInstance(app).getClientConfig().setDebugConfig(true);
        CallerIdActivity activity = afterCall(unknownCaller());

        activity.findViewById(R.id.cdo_caller_name).performLongClick();

        assertEquals("com.calldorado.android.ui.debugDialogItems.DebugActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callBackDialsTheCaller() {
        CallerIdActivity activity = afterCall(unknownCaller());

        activity.findViewById(R.id.cdo_caller_call).performClick();
        tapCard(activity, "Call back");

        for (int i = 0; i < 2; i++) {
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + NUMBER, dial.getData().toString().replace("%2B", "+"));
        }
    }

    @Test
    public void helpIdentifySendsTheNameOnceAsManualContact() throws Exception {
        CallerIdActivity activity = afterCall(unknownCaller());
        // the call's number, as the overlay keeps it for the call
        CalldoradoApplication.getInstance(app).getCallInfo().setPhoneNumber(NUMBER);

        for (int i = 0; i < 2; i++) {
            tapCard(activity, "Identify contact");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            findEditText(dialog.getWindow().getDecorView()).setText("Ole Dahl");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertFalse(dialog.isShowing());
        }

        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.CONTACT_MANUAL".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        assertEquals(1, sent.size());
        JSONObject contact = new JSONObject(sent.get(0).getStringExtra("contact-manual-data"));
        assertEquals("Ole Dahl", contact.getString("name"));
        assertEquals(NUMBER, contact.getString("phone"));
    }

    @Test
    public void ratingGoesToTheServerAsRatingRequest() {
        CallerIdActivity activity = afterCall(business());

        tapCard(activity, "Rate this company");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findRatingBar(dialog.getWindow().getDecorView()).setRating(4f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent rating = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.SEND_RATING_REQ".equals(intent.getAction())) {
                rating = intent;
            }
        }
        assertNotNull(rating);
        assertEquals(4, rating.getIntExtra("rating", 0));
        assertEquals(NUMBER, rating.getStringExtra("phone"));
    }

    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = findRatingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void adTheLoadingReportsShowsInTheScreenInFrontAndWaitsForOneLeftWithHome() {
        CalldoradoApplication.getInstance(app).getClientConfig().markFirstTimeDialogShown();
        ActivityController<CallerIdActivity> left = afterCallScreen(unknownCaller());
        left.pause().stop();
        ActivityController<CallerIdActivity> front = afterCallScreen(unknownCaller());
        CallerIdActivity activity = front.get();
        AdProfileList profiles = new AdProfileList();
        profiles.add(new AdProfileModel("1", "dfp-key", "dfp", "/1/after-call", "MEDIUM_RECTANGLE"));
        AdZoneList zones = new AdZoneList();
        zones.add(new AdZone("completed_in_phonebook_business_bottom", profiles));
        CalldoradoApplication.getInstance(app).getAdContainer().setAdZoneList(zones);
        // an ad loaded for the screen's start may be waiting already; the load below is the one shown
        CalldoradoApplication.getInstance(app).getAdResultQueue().clear();

        Robolectric.buildService(AdLoadingService.class, new Intent("SEARCH_INTENT")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        ViewGroup slot = activity.findViewById(R.id.cdo_ad_container);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof PublisherAdView);
        ViewGroup leftSlot = left.get().findViewById(R.id.cdo_ad_container);
        assertEquals(0, leftSlot.getChildCount());

        front.pause().stop();
        Robolectric.buildService(AdLoadingService.class, new Intent("SEARCH_INTENT")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        left.start().resume();
        assertTrue(leftSlot.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void firstTimeDialogShowsOnlyOnTheFirstScreen() {
        afterCall(unknownCaller());
        afterCall(unknownCaller());

        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FirstTimeDialog) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void aTapReleasedOnThePressedRowOfAScrollDisabledListIsHandedOnOnce() {
        ScrollDisabledListView list = new ScrollDisabledListView(RuntimeEnvironment.getApplication(), null, 0);
        int[] ups = {0};
        list.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                ups[0]++;
            }
            return false;
        });
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, ups[0]);
    }

    @Test
    public void firstTimeDialogTellsItsOwnerOnlyWhenItCloses() {
        int[] dismissed = {0};
        FirstTimeDialog dialog = new FirstTimeDialog(afterCall(unknownCaller()), () -> dismissed[0]++);
        dialog.show();
        dialog.setOnCancelListener(d -> { });
        assertEquals(0, dismissed[0]);
        dialog.cancel();
        assertEquals(1, dismissed[0]);
    }
}
