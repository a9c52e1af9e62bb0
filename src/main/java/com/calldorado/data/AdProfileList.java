package com.calldorado.data;

import com.calldorado.android.ad.AdRequestState;

import java.util.ArrayList;

/**
 * A zone's waterfall: its profiles in the order they are tried.
 */
public class AdProfileList extends ArrayList<AdProfileModel> {

    /**
     * Clears what the last waterfall left on each profile, before a new one runs.
     */
    public void prepareForLoad() {
        for (AdProfileModel profile : this) {
            if (profile != null) {
                profile.setLoadFinished(false);
                profile.setRequestStartMillis(0);
                profile.setRequestEndMillis(0);
            }
        }
    }

    /**
     * Marks every profile as not yet requested, so the state shown is that of the coming load.
     */
    public void refresh() {
        for (AdProfileModel profile : this) {
            if (profile != null) {
                profile.setRequestState(String.valueOf(AdRequestState.NOT_REQUESTED));
            }
        }
    }
}
