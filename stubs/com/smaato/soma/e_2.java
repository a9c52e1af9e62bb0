// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the load
// listener, told of each response.
package com.smaato.soma;

public interface e_2 {
    void a(d_2 ad, v response);
}
