// Stand-in for Google Mobile Ads (outside ad service): a native ad request with its targeting.
// Written from the project's callers; nothing is sent anywhere.
package com.google.android.gms.ads;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Location location;
    private final int gender;
    private final Date birthday;
    private final List<String> keywords;

    AdRequest(Location location, int gender, Date birthday, List<String> keywords) {
        this.location = location;
        this.gender = gender;
        this.birthday = birthday;
        this.keywords = keywords;
    }

    /** This stand-in knows no test devices. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        private Location location;
        private int gender;
        private Date birthday;
        private final List<String> keywords = new ArrayList<>();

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

        public AdRequest build() {
            return new AdRequest(location, gender, birthday, keywords);
        }
    }
}
