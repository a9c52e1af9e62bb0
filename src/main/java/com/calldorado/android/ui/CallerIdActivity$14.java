/*
 * Routes clicks on the caller screen's cards by their type code. Most branches first broadcast a
 * statistics event whose name starts with search_ when the screen came from a manual search, and
 * aftercall_ otherwise. Each branch then acts: it opens a map, an email, a share sheet, a web page
 * or a dialog, launches the host app, dials a number, or swaps a card in place. Dialog branches
 * pass callback objects that hold this instance so they can reach the activity later. Info clicks
 * instead show the card's text through access$9500.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.consent.LocalizedStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.search_dialog.SearchDialogUtil;
import com.calldorado.android.ui.CardList.CardItem;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.views.Rating;
import com.calldorado.data.Email;
import com.calldorado.data.Phone;
import com.calldorado.data.ReEngagement;
import com.calldorado.util.CallLogUtil;
import com.calldorado.util.DisplayUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractCollection;

final class CallerIdActivity$14 implements CardItem.CardViewType {
    final CallerIdActivity activity;

    CallerIdActivity$14(CallerIdActivity callerIdActivity) {
        this.activity = callerIdActivity;
    }

    @Override
    public final void onCardClick(CardItem cardItem) {
        String str;
        int g = cardItem.getType();
        // Each case returns on its own; unknown type codes fall to default and do nothing.
        switch (g) {
            // Call counter and weather cards only record the click.
            case 300:
                Logger.log(CallerIdActivity.LOG_TAG, "CALLINFO");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_call_counter");
                    return;
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_call_counter");
                    return;
                }
            case 310:
                Logger.log(CallerIdActivity.LOG_TAG, "WEATHERINFO");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_weather");
                    return;
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_weather");
                    return;
                }
            case 320:
                Logger.log(CallerIdActivity.LOG_TAG, "ADDRESS");
                // The click is handed to contactFetcher before any stats or navigation.
                this.activity.contactFetcher.handleCardClick(this.activity, 320);
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_maps");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_maps");
                }
                // With no item, or with an item whose address list is null or empty, the address
                // stays empty and nothing opens.
                if (this.activity.getItem() != null) {
                    Logger.log(CallerIdActivity.LOG_TAG, "item not null");
                    str = "";
                    AbstractCollection addresses = this.activity.getItem().getAddresses();
                    String address = (addresses == null || addresses.isEmpty()) ? str : this.activity.getAddress(0);
                    if (!address.isEmpty()) {
                        Logger.log(CallerIdActivity.LOG_TAG, "address is not empty");
                        // The address is URL encoded before it is appended to the query.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(address)));
                        // Binding the intent to the maps package and checking resolveActivity
                        // makes the click do nothing when that app is absent, instead of throwing
                        // ActivityNotFoundException.
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            this.activity.startActivity(intent);
                            // The search dialog is dismissed only after the map has actually been
                            // started.
                            SearchDialogUtil.dismiss(this.activity);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 330:
                Logger.log(CallerIdActivity.LOG_TAG, "REENGAGEMENT");
                // Without a re-engagement object the click is ignored and no stats event is sent.
                if (this.activity.reEngagement != null) {
                    // Dynamic banner and dynamic text count as dynamic clicks; every other type
                    // counts as static.
                    if (this.activity.reEngagement.getType() == ReEngagement.Type.DYNAMIC_BANNER || this.activity.reEngagement.getType() == ReEngagement.Type.DYNAMIC_TEXT) {
                        StatsReceiver.broadcastReEngagementClick(this.activity, "dynamic");
                    } else {
                        StatsReceiver.broadcastReEngagementClick(this.activity, "static");
                    }
                    PackageManager packageManager = this.activity.getPackageManager();
                    try {
                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(this.activity.getPackageName());
                        if (launchIntentForPackage != null) {
                            launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
                            // of the launch activity is brought forward and the activities above
                            // it are cleared.
                            launchIntentForPackage.addFlags(67108864);
                            Logger.log(CallerIdActivity.LOG_TAG, "ReEngagementField prefix path: " + this.activity.reEngagement.getPrefixPath());
                            // The re-engagement prefix path becomes the intent's data Uri for the
                            // launched app to read.
                            launchIntentForPackage.setData(Uri.parse(this.activity.reEngagement.getPrefixPath()));
                            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("feature_config", Context.MODE_PRIVATE);
                            // The stored feature_config type picks the extra payload; when the key
                            // is absent, the app is launched with only the data Uri.
                            if (sharedPreferences.contains("type")) {
                                switch (sharedPreferences.getInt("type", 0)) {
                                    case 1:
                                        // Type 1 passes the contact name and number as extras
                                        // alongside the go_to_callnote_activity flag.
                                        launchIntentForPackage.putExtra("go_to_callnote_activity", true);
                                        launchIntentForPackage.putExtra("name", this.activity.contactName);
                                        launchIntentForPackage.putExtra("number", this.activity.phoneNumber);
                                        break;
                                    case 2:
                                        // Type 2 writes the name and number to feature_recorder
                                        // preferences instead; commit() is synchronous, so they
                                        // are stored before the app starts.
                                        SharedPreferences.Editor edit = this.activity.getSharedPreferences("feature_recorder", Context.MODE_PRIVATE).edit();
                                        edit.putString("name", this.activity.contactName);
                                        edit.putString("number", this.activity.phoneNumber);
                                        edit.commit();
                                        break;
                                    case 3:
                                        // Types 3 and 4 behave alike: the last-record flag is
                                        // added only when the client config reports recordings.
                                        if (CalldoradoApplication.getInstance(this.activity).getClientConfig().hasRecordings()) {
                                            launchIntentForPackage.putExtra("go_to_last_record_details", true);
                                        }
                                        break;
                                    case 4:
                                        if (CalldoradoApplication.getInstance(this.activity).getClientConfig().hasRecordings()) {
                                            launchIntentForPackage.putExtra("go_to_last_record_details", true);
                                        }
                                        break;
                                    default:
                                        // An unknown type is logged, but the launch still goes
                                        // ahead.
                                        Logger.error(CallerIdActivity.LOG_TAG, "Wrong feature type specified");
                                        break;
                                }
                            }
                            this.activity.startActivity(launchIntentForPackage);
                            // access$9400 receives the re-engagement only after startActivity has
                            // returned.
                            CallerIdActivity.access$9400(this.activity, this.activity.reEngagement);
                            return;
                        }
                        // A missing launch intent is turned into NameNotFoundException, which the
                        // catch below swallows, so nothing launches and no error is shown.
                        throw new PackageManager.NameNotFoundException();
                    } catch (PackageManager.NameNotFoundException e) {
                        return;
                    }
                } else {
                    return;
                }
            case 340:
                Logger.log(CallerIdActivity.LOG_TAG, "EMAIL");
                this.activity.contactFetcher.handleCardClick(this.activity, 340);
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_writeemail");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_writeemail");
                }
                // No item, no email list or an empty list opens the email composer with every
                // field blank.
                if (this.activity.getItem() == null || this.activity.getItem().getEmails() == null || this.activity.getItem().getEmails().isEmpty()) {
                    CallLogUtil.sendEmail(this.activity, "", "", "");
                    return;
                } else if (((Email) this.activity.getItem().getEmails().get(0)).getAddress() == null || TextUtils.isEmpty(((Email) this.activity.getItem().getEmails().get(0)).getAddress())) {
                    CallLogUtil.sendEmail(this.activity, "", "", "");
                    return;
                } else {
                    CallLogUtil.sendEmail(this.activity, ((Email) this.activity.getItem().getEmails().get(0)).getAddress(), "", "");
                    return;
                }
            case 350:
                Logger.log(CallerIdActivity.LOG_TAG, "ALTERNATIVEBUSINESS");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_call_ab");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_call_ab");
                }
                // After the stats event and the fetcher call, the first card of type 350 is
                // replaced by a new type 351 card that carries the clicked card's alternative
                // businesses, and the adapter is then reset and refreshed. Any later 350 cards
                // stay as they are, and with no 350 card the list is unchanged.
                this.activity.contactFetcher.handleCardClick(this.activity, 350);
                int i = 0;
                while (i < this.activity.cards.size()) {
                    if (((CardItem) this.activity.cards.get(i)).getType() == 350) {
                        CardItem cardItem2 = new CardItem();
                        cardItem2.setType(351);
                        cardItem2.setAlternativeBusinesses(cardItem.getAlternativeBusinesses());
                        this.activity.cards.set(i, cardItem2);
                        this.activity.cardAdapter.setItems(this.activity.cards);
                        this.activity.cardAdapter.notifyDataSetChanged();
                        return;
                    }
                    i++;
                }
                return;
            case 370:
                Logger.log(CallerIdActivity.LOG_TAG, "WARN");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_warnyourfriends");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_warnyourfriends");
                }
                // The item's first phone is preferred, otherwise the activity's phoneNumber is
                // used; a null number becomes an empty string in the text.
                if (this.activity.getItem() != null && this.activity.getItem().getPhones() != null && !this.activity.getItem().getPhones().isEmpty() && this.activity.getItem().getPhones().get(0) != null) {
                    str = ((Phone) this.activity.getItem().getPhones().get(0)).getNumber();
                } else {
                    str = this.activity.phoneNumber;
                }
                Context context = this.activity;
                String subject = LocalizedStrings.getInstance(this.activity).warnFriendsSubject;
                // Example: a template "Number ### called" with number 555 gives "Number 555 called
                // " followed by the store link for this package.
                String text = LocalizedStrings.getInstance(this.activity).warnFriendsText.replace("###", str != null ? str : "") + " " + DisplayUtils.getStoreLink(this.activity.getPackageName());
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                shareIntent.putExtra("android.intent.extra.TEXT", text);
                try {
                    // The chooser has no title, and any failure to start it is only printed,
                    // leaving the screen as it was.
                    context.startActivity(Intent.createChooser(shareIntent, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 380:
                Logger.log(CallerIdActivity.LOG_TAG, "BANNERFREE");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_gopremium");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_gopremium");
                }
                // The premium broadcast is limited to the package given by the client config's app
                // name, and it carries a flag saying it came from this screen.
                Intent intent2 = new Intent("com.ciamedia.caller.id.OPEN_BANNERFREE_FROM_CALLDORADO");
                intent2.setPackage(CalldoradoApplication.getInstance(this.activity).getClientConfig().getAppName());
                intent2.putExtra("fromCalldorado", true);
                this.activity.sendBroadcast(intent2);
                return;
            case 390:
                Logger.log(CallerIdActivity.LOG_TAG, "HELPUS");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_helpusimprove");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_helpusimprove");
                }
                // The entered name comes back through CallerIdActivity$14$1.
                DialogHandler.showHelpUsDialog(this.activity, this.activity.manualSearch, new CallerIdActivity$14$1(this));
                return;
            case 400:
                // Native action cards are only logged.
                Logger.log(CallerIdActivity.LOG_TAG, "NATIVE_ACTION");
                return;
            case 430:
                Logger.log(CallerIdActivity.LOG_TAG, "GREETINGS");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_greetings");
                    return;
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_greetings");
                    return;
                }
            case 440:
                Logger.log(CallerIdActivity.LOG_TAG, "REMINDER");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_reminder");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_reminder");
                }
                // The chosen time is handled by CallerIdActivity$14$2.
                DialogHandler.showReminderDialog(this.activity, new CallerIdActivity$14$2(this));
                return;
            case 450:
                Logger.log(CallerIdActivity.LOG_TAG, "RATE");
                // Rate clicks send a stats event only in search mode.
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_rate");
                }
                // Each click gets a new Rating, which holds the stars and the review between the
                // rating and review dialogs.
                Rating rating = new Rating();
                DialogHandler.showRatingDialog(this.activity, new CallerIdActivity$14$4(this, rating));
                return;
            case 460:
                Logger.log(CallerIdActivity.LOG_TAG, "SEARCHONGOOGLE");
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_searchongoogle");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_searchongoogle");
                }
                // Nothing opens when the item field is null, though the stats event has already
                // been sent.
                if (this.activity.item != null) {
                    String encode;
                    // Without a search, the number comes from the current call info. With one, it
                    // comes from the item's first phone, and a null or empty first phone opens
                    // nothing.
                    if (!this.activity.hasSearch) {
                        String number = this.activity.app.getCallInfo().getPhoneNumber();
                        try {
                            // URL encoding keeps the number a single query value; for example,
                            // "+45 12" becomes "%2B45+12".
                            encode = URLEncoder.encode(number, "utf-8");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                            encode = null;
                        }
                        String url = "http://www.google.com/search?q=" + encode;
                        DialogHandler.showWebDialog(this.activity, url);
                        return;
                    } else if (this.activity.getItem() != null && this.activity.getItem().getPhones() != null && !this.activity.getItem().getPhones().isEmpty() && ((Phone) this.activity.getItem().getPhones().get(0)).getNumber() != null && !TextUtils.isEmpty(((Phone) this.activity.getItem().getPhones().get(0)).getNumber())) {
                        try {
                            encode = URLEncoder.encode(((Phone) this.activity.getItem().getPhones().get(0)).getNumber(), "utf-8");
                        } catch (UnsupportedEncodingException e3) {
                            e3.printStackTrace();
                            encode = null;
                        }
                        String url = "http://www.google.com/search?q=" + encode;
                        DialogHandler.showWebDialog(this.activity, url);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Favourite cards dial favouriteUrl through callNumber.
            case 670:
                if (this.activity.manualSearch) {
                    StatsReceiver.broadcastEvent(this.activity, "search_click_favourite");
                } else {
                    StatsReceiver.broadcastEvent(this.activity, "aftercall_click_favourite");
                }
                this.activity.callNumber(this.activity.favouriteUrl);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCardInfoClick(CardItem cardItem) {
        String e = cardItem.getTitle();
        String f = cardItem.getText();
        switch (cardItem.getType()) {
            case 300:
                CallerIdActivity.access$9500(this.activity, e, f);
                return;
            case 310:
                CallerIdActivity.access$9500(this.activity, "Weather", cardItem.getTitle() + "\n" + cardItem.getText());
                return;
            default:
                CallerIdActivity.access$9500(this.activity, e, f);
                return;
        }
    }
}
