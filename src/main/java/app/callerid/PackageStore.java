package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The apps sharing the SDK as this app last heard of them, and the one among them with priority.
 */
public class PackageStore {

    private final Context context;
    private final SharedPreferences preferences;

    public PackageStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("package_store", Context.MODE_PRIVATE);
    }

    public String getOwnPackageName() {
        return context.getPackageName();
    }

    /**
     * The stored priority package, else the first of the package list; null when neither is known.
     */
    public PackageEntry getPriorityPackage() {
        String priority = preferences.getString("priorityPackage", null);
        if (priority != null) {
            return new PackageEntry(priority, null);
        }
        PackageList list = getPackageList();
        return list != null && !list.getEntries().isEmpty() ? list.getEntries().get(0) : null;
    }

    public void setPriorityPackage(String packageName) {
        preferences.edit().putString("priorityPackage", packageName).apply();
    }

    public PackageList getPackageList() {
        String json = preferences.getString("packageList", null);
        try {
            return json != null ? PackageList.fromJson(new JSONObject(json)) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setPackageList(PackageList list) {
        preferences.edit().putString("packageList", PackageList.toJson(list).toString()).apply();
    }
}
