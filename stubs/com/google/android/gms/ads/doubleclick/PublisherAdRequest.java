// Stand-in for Google Mobile Ads (outside ad service): a banner request with its targeting and
// network extras. Written from the project's callers; nothing is sent anywhere.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {
    public static final int GENDER_UNKNOWN = 0;

    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> keywords;

    PublisherAdRequest(Map<Class<?>, Bundle> networkExtras, List<String> keywords) {
        this.networkExtras = networkExtras;
        this.keywords = keywords;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final List<String> keywords = new ArrayList<>();
        private Location location;
        private int gender = GENDER_UNKNOWN;
        private Date birthday;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addNetworkExtras(NetworkExtras extras) {
            networkExtras.put(extras.getClass(), extras.getExtras());
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(networkExtras, keywords);
        }
    }
}
