package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad overlays the server configured (ClientConfig's "adOverlayConfig"): a JSON array of
 * {"id", "timeToDismiss" (ms), "percentageToCover" (0 to 1)}.
 */
public class AdOverlayList extends ArrayList<AdOverlayModel> {

    private static final String TAG = AdOverlayList.class.getSimpleName();

    public static AdOverlayList getInstance(Context context) {
        AdOverlayList list = new AdOverlayList();
        String config = CalldoradoApplication.getInstance(context).getClientConfig().getAdOverlayConfig();
        if (config == null || config.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                list.add(new AdOverlayModel(entry.getString("id"), entry.optInt("timeToDismiss", 0),
                        (float) entry.optDouble("percentageToCover", 0)));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "adOverlayConfig is no overlay list: " + e.getMessage());
        }
        return list;
    }
}
