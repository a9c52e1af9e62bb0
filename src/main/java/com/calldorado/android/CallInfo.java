package com.calldorado.android;

/**
 * The call the SDK is following now: the other party's number and whether the user silenced its
 * ringing.
 */
public class CallInfo {

    private String phoneNumber;
    private boolean silenced;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSilenced() {
        return silenced;
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }
}
