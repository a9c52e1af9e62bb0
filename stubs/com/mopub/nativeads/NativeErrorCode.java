// Stand-in for the MoPub SDK (outside ad service): why a native request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_INVALID_REQUEST,
    NETWORK_NO_FILL
}
