// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the ad
// settings of a banner: b(long) the ad space id, a(long) the publisher id, a(c_2) the size.
package com.smaato.soma;

public class AdSettings {
    long adSpaceId;
    long publisherId;
    c_2 size = c_2.DEFAULT;

    public void b(long adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void a(long publisherId) {
        this.publisherId = publisherId;
    }

    public void a(c_2 size) {
        this.size = size;
    }
}
