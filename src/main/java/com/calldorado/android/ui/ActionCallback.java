/*
 * Callback with no arguments that a clicked link span runs for its action.
 */
package com.calldorado.android.ui;

public interface ActionCallback {

    void onAction();
}
