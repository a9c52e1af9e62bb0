/*
 * Handles taps and info requests on the caller-id screen's cards. onCardClicked switches on the
 * card's type code, usually reports a search_ or aftercall_ event, then opens an external app, a
 * dialog or a broadcast, or edits the card list. Dialog-driven cards pass follow-up work to the
 * nested listener classes, which reach back into the same activity through this object.
 * onCardInfoRequested derives a title and text from the card and hands them to access$11700. Apart
 * from shared preferences in the re-engagement branch, all state read or changed lives on the
 * activity.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import callerid.BroadcastSender;
import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.search_dialog.SearchDialogHelper;
import com.calldorado.android.ui.CardList.CardItem;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.views.RatingView;
import com.calldorado.data.ReEngagement;
import com.calldorado.util.EmailUtil;
import com.calldorado.util.EventTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractCollection;

/**
 * The activity is this listener's only state; the nested dialog listeners reach it through this
 * object's activity field.
 */
final class CallerIdActivity$15 implements CardItem.CardItemListener {
    final CallerIdActivity activity;

    CallerIdActivity$15(CallerIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCardClicked(CardItem item) {
        // Counter for the search loop in the 350 case; it is declared here because all cases share
        // the switch's scope.
        int i = 0;
        String uri;
        // Every case ends in a return, so no card type falls through to the next, and unknown
        // types return without reporting anything.
        switch (item.getType()) {
            case 300:
                Logger.debug(CallerIdActivity.TAG, "CALLINFO");
                // isManualSearch chooses the event prefix, search_ when set and aftercall_
                // otherwise; most cards below repeat this choice before acting.
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_call_counter");
                    return;
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_call_counter");
                    return;
                }
            case 310:
                Logger.debug(CallerIdActivity.TAG, "WEATHERINFO");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_weather");
                    return;
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_weather");
                    return;
                }
            case 320:
                Logger.debug(CallerIdActivity.TAG, "ADDRESS");
                // Only the 320, 340 and 350 cards call trackCardClick, each passing its own type
                // code; the other cards report just a raw stats event.
                this.activity.cardHelper.trackCardClick(this.activity, 320);
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_maps");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_maps");
                }
                Intent intent;
                // There are three paths. An item with an address maps that address. An item
                // without one, or no item at all, maps the country looked up from countryZipCode.
                // If that lookup also yields nothing, the tap ends after the stats events.
                if (this.activity.getItem() != null) {
                    Logger.debug(CallerIdActivity.TAG, "item not null");
                    AbstractCollection addresses = this.activity.getItem().getAddresses();
                    String address = "";
                    if (!(addresses == null || addresses.isEmpty())) {
                        // The list is only checked for having entries; the address text itself
                        // comes from getCardValue(0).
                        address = this.activity.getCardValue(0);
                    }
                    if (!address.isEmpty()) {
                        Logger.debug(CallerIdActivity.TAG, "address is not empty");
                        // Uri.encode escapes the address for the query, e.g. "1 Main St" becomes
                        // "1%20Main%20St".
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(address)));
                        intent.setPackage("com.google.android.apps.maps");
                        // resolveActivity is null when no app in the named maps package handles
                        // the intent; the tap then silently ends, and onExternalAppOpened runs
                        // only after a start.
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            this.activity.startActivity(intent);
                            SearchDialogHelper.onExternalAppOpened(this.activity);
                            return;
                        }
                        return;
                    }
                    // Fallback for an item without an address; it repeats the country lookup used
                    // below when there is no item.
                    Logger.debug(CallerIdActivity.TAG, "Item is null -Using country from prefix for MAP card");
                    if (this.activity.countryZipCode != null && !this.activity.countryZipCode.isEmpty()) {
                        address = EventTracker.getCountryCode(this.activity, this.activity.countryZipCode);
                        if (address != null && !address.isEmpty()) {
                            Intent countryMapIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.co.in/maps?q=" + address));
                            countryMapIntent.setPackage("com.google.android.apps.maps");
                            if (countryMapIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                                this.activity.startActivity(countryMapIntent);
                                SearchDialogHelper.onExternalAppOpened(this.activity);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // No item at all: same country lookup and map launch as the fallback above.
                Logger.debug(CallerIdActivity.TAG, "Item is null -Using country from prefix for MAP card");
                if (this.activity.countryZipCode != null && !this.activity.countryZipCode.isEmpty()) {
                    uri = EventTracker.getCountryCode(this.activity, this.activity.countryZipCode);
                    if (uri != null && !uri.isEmpty()) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.co.in/maps?q=" + uri));
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            this.activity.startActivity(intent);
                            SearchDialogHelper.onExternalAppOpened(this.activity);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 330:
                Logger.debug(CallerIdActivity.TAG, "REENGAGEMENT");
                // Without a re-engagement object the tap is ignored.
                if (this.activity.reEngagement != null) {
                    PackageManager packageManager;
                    // DYNAMIC_BANNER and DYNAMIC_TEXT are reported as dynamic; any other type,
                    // null included, as static.
                    if (this.activity.reEngagement.getType() == ReEngagement.Type.DYNAMIC_BANNER || this.activity.reEngagement.getType() == ReEngagement.Type.DYNAMIC_TEXT) {
                        StatsReceiver.reportReengagementClicked(this.activity, "dynamic");
                    } else {
                        StatsReceiver.reportReengagementClicked(this.activity, "static");
                    }
                    packageManager = this.activity.getPackageManager();
                    try {
                        // Relaunches this app's own launcher activity; a null launch intent is
                        // turned into NameNotFoundException so the catch below ends the tap
                        // without starting anything.
                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(this.activity.getPackageName());
                        if (launchIntentForPackage == null) {
                            throw new PackageManager.NameNotFoundException();
                        }
                        launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                        // CLEAR_TOP closes activities above an existing instance of the target in
                        // its task instead of stacking a new one.
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Logger.debug(CallerIdActivity.TAG, "ReEngagementField prefix path: " + this.activity.reEngagement.getPrefixPath());
                        // The re-engagement's prefix path travels as the intent's data URI.
                        launchIntentForPackage.setData(Uri.parse(this.activity.reEngagement.getPrefixPath()));
                        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("feature_config", Context.MODE_PRIVATE);
                        // The stored feature type picks the extras. Type 1 sets
                        // go_to_callnote_activity plus name and number. Type 2 stores name and
                        // number in feature_recorder preferences instead. Types 3 and 4 both add
                        // go_to_last_record_details, but only if the client config reports a last
                        // record. Any other value is logged as an error, and a missing key adds
                        // nothing.
                        if (sharedPreferences.contains("type")) {
                            switch (sharedPreferences.getInt("type", 0)) {
                                case 1:
                                    launchIntentForPackage.putExtra("go_to_callnote_activity", true);
                                    launchIntentForPackage.putExtra("name", this.activity.contactName);
                                    launchIntentForPackage.putExtra("number", this.activity.phoneNumber);
                                    break;
                                case 2:
                                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("feature_recorder", Context.MODE_PRIVATE).edit();
                                    edit.putString("name", this.activity.contactName);
                                    edit.putString("number", this.activity.phoneNumber);
                                    // commit writes synchronously, so the values are stored before
                                    // startActivity runs.
                                    edit.commit();
                                    break;
                                case 3:
                                    if (CalldoradoApplication.getInstance(this.activity).getClientConfig().isLastRecordAvailable()) {
                                        launchIntentForPackage.putExtra("go_to_last_record_details", true);
                                        break;
                                    }
                                    break;
                                case 4:
                                    if (CalldoradoApplication.getInstance(this.activity).getClientConfig().isLastRecordAvailable()) {
                                        launchIntentForPackage.putExtra("go_to_last_record_details", true);
                                        break;
                                    }
                                    break;
                                default:
                                    Logger.error(CallerIdActivity.TAG, "Wrong feature type specified");
                                    break;
                            }
                        }
                        this.activity.startActivity(launchIntentForPackage);
                        // access$11600 receives the re-engagement only after startActivity has
                        // returned.
                        CallerIdActivity.access$11600(this.activity, this.activity.reEngagement);
                        return;
                    } catch (PackageManager.NameNotFoundException e) {
                        return;
                    }
                }
                return;
            case 340:
                Logger.debug(CallerIdActivity.TAG, "EMAIL");
                this.activity.cardHelper.trackCardClick(this.activity, 340);
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_writeemail");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_writeemail");
                }
                // An empty recipient is used when there is no item, no email list, an empty list,
                // or a null or empty first address; only the first email is ever offered.
                if (this.activity.getItem() == null || this.activity.getItem().getEmails() == null || this.activity.getItem().getEmails().isEmpty()) {
                    EmailUtil.sendEmail(this.activity, "", "", "");
                    return;
                } else if (this.activity.getItem().getEmails().get(0).getAddress() == null || TextUtils.isEmpty(this.activity.getItem().getEmails().get(0).getAddress())) {
                    EmailUtil.sendEmail(this.activity, "", "", "");
                    return;
                } else {
                    EmailUtil.sendEmail(this.activity, this.activity.getItem().getEmails().get(0).getAddress(), "", "");
                    return;
                }
            case 350:
                Logger.debug(CallerIdActivity.TAG, "ALTERNATIVEBUSINESS");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_call_ab");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_call_ab");
                }
                this.activity.cardHelper.trackCardClick(this.activity, 350);
                // Replaces the first card of type 350 with a new card of type 351 that carries the
                // tapped card's phone, then refreshes the adapter. For example, types [300, 350,
                // 440] become [300, 351, 440]. If no 350 card is found, the list stays unchanged.
                while (i < this.activity.cardList.size()) {
                    if (this.activity.cardList.get(i).getType() == 350) {
                        CardItem cardItem = new CardItem();
                        cardItem.setType(351);
                        cardItem.setPhone(item.getPhone());
                        this.activity.cardList.set(i, cardItem);
                        this.activity.cardAdapter.setItems(this.activity.cardList);
                        this.activity.cardAdapter.notifyDataSetChanged();
                        return;
                    }
                    i++;
                }
                return;
            case 370:
                Logger.debug(CallerIdActivity.TAG, "WARN");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_warnyourfriends");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_warnyourfriends");
                }
                // Prefers the item's first phone number; a null item, a null or empty phone list,
                // or a null first entry keeps activity.phoneNumber.
                String number = this.activity.phoneNumber;
                if (!(this.activity.getItem() == null || this.activity.getItem().getPhones() == null || this.activity.getItem().getPhones().isEmpty() || this.activity.getItem().getPhones().get(0) == null)) {
                    number = this.activity.getItem().getPhones().get(0).getNumber();
                }
                Context context = this.activity;
                // The share text swaps the placeholder for the number, or for an empty string when
                // number is null, then appends one space and the store link for this package.
                String subject = LocalStrings.getStrings(context).avoidSpamTitle;
                // The share text template holds a "###" placeholder for the number
                String shareText = LocalStrings.getStrings(this.activity).spamWarningShareText.replace("###", number != null ? number : "") + " " + EventTracker.getStoreLink(this.activity.getPackageName());
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                try {
                    // createChooser with a null title lets the user pick the sharing app; any
                    // failure to start it is printed and swallowed.
                    context.startActivity(Intent.createChooser(shareIntent, null));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 380:
                Logger.debug(CallerIdActivity.TAG, "BANNERFREE");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_gopremium");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_gopremium");
                }
                Intent bannerFreeIntent = new Intent("com.example.caller.id.OPEN_BANNERFREE_FROM_CALLDORADO");
                // The broadcast is limited to this package and flagged fromCalldorado; from API 26
                // it goes through BroadcastSender, below that through sendBroadcast.
                bannerFreeIntent.setPackage(this.activity.getPackageName());
                bannerFreeIntent.putExtra("fromCalldorado", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BroadcastSender.send(this.activity, bannerFreeIntent);
                    return;
                } else {
                    this.activity.sendBroadcast(bannerFreeIntent);
                    return;
                }
            case 390:
                Logger.debug(CallerIdActivity.TAG, "HELPUS");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_helpusimprove");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_helpusimprove");
                }
                // The thank-you and the contact broadcast happen later in CallerIdActivity$15$4,
                // once a name is entered.
                DialogHandler.showHelpUsDialog(this.activity, this.activity.isManualSearch, new CallerIdActivity$15$4(this));
                return;
            case 400:
                // Only logged; no stats event or action follows.
                Logger.debug(CallerIdActivity.TAG, "NATIVE_ACTION");
                return;
            case 430:
                Logger.debug(CallerIdActivity.TAG, "GREETINGS");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_greetings");
                    return;
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_greetings");
                    return;
                }
            case 440:
                Logger.debug(CallerIdActivity.TAG, "REMINDER");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_reminder");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_reminder");
                }
                // The reminder itself is created in CallerIdActivity$15$1 when the dialog reports
                // a time.
                DialogHandler.showReminderDialog(this.activity, new CallerIdActivity$15$1(this));
                return;
            case 450:
                Logger.debug(CallerIdActivity.TAG, "RATE");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_rate");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_rate");
                }
                // A fresh RatingView per dialog carries the chosen stars into an optional written
                // review.
                DialogHandler.showRatingDialog(this.activity, new CallerIdActivity$15$5(this, new RatingView()));
                return;
            case 460:
                Logger.debug(CallerIdActivity.TAG, "SEARCHONGOOGLE");
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_searchongoogle");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_searchongoogle");
                }
                // The click is counted before this check, so a null item still reports the event
                // but opens no search.
                if (this.activity.item == null) {
                    return;
                }
                String query = null;
                // hasPhoneItem picks the source: the item's first phone number, which must be
                // present and non-empty, or else the number from the app's call info. URLEncoder
                // turns "+1 555 0100" into "%2B1+555+0100".
                if (this.activity.hasPhoneItem) {
                    if (this.activity.getItem() == null || this.activity.getItem().getPhones() == null || this.activity.getItem().getPhones().isEmpty() || this.activity.getItem().getPhones().get(0).getNumber() == null || TextUtils.isEmpty(this.activity.getItem().getPhones().get(0).getNumber())) {
                        return;
                    }
                    try {
                        query = URLEncoder.encode(this.activity.getItem().getPhones().get(0).getNumber(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    number = this.activity.app.getCallInfo().getPhoneNumber();
                    try {
                        query = URLEncoder.encode(number, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The encoded query is appended to the search URL and shown in an in-app web
                // dialog, not an external browser.
                DialogHandler.showWebDialog(this.activity, "http://www.google.com/search?q=" + query);
                return;
            case 480:
                // The call is placed first, and the stats event is reported afterwards.
                this.activity.callNumber(this.activity.phoneNumber);
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_calllog");
                    return;
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_calllog");
                    return;
                }
            case 490:
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_news");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_news");
                }
                // The news link opens through a generic VIEW intent only when cardNews and its
                // link are both non-null.
                if (!(this.activity.cardNews == null || this.activity.cardNews.getLink() == null)) {
                    uri = this.activity.cardNews.getLink();
                    Intent newsIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    this.activity.startActivity(newsIntent);
                    SearchDialogHelper.onExternalAppOpened(this.activity);
                    return;
                }
                return;
            case 670:
                if (this.activity.isManualSearch) {
                    StatsReceiver.reportRawEvent(this.activity, "search_click_favourite");
                } else {
                    StatsReceiver.reportRawEvent(this.activity, "aftercall_click_favourite");
                }
                // This card dials favouriteId rather than phoneNumber.
                this.activity.callNumber(this.activity.favouriteId);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCardInfoRequested(CardItem item) {
        String title = item.getTitle();
        String text = item.getText();
        // Type 310 gets the fixed title Weather, and its text is the card title, a newline and the
        // card text; e.g. title "Oslo" and text "12°" become "Weather" and "Oslo\n12°". Every
        // other type, 300 included, passes title and text unchanged.
        switch (item.getType()) {
            case 300:
                break;
            case 310:
                title = "Weather";
                text = item.getTitle() + "\n" + item.getText();
                break;
            default:
                break;
        }
        CallerIdActivity.access$11700(this.activity, title, text);
    }
}
