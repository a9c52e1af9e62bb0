/*
 * Decides when analytics events are created and cleared. Daily and monthly active/inactive
 * records, and per-partner daily init reports, are sent only when their stored last-report time is
 * from an earlier day or month. New rows go into StatsDatabase, and a repeating alarm wakes
 * StatsReceiver with ACTION_DAILY_ALARM. buildEventParams builds a key=value; string from the
 * client config and the batch's first version, and its overload builds one event's part.
 * handleDispatchStatus deletes a batch's rows only when its flag marks it as sent. deleteData
 * resets the stored times and partner preferences, so every report fires again.
 */
package com.calldorado.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

public class StatsManager {
    private static final String TAG = StatsManager.class.getSimpleName();

    /**
     * True when at least one network whose type name is WIFI or MOBILE, in any letter case,
     * reports connected. Networks of any other type are ignored, and a null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] nwInfoArr = connManager.getAllNetworkInfo();
            boolean wIsConnected = false;
            boolean mIsConnected = false;
            for (NetworkInfo nw : nwInfoArr) {
                if (nw.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (nw.isConnected()) {
                        wIsConnected = true;
                    }
                }

                if (nw.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (nw.isConnected()) {
                        mIsConnected = true;
                    }
                }
            }

            if ((wIsConnected || mIsConnected)) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Gets the ISO country code of the current network.
     *
     * @return lowercase country code, or an empty string if unavailable.
     */
    private static String getCountryIso(Context context) {
        // Any exception, or a missing telephony service, leaves the empty string.
        String locale = "";
        try {
            TelephonyManager telemamanger = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telemamanger != null) {
                locale = telemamanger.getNetworkCountryIso().toLowerCase(
                        Locale.ENGLISH);
            }

        } catch (Exception e) {
        }
        return locale;
    }


    /**
     * Builds the parameter string with package, ids, country and version.
     */
    public static String buildEventParams(Context context, EventList events) {
        CalldoradoApplication app = CalldoradoApplication.getInstance(context.getApplicationContext());
        ClientConfig config = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();
        String packageName = "";
        // The class and the no-argument method are named by strings decoded from encodedData; the
        // method is invoked on context, and its String result fills package=. Any failure is
        // rethrown unchecked, using the cause when there is one, so an InvocationTargetException
        // surfaces as the invoked method's own exception.
        try {
            Class<?> clazz = Class.forName(decodeString((byte) (key & 5), (byte) encodedData[38], (byte) (encodedData[38] + 1)));
            Method method = clazz.getMethod(decodeString((byte) encodedData[38], (byte) (encodedData[38] + 1), (byte) encodedData[38]));
            packageName = ((String) method.invoke(context));
        } catch (Throwable t) {
            if (t.getCause() != null) throw sneakyThrow(t.getCause());
            else throw sneakyThrow(t);
        }
        String country = getCountryIso(context.getApplicationContext());
        String cdoVer = null;
        // version= comes from the batch's first event, which getStats keeps single-version. A null
        // or empty batch falls back to the SDK version.
        if (events == null || events.isEmpty()) {
            cdoVer = CalldoradoApplication.getSdkVersion();
        } else {
            cdoVer = events.get(0).getCdoVersion();
        }
        // clid= carries the config's guid.
        String uniqueID = config.getGuid();
        String apid = config.getApid();
        String adid = config.getAdid();
        StringBuilder stringBuilder = new StringBuilder();
        // Field order is fixed and each value ends with ';', for example
        // ...country=us;version=...;. A null value is appended as the text null.
        stringBuilder.append("package=").append(packageName).append(";").append("adid=").append(adid).append(";")
            	.append("clid=").append(uniqueID).append(";").append("country=").append(country).append(";")
            	.append("version=").append(cdoVer).append(";").append("apid=").append(apid).append(";");
        return stringBuilder.toString();
    }

    static{
        // Must run before any decodeString call. encodedData and key are declared later without
        // initializers; static initializers run in source order, so giving those fields
        // initializers would overwrite the values set here.
        initEncodedData();
    }

    // The last two parameters first seed the start value and length, then serve as write position and step.
    private static String decodeString(byte indexSeed, int position, int step) {
        // index is the read offset into data, value is the first output byte, and end becomes the
        // last write position once the next lines run.
        int index = 26 - indexSeed * 22;
        int value = position * 6 + '\u0061';
        int end = step * 9 + 14;
        byte[] data = encodedData;
        byte[] out = new byte[end];
        end += -1;
        // When data is present, out[0] takes the start value. Each later byte is the previous
        // value minus (data[index] + 8), reading data one entry forward per byte, and the loop
        // returns when position reaches end.
        if (data == null) {
            step = index;
            position = 0;
        } else {
            out[0] = (byte)value;
            if (end == 0) {
                // new String(bytes, 0) maps each byte to the char with that low byte and a zero
                // high byte.
                return new String(out, 0);
            }

            position = 1;
            step = data[index];
        }

        while(true) {
            ++index;
            value += -step - 8;
            out[position] = (byte)value;
            if (position == end) {
                return new String(out, 0);
            }

            ++position;
            step = data[index];
        }
    }

    private static void initEncodedData() {
        // This is the table decodeString reads; key & 5 gives the indexSeed of the first decode.
        encodedData = new byte[]{18, -44, 13, -15, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        key = 187;
    }

    private static byte[] encodedData;
    private static int key;

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is thrown as it is, checked or not.
        // The method never returns normally, and its return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }


    /**
     * Builds the query string for a single event.
     */
    public static String buildEventParams(String event, long batchState, String timestampString) {
        // Logs batchState, which is the value placed in time=.
        Logger.debug(TAG, " Timestamp added before server transmit: " + batchState);
        // Values are joined as they are; for example ("x", 5, "y") gives
        // event=x;time=5;adunitid=y;.
        String fQuery = "event=" + event +
                ";time=" + batchState +
                ";adunitid=" + timestampString + ";";
        return fQuery;
    }


    /**
     * Deletes the batch's events once dispatched; keeps them when dispatch failed.
     */
    public static void handleDispatchStatus(Context context, EventList statBatchList){
        // A null or empty batch only logs, so deleteStats is never called with an empty id list.
        if (statBatchList != null && !statBatchList.isEmpty()) {
            // TYPE_FIRST keeps the rows, so a later getStats returns them again. TYPE_SECOND
            // deletes them by the batch's ids, and any other flag keeps them.
            switch (statBatchList.getFlagType()) {
                case EventList.Type.TYPE_FIRST:
                    Logger.debug(TAG, "Error did not send stat batch. " +
                            statBatchList.size() + " events stay in the " +
                            "database until nex batch");
                    break;
                case EventList.Type.TYPE_SECOND:
                    Logger.debug(TAG, "Completed " + statBatchList.size() + " events in string dispatch");
                    StatsDatabase.
                            getInstance(context).deleteStats(statBatchList);
                    break;
                default:
                    Logger.warn(TAG, "No status on batch");
                    break;
            }
        } else {
            Logger.warn(TAG,
                    "statBatchList = " + "null or empty in handleServiceDispatchCompletedCall");
        }
    }


    /**
     * Reports a partner init event at most once per day for the given caller.
     */
    public static void recordDailyPartnerInit(Context context, String caller) {
        // Each caller code is both the preference key for its last report time and the suffix of
        // the reported event name. A caller other than cu, p3 or tu does nothing, and a null
        // caller makes the string switch throw NullPointerException.
        SharedPreferences sharedPreferences = context.
                getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE);

        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();

        switch (caller) {
            case "cu":
                last.setTimeInMillis(sharedPreferences.getLong("cu", 0));

                // A stored 0 means never reported. Two times count as the same day when their
                // day-of-month and month match; otherwise the event is reported and now is saved
                // with commit, which writes before returning.
                if (last.getTimeInMillis()!= 0 && last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                        && last.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    break;
                } else {
                    // The event is reported before the time is saved, so if the save doesn't
                    // happen the next call reports again.
                    StatsReceiver.reportEventIfEnabled(context, "daily_init_data_partner_cu", null);
                    sharedPreferences.edit().putLong("cu", now.getTimeInMillis()).commit();
                }
                break;

            case "p3":
                last.setTimeInMillis(sharedPreferences.getLong("p3", 0));
                if (last.getTimeInMillis()!=0 && last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                        && last.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    break;
                } else {
                    StatsReceiver.reportEventIfEnabled(context, "daily_init_data_partner_p3", null);
                    sharedPreferences.edit().putLong("p3", now.getTimeInMillis()).commit();
                }
                break;

            case "tu":
                last.setTimeInMillis(sharedPreferences.getLong("tu", 0));
                if (last.getTimeInMillis()!= 0 && last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                        && last.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    break;
                } else {
                    StatsReceiver.reportEventIfEnabled(context, "daily_init_data_partner_tu", null);
                    sharedPreferences.edit().putLong("tu", now.getTimeInMillis()).commit();
                }
                break;
        }
    }

    /**
     * Reports a daily active user at most once per day.
     */
    public static void recordDailyActiveUser(Context context){
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        // Code 0 reads daily_active. A failed read also returns 0, so it counts as never reported.
        long lastAddActiveUser = StatsDatabase.getInstance(context).getActiveUserTimestamp(0);
        last.setTimeInMillis(lastAddActiveUser);
        // A report is made when the stored day-of-month or month differs from today's. For
        // example, a last time on day 5 and a call on day 6 of the same month reports; a second
        // call on day 6 doesn't.
        if (lastAddActiveUser == 0 || last.get(Calendar.DAY_OF_MONTH) != now.get(Calendar
                .DAY_OF_MONTH)
                || last.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {

            CalldoradoApplication.getInstance(context);
            String cdoVersion = CalldoradoApplication.getSdkVersion();

            StatModel stat = new StatModel("ActiveUsers",
                    System.currentTimeMillis(), null, cdoVersion);
            long rowID = StatsDatabase.getInstance(context).insertStat(stat);
            // daily_active moves to now only after the event row exists, so a failed insert is
            // retried on the next call.
            if (rowID != -1) {
                StatsDatabase.getInstance(context).updateActiveUser(0, now.getTimeInMillis());
                Logger.info(TAG, "addDailyActiveUsersStat for rowID = " + rowID);
            } else {
                Logger.error(TAG, "addDailyActiveUsersStat for rowID = " + rowID);
            }
        }
    }

    /**
     * Same gate and flow as recordDailyActiveUser, but with code 2 (daily_inactive) and an
     * InactiveUsers event.
     */
    public static void recordDailyInactiveUser(Context context){
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        long lastAddInactiveUser = StatsDatabase.getInstance(context).getActiveUserTimestamp(2);
        last.setTimeInMillis(lastAddInactiveUser);

        if (lastAddInactiveUser  == 0 || last.get(Calendar.DAY_OF_MONTH) != now.get(Calendar
                .DAY_OF_MONTH)
                || last.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {

            CalldoradoApplication.getInstance(context);
            String cdoVersion = CalldoradoApplication.getSdkVersion();

            StatModel stat = new StatModel("InactiveUsers",
                    System.currentTimeMillis(), null, cdoVersion);
            long rowID = StatsDatabase.getInstance(context).insertStat(stat);
            if (rowID != -1) {
                StatsDatabase.getInstance(context).updateActiveUser(2, now.getTimeInMillis());
                Logger.info(TAG, "addDailyInactiveUsersStat for rowID = " + rowID);
            } else {
                Logger.error(TAG, "addDailyInactiveUsersStat for rowID = " + rowID);
            }
        }
    }

    /**
     * Monthly gate on code 1 (monthly_active): it compares month and year, so the first call in a
     * new month reports and the later calls in that month don't.
     */
    public static void recordMonthlyActiveUser(Context context){
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        long lastAddActiveUser = StatsDatabase.getInstance(context).getActiveUserTimestamp(1);
        last.setTimeInMillis(lastAddActiveUser);

        if (lastAddActiveUser  == 0 || last.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                || last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {

            CalldoradoApplication.getInstance(context);
            String cdoVersion = CalldoradoApplication.getSdkVersion();

            StatModel stat = new StatModel("MonthlyActiveUsers",
                    System.currentTimeMillis(), null, cdoVersion);
            long rowID = StatsDatabase.getInstance(context).insertStat(stat);
            if (rowID != -1) {
                StatsDatabase.getInstance(context).updateActiveUser(1, now.getTimeInMillis());
                Logger.info(TAG, "addMonthlyActiveUsersStat for rowID = " + rowID);
            } else {
                Logger.error(TAG, "addMonthlyActiveUsersStat for rowID = " + rowID);
            }
        }
    }
    /**
     * Same as recordMonthlyActiveUser, but with code 3 (monthly_inactive) and a
     * MonthlyInactiveUsers event.
     */
    public static void recordMonthlyInactiveUser(Context context){
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        long lastAddInactiveUser = StatsDatabase.getInstance(context).getActiveUserTimestamp(3);
        last.setTimeInMillis(lastAddInactiveUser);

        if (lastAddInactiveUser  == 0 || last.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                || last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {


            CalldoradoApplication.getInstance(context);
            String cdoVersion = CalldoradoApplication.getSdkVersion();

            StatModel stat = new StatModel("MonthlyInactiveUsers",
                    System.currentTimeMillis(), null, cdoVersion);
            long rowID = StatsDatabase.getInstance(context).insertStat(stat);
            if (rowID != -1) {
                StatsDatabase.getInstance(context).updateActiveUser(3, now.getTimeInMillis());
                Logger.info(TAG, "addMonthlyInactiveUsersStat for rowID = " + rowID);
            } else {
                Logger.error(TAG, "addMonthlyInactiveUsersStat for rowID = " + rowID);
            }
        }
    }


    //Sets up the repeating daily stats alarm
    public static void scheduleDailyAlarm(Context context){
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long alarmMills = Calendar.getInstance().getTimeInMillis();
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();

        // A non-zero stats interval from config only delays the first alarm; repeats stay one day
        // apart. For example, an interval of 3600000 fires one hour from now and then every 24
        // hours.
        long interval = AlarmManager.INTERVAL_DAY;
        if (config.getStatsInterval() != 0) {
            interval = config.getStatsInterval();
        }
        Intent myIntent = new Intent(context, StatsReceiver.class);
        myIntent.setAction("ACTION_DAILY_ALARM");
        // The same receiver, action and request code 1 give a matching PendingIntent, so each call
        // replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (am != null) {
            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
            am.setRepeating(AlarmManager.RTC_WAKEUP, alarmMills + interval, AlarmManager.INTERVAL_DAY, pendingIntent);
            Logger.debug(TAG, "Stat alarm set/updated");
        } else {
            Logger.warn(TAG, "AlarmManager was null - postponing stats");
        }
    }

    /**
     * Wipes the SDK's stored stats: the queued events, the active-user times and the partner-init
     * times. False when the database could not be cleared.
     */
    public static boolean deleteData(Context context) {
        StatsDatabase stats = StatsDatabase.getInstance(context);
        try {
            SQLiteDatabase db = stats.getWritableDatabase();
            // Empties the events queue. The active_users row is kept, but its four times are set
            // to 0, so each record method reports again on its next call.
            db.delete("events", null, null);
            ContentValues never = new ContentValues();
            never.put("daily_active", 0);
            never.put("monthly_active", 0);
            never.put("daily_inactive", 0);
            never.put("monthly_inactive", 0);
            db.update("active_users", never, "_id = ?", new String[]{"1"});
        } catch (Exception e) {
            Logger.error(TAG, "deleteData: " + e);
            return false;
        } finally {
            // The helper closes whether or not the database steps worked; on failure the
            // preferences are left untouched.
            stats.close();
        }
        // Clears every third_party_prefs key, so each partner init is reported again; the returned
        // value is whether commit succeeded.
        return context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
