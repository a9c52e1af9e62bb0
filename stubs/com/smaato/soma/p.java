// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the error
// codes of a response.
package com.smaato.soma;

public enum p {
    NO_ERROR,
    NETWORK_NO_FILL
}
