package com.calldorado.data;

/**
 * The user's caller-ID settings: twelve switches, each stored under its own key by ClientConfig
 * (wic, wic_in_contacts, redial, …, notifications_enabled). Read-only once built; a change is made
 * by storing a new Setting through ClientConfig.setSetting.
 */
public class Setting {

    private final boolean wic;
    private final boolean wicInContacts;
    private final boolean redial;
    private final boolean redialInContacts;
    private final boolean missedCall;
    private final boolean missedCallInContacts;
    private final boolean completedCall;
    private final boolean completedCallInContacts;
    private final boolean unknownCaller;
    private final boolean locationEnabled;
    private final boolean tutorialsEnabled;
    private final boolean notificationsEnabled;

    public Setting(boolean wic, boolean wicInContacts, boolean redial, boolean redialInContacts,
                   boolean missedCall, boolean missedCallInContacts, boolean completedCall,
                   boolean completedCallInContacts, boolean unknownCaller, boolean locationEnabled,
                   boolean tutorialsEnabled, boolean notificationsEnabled) {
        this.wic = wic;
        this.wicInContacts = wicInContacts;
        this.redial = redial;
        this.redialInContacts = redialInContacts;
        this.missedCall = missedCall;
        this.missedCallInContacts = missedCallInContacts;
        this.completedCall = completedCall;
        this.completedCallInContacts = completedCallInContacts;
        this.unknownCaller = unknownCaller;
        this.locationEnabled = locationEnabled;
        this.tutorialsEnabled = tutorialsEnabled;
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean isWic() { return wic; }

    public boolean isWicInContacts() { return wicInContacts; }

    public boolean isRedial() { return redial; }

    public boolean isRedialInContacts() { return redialInContacts; }

    public boolean isMissedCall() { return missedCall; }

    public boolean isMissedCallInContacts() { return missedCallInContacts; }

    public boolean isCompletedCall() { return completedCall; }

    public boolean isCompletedCallInContacts() { return completedCallInContacts; }

    public boolean isUnknownCaller() { return unknownCaller; }

    public boolean isLocationEnabled() { return locationEnabled; }

    public boolean isTutorialsEnabled() { return tutorialsEnabled; }

    public boolean isNotificationsEnabled() { return notificationsEnabled; }

    /**
     * Reactivation brings the caller ID back after the user switched it off; it is allowed while
     * all of its after-call switches are off, i.e. while there is something to reactivate.
     */
    public boolean isReactivationAllowed() {
        return !wic && !redial && !missedCall && !completedCall && !unknownCaller;
    }

    @Override
    public String toString() {
        return "Setting{wic=" + wic + ", wicInContacts=" + wicInContacts + ", redial=" + redial
                + ", redialInContacts=" + redialInContacts + ", missedCall=" + missedCall
                + ", missedCallInContacts=" + missedCallInContacts + ", completedCall=" + completedCall
                + ", completedCallInContacts=" + completedCallInContacts + ", unknownCaller=" + unknownCaller
                + ", locationEnabled=" + locationEnabled + ", tutorialsEnabled=" + tutorialsEnabled
                + ", notificationsEnabled=" + notificationsEnabled + "}";
    }

    /** The overlay's detail for the support mail: whether it shows for contacts too. */
    public String getWicDetails() {
        return " (in contacts = " + wicInContacts + ")";
    }
}
