package callerid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last call as the SDK saw it: its number, direction, whether it was answered, its time, the
 * number last searched for it, and whether the after-call screen may start (0) or not.
 * Kept in preferences, so that it outlives the process between the call and the screen.
 */
public class CallHistoryProvider {

    private final SharedPreferences preferences;

    public CallHistoryProvider(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("call_history", Context.MODE_PRIVATE);
    }

    public String getPhoneNumber() {
        return preferences.getString("phoneNumber", null);
    }

    public void setPhoneNumber(String phoneNumber) {
        preferences.edit().putString("phoneNumber", phoneNumber).apply();
    }

    public boolean isIncoming() {
        return preferences.getBoolean("incoming", false);
    }

    public boolean isCompleted() {
        return preferences.getBoolean("completed", false);
    }

    public long getCallTime() {
        return preferences.getLong("callTime", System.currentTimeMillis());
    }

    public int getActivityStartState() {
        return preferences.getInt("activityStartState", 0);
    }

    public void setSearchedPhone(String phone) {
        preferences.edit().putString("searchedPhone", phone).apply();
    }

    public void setIncoming(boolean incoming) {
        preferences.edit().putBoolean("incoming", incoming).apply();
    }

    public void setCompleted(boolean completed) {
        preferences.edit().putBoolean("completed", completed).apply();
    }

    public void setCallTime(long callTime) {
        preferences.edit().putLong("callTime", callTime).apply();
    }
}
