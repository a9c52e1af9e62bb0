// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the user
// settings' types; a_2 is the gender.
package com.smaato.soma.internal.e.c;

public class e {
    public enum a_2 {
        UNSET,
        MALE,
        FEMALE
    }
}
