// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the banner
// state listener: a(m) on a click, b(m) on a close.
package com.smaato.soma;

public interface j {
    void a(m view);

    void b(m view);
}
