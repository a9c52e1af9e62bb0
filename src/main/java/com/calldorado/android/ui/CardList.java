package com.calldorado.android.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cards of the after-call screen.
 */
public class CardList {

    /**
     * The card lists that ClientConfig keeps under "CardLists". Its JSON is kept as received:
     * fromJson and toJson hand the same entries back and forth.
     */
    public static class CardListConfig {

        private JSONObject entries = new JSONObject();

        public static CardListConfig fromJson(JSONObject json) {
            CardListConfig result = new CardListConfig();
            if (json != null) {
                try {
                    result.entries = new JSONObject(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public static JSONObject toJson(CardListConfig value) {
            if (value == null) {
                return null;
            }
            try {
                return new JSONObject(value.entries.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
