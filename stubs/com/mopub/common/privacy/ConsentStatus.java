// Stand-in for the MoPub SDK (outside ad service): the user's consent state.
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN,
    EXPLICIT_YES,
    EXPLICIT_NO
}
