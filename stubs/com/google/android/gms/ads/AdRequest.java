// Stand-in for Google Mobile Ads (outside ad service): a native ad request; its targeting is
// taken and dropped, since no ad is asked for.
// Written from the project's callers; nothing is sent anywhere.
package com.google.android.gms.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.Date;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** This stand-in knows no test devices. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
