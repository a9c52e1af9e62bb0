/*
 * Coordinates one manual number search through a single process-wide instance that holds the
 * listener, the searched number and an overlay flag. The notify methods pass each stage to the
 * listener, and sending also starts ad loading. Success, or a failure with no result, opens the
 * caller screen with the server search from client config or with a one-item fallback. Both end
 * paths clear the bypass flag in client config. The number set through setSearchNumber is the one
 * the fallback and the intent extras carry.
 */
package com.calldorado.manual_search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;

import java.util.ArrayList;

import org.json.JSONObject;

public class ManualSearchManager {

    private static ManualSearchManager instance;
    private static final String TAG = "S28";

    private CDOSearchProcessListener searchProcessListener;
    private String searchNumber;
    private boolean triggeredFromWic;
    private Context context;

    private ClientConfig clientConfig;

    private ManualSearchManager(Context context) {
        this.context = context;
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
    }

    /**
     * Uses double-checked locking. Only the context from the first call is kept, and later
     * arguments are ignored.
     */
    public static ManualSearchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ManualSearchManager.class) {
                if (instance == null)
                    instance = new ManualSearchManager(context);
            }
        }
        return instance;
    }

    public void setSearchProcessListener(CDOSearchProcessListener listener) {
        this.searchProcessListener = listener;
    }

    public void notifySearchSent() {
        if (searchProcessListener != null) {
            searchProcessListener.onSearchSent();

            // API 23 and above use the job service variant, and older versions use the plain
            // service. Neither runs without a listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AdLoadingJobService.startAction(context, "SEARCH_INTENT");
            } else {
                AdLoadingService.startAction(context, "SEARCH_INTENT");
            }
        }
    }

    public void notifySearchSuccess() {
        if (searchProcessListener != null) {
            searchProcessListener.onSearchSuccess();
            startCallerIdActivity();
        }
        // Runs whether or not a listener is set.
        clientConfig.setBypassActionRec(false);
        Logger.debug(TAG, "onSearchSuccess - bypassing set to false");
    }

    public void notifySearchFailed(String error) {
        if (searchProcessListener != null) {
            searchProcessListener.onSearchFailed(error);
            // Only this error code opens the caller screen. The error must not be null here,
            // because equals is called on it.
            if (error.equals("ERROR_SERVER_NO_RESULT")) {
                startCallerIdActivity();
            }
        }

        clientConfig.setBypassActionRec(false);
        Logger.error(TAG, "onSearchFailed - bypassing set to false " + error);
    }

    private void startCallerIdActivity() {
        Logger.info(TAG, "Starting activity after manual search");

        CalldoradoApplication cda = CalldoradoApplication.getInstance(context);
        Intent intent = new Intent(context, CallerIdActivity.class);

        // The flag is read and cleared before anything else, so it applies to one launch only,
        // even a launch that is later skipped below.
        boolean triggeredFromWic = this.triggeredFromWic;
        this.triggeredFromWic = false;

        Bundle bundle = new Bundle();
        Search content = cda.getClientConfig().getServerSearch();
        Contact contact = null;

        // A missing server search, or one with status 100 or 101, is replaced by the fallback and
        // marked screen_type 6. Any other status keeps the server result with screen_type 1.
        if (content == null) {
            Logger.debug(TAG, "serverSearch==null");
            content = buildFallbackSearch();
            bundle.putInt("screen_type", 6);
        } else {
            Logger.debug(TAG, "serverSearch=" + content.toString());
            if (content.getStatusCode() == 100 || content.getStatusCode() == 101) {
                content = buildFallbackSearch();
                bundle.putInt("screen_type", 6);
            } else {
                bundle.putInt("screen_type", 1);
            }

            // The contact lookup runs whenever a server search existed, even one just replaced by
            // the fallback. When the server search is missing, no lookup happens.
            if (content.getItems() != null && !content.getItems().isEmpty()) {
                if (((Item) content.getItems().get(0)).getPhoneNumber() != null) {
                    Logger.debug(TAG, "check if contact");
                    contact = ContactApi.getInstance().getContact(context,
                            ((Item) content.getItems().get(0)).getPhoneNumber().toString());
                }
            }
        }


        JSONObject searchAsJSON = Search.toJson(content);
        bundle.putBoolean("manualSearch", true);

        // For the fallback, isBusiness ends up false on either branch, since its only item is
        // built as non-business.
        if (Search.hasItems(content)) {
            bundle.putBoolean("isBusiness", ((Item) content.getItems().get(0)).isBusiness());
        } else {
            bundle.putBoolean("isBusiness", false);
        }

        if (searchAsJSON != null) {
            Logger.debug(TAG, "searchAsJSON= " + searchAsJSON.toString());
            bundle.putString("search", searchAsJSON.toString());
        } else {
           Logger.error(TAG, "searchAsJSON==null");
        }

        bundle.putBoolean("postLoading", true);
        bundle.putBoolean("isIncoming", true);

        if (contact != null) {
            Logger.debug(TAG, "adding isInContacts flag");
            bundle.putBoolean("isInContacts", true);
        }

        intent.putExtra("postLoading", true);
        intent.putExtra("isSearch", true);
        intent.putExtra("searchNumber", searchNumber);
        intent.putExtra("triggerAcFromHost", true);
        intent.putExtra("triggeredFromWic", triggeredFromWic);
        intent.putExtras(bundle);
        // NEW_TASK is required because the stored context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_FROM_BACKGROUND);

        // While the call history provider reports a non-zero start state, the launch is dropped
        // unless the overlay triggered this search.
        if (CalldoradoApplication.getInstance(context.getApplicationContext()).getCallHistoryProvider().getActivityStartState() != 0 && !triggeredFromWic) {
            Logger.debug(TAG, "Skipping start of activity");
            return;
        }

        try {
            Logger.debug(TAG, "Starting calleridactivity");
            context.startActivity(intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private Search buildFallbackSearch() {
        // Yields one non-business item holding one phone with the searched number.
        Search r = new Search();
        Item i = new Item();
        i.setBusiness(Boolean.FALSE);
        ArrayList<Phone> phones = new ArrayList<>();
        Phone phone = new Phone();
        // The number is null when setSearchNumber was never called.
        phone.setNumber(searchNumber);
        phones.add(phone);
        i.setPhones(phones);
        ArrayList<Item> items = new ArrayList<>();
        items.add(i);
        r.setItems(items);
        r.setStatusCode(Integer.valueOf(0));
        return r;
    }

    public void setSearchNumber(String searchNumber) {
        this.searchNumber = searchNumber;
    }

    /**
     * Whether the in-call overlay started this search; it travels with the search request, and the
     * next caller screen launch reads it.
     */
    public void setTriggeredFromWic(boolean triggeredFromWic) {
        // The next caller screen attempt clears this flag, even when that attempt skips the
        // launch.
        this.triggeredFromWic = triggeredFromWic;
    }
}
