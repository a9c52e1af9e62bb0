package com.calldorado.util;

import android.telephony.PhoneNumberUtils;

import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;

/**
 * Checks a number before a manual search; a bad one is reported to the listener, if any.
 */
public class SearchInputValidator {

    /**
     * True when the number is missing, empty or not a phone number.
     */
    public static boolean hasErrors(CDOPhoneNumber phoneNumber, CDOSearchProcessListener listener) {
        String error = null;
        if (phoneNumber == null || phoneNumber.getNumber() == null || phoneNumber.getNumber().trim().isEmpty()) {
            error = "ERROR_PHONE_NUMBER_EMPTY";
        } else if (!PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.normalizeNumber(phoneNumber.getNumber()))) {
            error = "ERROR_PHONE_NUMBER_INVALID";
        }
        if (error != null && listener != null) {
            listener.onSearchFailed(error);
        }
        return error != null;
    }
}
