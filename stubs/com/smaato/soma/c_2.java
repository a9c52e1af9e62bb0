// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the banner
// sizes.
package com.smaato.soma;

public enum c_2 {
    DEFAULT,
    MEDIUMRECTANGLE,
    LEADERBOARD,
    SKYSCRAPER,
    WIDESKYSCRAPER,
    NOT_SET,
    INTERSTITIAL_PORTRAIT,
    INTERSTITIAL_LANDSCAPE
}
