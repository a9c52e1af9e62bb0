// Stand-in for the MoPub SDK (outside ad service): the consent state; this stand-in has no
// consent dialog to show.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    public boolean shouldShowConsentDialog() {
        return false;
    }
}
