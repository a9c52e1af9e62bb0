package callerid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The numbers the user looked up, newest first, each with the name found; kept in preferences.
 */
public class SearchHistory {

    private static final int MAX_ENTRIES = 50;
    private static SearchHistory instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SearchHistory(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static synchronized SearchHistory getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new SearchHistory(app);
        }
        return instance;
    }

    /**
     * Puts the number first; an older entry of the same number is dropped.
     */
    public void add(String phone, String name) {
        JSONArray old = getEntries();
        JSONArray entries = new JSONArray();
        try {
            entries.put(new JSONObject().put("phone", phone).put("name", name)
                    .put("time", System.currentTimeMillis()));
            for (int i = 0; i < old.length() && entries.length() < MAX_ENTRIES; i++) {
                JSONObject entry = old.getJSONObject(i);
                if (phone == null || !phone.equals(entry.optString("phone", null))) {
                    entries.put(entry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString("entries", entries.toString()).apply();
    }

    private JSONArray getEntries() {
        try {
            return new JSONArray(preferences.getString("entries", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
