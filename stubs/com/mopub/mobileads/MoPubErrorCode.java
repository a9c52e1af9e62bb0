// Stand-in for the MoPub SDK (outside ad service): why a banner failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    MISSING_AD_UNIT_ID
}
