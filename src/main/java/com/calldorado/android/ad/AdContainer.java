package com.calldorado.android.ad;

import com.calldorado.data.AdZoneList;

/**
 * The ad zones the app knows, with the waterfall of each; set from the server's answer.
 */
public class AdContainer {
    private AdZoneList adZoneList;

    public AdZoneList getAdZoneList() {
        return adZoneList;
    }

    public void setAdZoneList(AdZoneList adZoneList) {
        this.adZoneList = adZoneList;
    }

    @Override
    public String toString() {
        return "AdContainer{zones=" + (adZoneList == null ? "null" : String.valueOf(adZoneList.size())) + "}";
    }
}
