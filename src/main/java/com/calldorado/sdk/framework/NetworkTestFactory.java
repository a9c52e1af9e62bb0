/*
 * Returns the default NetworkTest implementation, built around the given Context.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

final class NetworkTestFactory {

    private NetworkTestFactory() {
    }

    protected static NetworkTest create(final Context context)
    {
        return new DefaultNetworkTest(context);
    }
}
