// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): a response:
// a() its status, k() its error code, l() its error message.
package com.smaato.soma;

import com.smaato.soma.a.a.b_2;

public class v {
    private final b_2 status;
    private final p errorCode;
    private final String errorMessage;

    v(b_2 status, p errorCode, String errorMessage) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public b_2 a() {
        return status;
    }

    public p k() {
        return errorCode;
    }

    public String l() {
        return errorMessage;
    }
}
