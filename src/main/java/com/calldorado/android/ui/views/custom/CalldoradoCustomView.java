/*
 * A View subclass that gives subclasses empty lifecycle hooks and keeps typed key-value settings
 * in the private "feature_config" SharedPreferences file. saveFeatureConfig writes one value and
 * getFeatureConfig reads one back. In both, the type is chosen by the runtime class of the value
 * or the default. getPhoneNumber and getContactName read two fixed keys through that same read
 * path. The Calldorado context and snack bar container are only held for callers to set.
 */
package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CalldoradoCustomView extends View {
    public static String className = CalldoradoCustomView.class.getName();
    private Context calldoradoContext;
    private ViewGroup snackBarContainer;

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /**
     * Each call builds a new, empty layout on this view's context; nothing is cached or attached.
     */
    public RelativeLayout getRelativeViewGroup() {
        RelativeLayout viewGroup = new RelativeLayout(getContext());
        return viewGroup;
    }

    public LinearLayout getLinearViewGroup() {
        LinearLayout viewGroup = new LinearLayout(getContext());
        return viewGroup;
    }

    /**
     * Only Integer, String, Boolean, Long and Float values are stored. Any other type, including
     * null, writes nothing, yet commit still runs. commit is synchronous, so the value is on disk
     * when this returns.
     */
    public void saveFeatureConfig(String featureKey, Object featureValue) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit();
        if (featureValue instanceof Integer) {
            editor.putInt(featureKey, (Integer) featureValue);
        } else if (featureValue instanceof String) {
            editor.putString(featureKey, (String) featureValue);
        } else if (featureValue instanceof Boolean) {
            editor.putBoolean(featureKey, (Boolean) featureValue);
        } else if (featureValue instanceof Long) {
            editor.putLong(featureKey, (Long) featureValue);
        } else if (featureValue instanceof Float) {
            editor.putFloat(featureKey, (Float) featureValue);
        }
        editor.commit();
    }


    /**
     * The default's runtime class picks the typed getter, so the key must have been saved with the
     * same type; getFeatureConfig("x", 0) reads an int. A default of any other type, or null,
     * returns null without reading.
     */
    public Object getFeatureConfig(String featureKey, Object onFalseReturnThis) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        if (onFalseReturnThis instanceof Integer) {
            return sharedPreferences.getInt(featureKey, (Integer) onFalseReturnThis);
        }
        if (onFalseReturnThis instanceof String) {
            return sharedPreferences.getString(featureKey, (String) onFalseReturnThis);
        }
        if (onFalseReturnThis instanceof Boolean) {
            return sharedPreferences.getBoolean(featureKey, (Boolean) onFalseReturnThis);
        }
        if (onFalseReturnThis instanceof Long) {
            return sharedPreferences.getLong(featureKey, (Long) onFalseReturnThis);
        }
        if (onFalseReturnThis instanceof Float) {
            return sharedPreferences.getFloat(featureKey, (Float) onFalseReturnThis);
        }
        return null;
    }

    public Context getCalldoradoContext() {
        return calldoradoContext;
    }

    public void setCalldoradoContext(Context calldoradoContext) {
        this.calldoradoContext = calldoradoContext;
    }

    protected String getPhoneNumber() {
        // The empty default makes a missing key yield "" rather than null.
        String phoneNumber = (String) getFeatureConfig("phone_number", "");
        return phoneNumber;
    }

    protected String getContactName() {
        String contactName = (String) getFeatureConfig("contact_name", "");
        return contactName;
    }

    public void setSnackBarContainer(ViewGroup viewGroup) {
        this.snackBarContainer = viewGroup;
    }

    /**
     * The lifecycle hooks are empty here; a subclass may override the ones it needs.
     */
    public void onStart() {

    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
