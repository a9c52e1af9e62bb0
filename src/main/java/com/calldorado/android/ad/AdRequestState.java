/*
 * Lifecycle states of one ad request, stored as names on profiles.
 */
package com.calldorado.android.ad;

import java.io.Serializable;

public enum AdRequestState implements Serializable {
    NOT_REQUESTED,
    IN_TRANSIT,
    SUCCESS,
    FAILED;
}
