// Stand-in for the MoPub SDK (outside ad service): the targeting of a native request.
package com.mopub.nativeads;

import android.location.Location;

public class RequestParameters {
    private final Location location;

    RequestParameters(Location location) {
        this.location = location;
    }

    public static final class Builder {
        private Location location;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(location);
        }
    }
}
