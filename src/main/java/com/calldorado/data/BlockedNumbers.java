package com.calldorado.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The numbers the user blocked, kept in the app's preferences: each key is a number, its value a
 * label (null for none). setNumbers stores the whole map.
 */
public class BlockedNumbers {

    private static final String PREFS = "cdo_blocked_numbers";

    private final SharedPreferences prefs;
    private final Map<String, String> numbers = new HashMap<>();

    public BlockedNumbers(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String label = (String) entry.getValue();
            numbers.put(entry.getKey(), label.isEmpty() ? null : label);
        }
    }

    public Map<String, String> getNumbers() {
        return numbers;
    }

    public void setNumbers(Map<String, String> numbers) {
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, String> entry : numbers.entrySet()) {
            if (entry.getKey() != null) {
                editor.putString(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        editor.apply();
        if (numbers != this.numbers) {
            this.numbers.clear();
            this.numbers.putAll(numbers);
        }
    }
}
