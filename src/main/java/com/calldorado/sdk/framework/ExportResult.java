/*
 * Pairs an export's result bundle with the parameters that produced it.
 */
package com.calldorado.sdk.framework;

import android.os.Bundle;

final class ExportResult {
    final Bundle bundle;
    final ExportParams params;

    ExportResult(Bundle bundle, ExportParams params) {
        this.bundle = bundle;
        this.params = params;
    }
}
