// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the ad a
// response belongs to.
package com.smaato.soma;

public class d_2 {
}
