// Stand-in for the Facebook Audience Network SDK (outside ad service; on Maven Central only as an
// AAR of real ad code): an ad as its listeners see it.
package com.facebook.ads;

public interface Ad {
}
