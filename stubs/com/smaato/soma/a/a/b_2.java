// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the status of
// a response.
package com.smaato.soma.a.a;

public enum b_2 {
    SUCCESS,
    ERROR
}
