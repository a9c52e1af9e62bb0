package com.calldorado.android;

/**
 * Told by PollNetworkTask whether the network came back.
 */
public interface NetworkStateListener {
    void onNetworkRestored(boolean restored);
}
