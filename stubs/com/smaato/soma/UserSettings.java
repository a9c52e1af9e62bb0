// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the user's
// targeting: a(double) latitude, b(double) longitude, a(e.a_2) gender, a(int) age,
// a(String) keywords.
package com.smaato.soma;

import com.smaato.soma.internal.e.c.e;

public class UserSettings {
    double latitude;
    double longitude;
    e.a_2 gender = e.a_2.UNSET;
    int age;
    String keywords;

    public void a(double latitude) {
        this.latitude = latitude;
    }

    public void b(double longitude) {
        this.longitude = longitude;
    }

    public void a(e.a_2 gender) {
        this.gender = gender;
    }

    public void a(int age) {
        this.age = age;
    }

    public void a(String keywords) {
        this.keywords = keywords;
    }
}
