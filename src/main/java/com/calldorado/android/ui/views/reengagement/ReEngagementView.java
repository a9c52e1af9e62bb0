/*
 * A LinearLayout holding the current ReEngagement and the launching Intent. It writes REENGAGE
 * events to DatabaseDao when the click listeners call recordEvent. setReEngagement must run before
 * a click, because the listeners' deep link and the event's id both read reEngagement. A static
 * byte table and offset are set once when the class loads.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.db.dao.DatabaseDao;
import com.calldorado.android.db.dao.EventModel;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.Search;

import java.util.Calendar;
import java.util.TimeZone;

public class ReEngagementView extends LinearLayout {
    /**
     * Filled once by initEncodedData from the static block when the class loads.
     */
    private static byte[] encodedData = null;
    private static int encodedOffset;

    static {
        initEncodedData();
    }

    private static final String TAG = ReEngagementView.class.getSimpleName();

    protected ReEngagementView(Context context, Intent intent) {
        super(context);
        // hostContext supplies the application context for the config and database lookups in
        // recordEvent. intent carries the "search" and "missedCall" extras.
        this.hostContext = context;
        this.intent = intent;
    }

    ReEngagement reEngagement;
    private Context hostContext;
    private Intent intent;

    public void setReEngagement(ReEngagement reEngagement) {
        this.reEngagement = reEngagement;
    }


    /**
     * Logs one REENGAGE event for the caller in the "search" extra. It is MISSED when "missedCall"
     * is true, otherwise COMPLETED. Returns without logging if the caller has no phones. Only the
     * first phone's number is used. intent and hostContext come from the constructor.
     */
    final void recordEvent() {

        Item callerIdFromIntent = Search.getItem((Search) intent.getSerializableExtra("search"));
        String phoneNumber;
        boolean isMissedCall = intent.getBooleanExtra("missedCall", false);
        if (callerIdFromIntent == null || callerIdFromIntent.getPhones() == null || callerIdFromIntent.getPhones().size() == 0) {
            return;
        }
        phoneNumber = ((Phone) callerIdFromIntent.getPhones().get(0)).getNumber();

        // isSaved is true when a contact matches the first phone number.
        boolean isSaved = ContactApi.getInstance().getContactByPhone(getContext(), phoneNumber, true) != null;
        boolean isBusiness = callerIdFromIntent != null && callerIdFromIntent.isBusiness();

        // The client config's enabled flag is stored with the event; it does not decide whether
        // logging happens.
        boolean isEnabled = CalldoradoApplication.getInstance(hostContext.getApplicationContext()).getClientConfig().isEnabled();
        Calendar calendar = Calendar.getInstance();
        // dateFormat is a shared static, so its time zone is set to UTC on every call before
        // formatting. The stored timestamp is therefore always UTC.
        EventModel.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String formattedDate = EventModel.dateFormat.format(calendar.getTime());

        if (callerIdFromIntent.getPhones() != null && callerIdFromIntent.getPhones().size() > 0) {
            if (((Phone) callerIdFromIntent.getPhones().get(0)).getNumber() != null) {
                DatabaseDao dao = DatabaseDao.getInstance(hostContext.getApplicationContext());

                // A missing "missedCall" extra defaults to false, which gives COMPLETED.
                EventModel.CallStatus callStatus = isMissedCall ? EventModel.CallStatus.MISSED : EventModel.CallStatus.COMPLETED;
                EventModel.Action action = EventModel.Action.REENGAGE;
                EventModel event = new EventModel(callStatus,
                        isBusiness, isEnabled, isSaved, action, formattedDate, reEngagement.getId(), "");


                dao.insertEvent(event);
            }
        }
    }

    private static void initEncodedData() {
        encodedData = new byte[]{6, 35, -50, 81, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27,
                4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        encodedOffset = 176;
    }
}
