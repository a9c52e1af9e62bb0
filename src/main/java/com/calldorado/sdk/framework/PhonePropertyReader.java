/*
 * Reads Android system properties through reflection and turns the raw strings into per-SIM
 * values: SIM states, SIM and network MCC/MNC pairs, operator names and network type codes. Each
 * reader takes a legacy flag that selects the source. When the flag is set, a single property
 * holds both SIMs as a comma-separated pair. When it is not, the second SIM has its own key,
 * formed by adding a suffix to the first key. Any failure is logged or swallowed, and the reader
 * returns defaults instead of throwing. The two boolean probes keep their first successful answer
 * in static caches, so later property changes are not seen.
 */
package com.calldorado.sdk.framework;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

final class PhonePropertyReader {

    private static final String TAG = "TUPhoneProperty";

    private static final int FLAG_ENABLED = 1;
    private static final int FLAG_DISABLED = 0;

    private static final int CACHE_TRUE = FLAG_ENABLED;
    private static final int CACHE_FALSE = FLAG_DISABLED;
    /**
     * Both caches start at -1, which matches neither switch case, so the first call reads the
     * properties; after that the stored CACHE_TRUE or CACHE_FALSE short-circuits. The fields are
     * static and unsynchronized, so concurrent first calls may each read the properties.
     */
    private static int dualSimStateCache = -1;
    private static int legacyMultiSimCache = -1;

    private static final String PROP_SIM_STATE = "gsm.sim.state";
    private static final String PROP_GEMINI_SIM_NUM = "persist.gemini.sim_num";
    private static final String PROP_MULTISIM_SLOT_COUNT = "ro.multisim.simslotcount";
    private static final String PROP_MULTISIM_CONFIG = "persist.radio.multisim.config";
    private static final String PROP_SIM_COUNT = "ro.telephony.sim.count";
    private static final String PROP_PHONE_TYPE2 = "gsm.current.phone-type2";
    private static final String PROP_DUAL_SIM_HW = "ro.hw.dualsim";
    protected static final String PROP_DATA_PREFER_SIM_ID = "persist.sys.dataprefer.simid";
    private static final String PROP_NETWORK_TYPE = "gsm.network.type";
    private static final String PROP_OPERATOR_NUMERIC = "gsm.operator.numeric";
    private static final String PROP_SIM_OPERATOR_ALPHA = "gsm.sim.operator.alpha";
    private static final String PROP_SIM_OPERATOR_NUMERIC = "gsm.sim.operator.numeric";
    private static final String PROP_OPERATOR_ALPHA = "gsm.operator.alpha";


    private static final String SIM_STATE_READY = "READY";
    private static final String SIM_STATE_NETWORK_LOCKED = "NETWORK_LOCKED";
    private static final String SIM_STATE_PUK_REQUIRED = "PUK_REQUIRED";
    private static final String SIM_STATE_PIN_REQUIRED = "PIN_REQUIRED";
    private static final String SIM_STATE_ABSENT = "ABSENT";
    private static final String VALUE_UNKNOWN = "UNKNOWN";

    /**
     * Reports a two-SIM device from any one of several vendor properties. Examples are a slot or
     * SIM count of "2", a non-empty multisim config or phone-type2 value, a comma in the SIM
     * state, or a dual-SIM hardware flag of "true".
     */
    protected static boolean isLegacyMultiSim() {
        switch (legacyMultiSimCache) {
            case CACHE_FALSE:
                return false;
            case CACHE_TRUE:
                return true;
        }

        try {
            // The checks short-circuit in order, so later properties are read only while earlier
            // ones fail to match. Because getSystemProperty returns "" rather than null for a
            // missing key, the equals calls cannot hit a null.
            if (PhonePropertyReader.getSystemProperty(PROP_MULTISIM_SLOT_COUNT).equals("2") ||
                    PhonePropertyReader.getSystemProperty(PROP_SIM_COUNT).equals("2") ||
                    !PhonePropertyReader.getSystemProperty(PROP_MULTISIM_CONFIG).equals("") ||
                    PhonePropertyReader.getSystemProperty(PROP_GEMINI_SIM_NUM).equals("2") ||
                    PhonePropertyReader.getSystemProperty(PROP_SIM_STATE).contains(",") ||
                    PhonePropertyReader.getSystemProperty(PROP_DUAL_SIM_HW).equals("true") ||
                    (!PhonePropertyReader.getSystemProperty(PROP_PHONE_TYPE2).equals("")))
            {
                legacyMultiSimCache = CACHE_TRUE;
                return true;
            }
            legacyMultiSimCache = CACHE_FALSE;
            return false;
        } catch (Exception e) {
            // On a reflection failure the result is not cached, so the next call probes again and
            // may still return false.
            Logger.log(LogLevel.ERROR.level, TAG, "Error trying to define pre API22 multi SIM phone.",e);
        }
        return false;
    }

    /**
     * Returns true when the SIM state property holds a comma, as in "READY,ABSENT", and false
     * otherwise. The switch maps each stored cache value back to the answer it was saved for. An
     * exception returns true without caching.
     */
    protected static boolean hasDualSimState () {
        switch (dualSimStateCache) {
            case CACHE_FALSE:
                return true;
            case CACHE_TRUE:
                return false;
        }

        try {
            if (PhonePropertyReader.getSystemProperty(PROP_SIM_STATE).contains(",")) {
                dualSimStateCache = CACHE_FALSE;
                return true;
            } else {
                dualSimStateCache = CACHE_TRUE;
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Calls the hidden static SystemProperties.get(String) by reflection, so a missing class or
     * method throws to the caller. A null result from invoke leaves the value as "", and every
     * caller treats that as "no value".
     */
    protected static String getSystemProperty(String key) throws Exception {
        String value = "";
        final Class systemProperties = Class.forName("android.os.SystemProperties");
        final Method get = systemProperties.getMethod("get", String.class);
        final Object[] params = {key};
        // Invoking a static method, then no need to pass an object instance
        if (get != null) {
            final Object invoke = get.invoke(systemProperties, params);
            if (invoke != null) {
                value = invoke.toString();
            }
        }
        return value;
    }

    /**
     * Returns two TelephonyManager SIM state codes, first SIM then second. Each defaults to 0,
     * which is SIM_STATE_UNKNOWN.
     */
    protected static int[] getSimStates(boolean isLegacySdk) {
        int simState1 = 0;
        int simState2 = 0;

        //For legacy multi sim
        try {
            String simProperty = getSystemProperty(PROP_SIM_STATE);
            if(isLegacySdk) {
                // For a legacy value of "READY,ABSENT" the result is {SIM_STATE_READY,
                // SIM_STATE_ABSENT}. A value with no comma, or with more than two parts, leaves
                // both states at 0.
                String[] simStatesSplit = simProperty.split(",");
                if(simStatesSplit.length == 2){
                    simState1 = parseSimState(simStatesSplit[0]);
                    simState2 = parseSimState(simStatesSplit[1]);
                }
            } else {
                simState1 = parseSimState(simProperty);
                // The second SIM's state comes from the same key with "2" appended.
                simState2 = parseSimState(getSystemProperty(PROP_SIM_STATE + "2"));
            }

        } catch (Exception e) {
            Logger.log(LogLevel.ERROR.level, TAG,"Error trying to getSimState.",e);
        }

        return new int[]{ simState1, simState2 };
    }

    /**
     * Matching is case-insensitive and by substring. ABSENT is tested first, then the lock states,
     * and READY last. "NOT_READY" is excluded explicitly because it also contains "READY", so it
     * falls through to SIM_STATE_UNKNOWN, like any other unmatched text.
     */
    private static int parseSimState(String simState){
        if (simState.toUpperCase().contains(SIM_STATE_ABSENT))
            return TelephonyManager.SIM_STATE_ABSENT;
        if (simState.toUpperCase().contains(SIM_STATE_PIN_REQUIRED))
            return TelephonyManager.SIM_STATE_PIN_REQUIRED;
        if (simState.toUpperCase().contains(SIM_STATE_PUK_REQUIRED))
            return TelephonyManager.SIM_STATE_PUK_REQUIRED;
        if (simState.toUpperCase().contains(SIM_STATE_NETWORK_LOCKED))
            return TelephonyManager.SIM_STATE_NETWORK_LOCKED;
        if (simState.toUpperCase().contains(SIM_STATE_READY) && !simState.toUpperCase().contains("NOT_" + SIM_STATE_READY))
            return TelephonyManager.SIM_STATE_READY;
        return TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Expects simStates to hold at least two entries, as getSimStates returns. The result is
     * {mcc1, mnc1, mcc2, mnc2}, with any slot that cannot be resolved left at the default value.
     */
    protected static int[] getSimMccMnc(boolean isLegacySdk, int[] simStates) {

        int simMcc = TUException.getDefaultValue();
        int simMnc = TUException.getDefaultValue();
        int simMcc2 = TUException.getDefaultValue();
        int simMnc2 = TUException.getDefaultValue();

        try {
            String simProperty = getSystemProperty(PROP_SIM_OPERATOR_NUMERIC);
            String mccMncProperty = null;
            String mccMncProperty2 = null;
            if(isLegacySdk){
                // A legacy value with no comma belongs to only one SIM. It goes to the slot whose
                // SIM is present when the other is absent. If both SIMs are present, or both
                // absent, neither slot is filled.
                if(!simProperty.contains(",")){
                    if (simStates[0] != TelephonyManager.SIM_STATE_ABSENT && simStates[1] == TelephonyManager.SIM_STATE_ABSENT) mccMncProperty = simProperty;
                    if (simStates[0] == TelephonyManager.SIM_STATE_ABSENT && simStates[1] != TelephonyManager.SIM_STATE_ABSENT) mccMncProperty2 = simProperty;
                } else {
                    String[] simStatesSplit = simProperty.split(",");
                    if(simStatesSplit.length == 2){
                        mccMncProperty = simStatesSplit[0];
                        mccMncProperty2 = simStatesSplit[1];
                    }
                }
            } else {
                mccMncProperty = simProperty;
                mccMncProperty2 = getSystemProperty(PROP_SIM_OPERATOR_NUMERIC + "2");
            }

            // The first three digits are the MCC and the rest is the MNC, so "310260" gives mcc
            // 310 and mnc 260. Parsing to int drops a leading zero, so "23401" gives mnc 1. A
            // non-numeric value throws NumberFormatException into the catch below, which keeps any
            // slot already parsed.
            if (mccMncProperty != null && mccMncProperty.length() > 3) {
                String mcc = mccMncProperty.substring(0, 3);
                simMcc = Integer.parseInt(mcc);
                String mnc = mccMncProperty.substring(3);
                simMnc = Integer.parseInt(mnc);
            }
            if (mccMncProperty2 != null && mccMncProperty2.length() > 3) {
                String mcc = mccMncProperty2.substring(0, 3);
                simMcc2 = Integer.parseInt(mcc);
                String mnc = mccMncProperty2.substring(3);
                simMnc2 = Integer.parseInt(mnc);
            }
        } catch (Exception e) {
            Logger.log(LogLevel.INFO.level, TAG, "Exception in getSIMMCCandMNCFromProperties", e);
        }

        return new int[]{simMcc, simMnc, simMcc2, simMnc2};
    }

    /**
     * Returns {operator1, operator2} SIM operator names, with the stringified default value
     * standing for a missing name.
     */
    protected static String[] getSimOperatorName(boolean isLegacySdk, int[] simStates) {

        String operator1 = String.valueOf(TUException.getDefaultValue());
        String operator2 = String.valueOf(TUException.getDefaultValue());

        try {
            String simProperty = getSystemProperty(PROP_SIM_OPERATOR_ALPHA);
            if(isLegacySdk){
                if(!simProperty.contains(",")){
                    if (simStates[0] != TelephonyManager.SIM_STATE_ABSENT && simStates[1] == TelephonyManager.SIM_STATE_ABSENT) operator1 = simProperty;
                    if (simStates[0] == TelephonyManager.SIM_STATE_ABSENT && simStates[1] != TelephonyManager.SIM_STATE_ABSENT) operator2 = simProperty;
                } else {
                    // String.split drops trailing empty strings, so "Alpha," yields one part. The
                    // single-part branch then removes the final character, the trailing comma,
                    // giving "Alpha". A value of ",Beta" yields two parts, and its empty first
                    // name is replaced by the default below.
                    String[] simStatesSplit = simProperty.split(",");
                    if(simStatesSplit.length == 2){
                        operator1 = simStatesSplit[0];
                        operator2 = simStatesSplit[1];
                    } else if(simStatesSplit.length == 1){
                        operator1 = simProperty.substring(0, simProperty.length() -1);
                    }
                }
            } else {
                operator1 = simProperty;
                operator2 = getSystemProperty(PROP_SIM_OPERATOR_ALPHA + "2");
            }

            if (operator1.equals("")) {
                operator1 = String.valueOf(TUException.getDefaultValue());
            }
            if (operator2.equals("")) {
                operator2 = String.valueOf(TUException.getDefaultValue());
            }

        } catch (Exception e) {
            Logger.log(LogLevel.INFO.level, TAG, "Exception in getSIMServiceProviderFromProperties", e);
        }

        String[] list = new String[]{operator1,operator2};

        return list;
    }

    /**
     * Returns the network operator name for slot 0 or any other non-negative slot. A negative
     * simID returns the default without reading properties. Any simID other than 0 returns the
     * second name.
     */
    protected static String getOperatorName(int simID, boolean isLegacySdk){
        String operator1 = String.valueOf(TUException.getDefaultValue());
        String operator2 = String.valueOf(TUException.getDefaultValue());
        if (simID < 0) {
            return operator1;
        } else {
            try {
              operator1 =  getSystemProperty(PROP_OPERATOR_ALPHA);
              if(isLegacySdk){
                  // When a legacy comma value does not split into exactly two names, the first
                  // name becomes the default and the second keeps its default.
                  if(operator1.contains(",")){
                      String[] operatorNames = operator1.split(",");
                      if(operatorNames.length == 2){
                          operator1 = operatorNames[0];
                          operator2 = operatorNames[1];
                      } else {
                          operator1 = String.valueOf(TUException.getDefaultValue());
                      }
                  } else {
                      // The legacy single-value case and the newer case read different keys for
                      // the second SIM: one with ".2" appended, one with "2".
                      operator2 = getSystemProperty("gsm.operator.alpha.2");
                  }
              } else {
                  operator2 = getSystemProperty("gsm.operator.alpha2");
              }
                if (operator1.equals("")) {
                    operator1 = String.valueOf(TUException.getDefaultValue());
                }
                if (operator2.equals("")) {
                    operator2 = String.valueOf(TUException.getDefaultValue());
                }
            } catch (Exception e) { //NOSONAR
                Logger.log(LogLevel.INFO.level, TAG, "Exception in getSIMServiceProviderFromProperties", e);
            }
        }
        if(simID == 0){
            return operator1;
        }
        return operator2;
    }

    /**
     * A negative simID returns NETWORK_TYPE_UNKNOWN at once. A legacy value without a comma also
     * leaves the result UNKNOWN.
     */
    protected static int getNetworkTypeCode(int simID, boolean isLegacySdk) {

        int networkTypeCode = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if(simID < 0){
            return networkTypeCode;
        }
        try {
            String networkType = getSystemProperty(PROP_NETWORK_TYPE);
                if(isLegacySdk){
                    if(networkType.contains(",")){
                        String[] networkTypes = networkType.split(",");
                        if(networkTypes.length == 2){
                            // simID indexes the split pair directly, so a simID above 1 throws
                            // ArrayIndexOutOfBoundsException, which the catch turns into UNKNOWN.
                            // For "LTE,UMTS" and simID 1 the result is NETWORK_TYPE_UMTS.
                            String networkTypeString = networkTypes[simID];
                            if(networkTypeString.contains(":")){
                                networkTypeString = networkTypeString.split(":")[0];
                            }
                            networkTypeCode = parseNetworkType(networkTypeString.toUpperCase());
                        }
                    }
                } else {
                    if(simID != 0){
                        networkType = getSystemProperty(PROP_NETWORK_TYPE + "2");
                    }
                    // Only the text before the first colon names the type, so "HSPA:extra" is
                    // parsed as "HSPA".
                    if (networkType.contains(":")) {
                        networkType = networkType.split(":")[0];
                    }
                    networkTypeCode = parseNetworkType(networkType.toUpperCase());
                }
        } catch (Exception e) { //NOSONAR
            Logger.log(LogLevel.INFO.level, TAG, "Exception in getSIMServiceProviderFromProperties", e);
        }

        return networkTypeCode;
    }

    /**
     * Returns {mcc, mnc} of the network operator for the given slot, both left at the default
     * value when the slot is negative or the property cannot be parsed.
     */
    protected static int[] getOperatorMccMnc(int simID, boolean isLegacySdk){
        int [] mccMnc = {TUException.getDefaultValue(), TUException.getDefaultValue()};
        if(simID < 0){
            return mccMnc;
        }
        String simProperty = null;
        try {
            simProperty = getSystemProperty(PROP_OPERATOR_NUMERIC);
            if(isLegacySdk){
                // A legacy value with no comma is used whole for any simID. With a comma, a slot
                // past the end of the list is read as "", which the length check then rejects.
                if (simProperty.contains(",")) {
                    String[] mccMncProperties = simProperty.split(",");
                    if (mccMncProperties.length >= simID + 1) {
                        simProperty = mccMncProperties[simID];
                    } else {
                        simProperty = "";
                    }
                }
            } else {
                if(simID != 0){
                    simProperty = getSystemProperty(PROP_OPERATOR_NUMERIC + "2");
                }
            }
            // At least four characters are required, three for the MCC and one or more for the
            // MNC, so "23415" gives {234, 15}. A literal "null" string is treated as no value.
            if(simProperty != null && simProperty.length() >= 4 && !simProperty.equals("null")) {
                    mccMnc[0] = Integer.parseInt(simProperty.substring(0, 3));  //NOSONAR mcc
                    mccMnc[1] = Integer.parseInt(simProperty.substring(3));   //NOSONAR mnc

            }
        } catch (Exception e){ //NOSONAR
            Logger.log(LogLevel.INFO.level, TAG, "Exception in getSIMServiceProviderFromProperties", e);
        }
        return mccMnc;
    }


    /**
     * Parses network type string and returns compatible int code.
     * @param networkType to be parsed.
     * @return int code relative to network type. 0 if network type is not supported.
     */
    private static int parseNetworkType(String networkType){
        // Callers pass upper-cased text, which is why "1XRTT" matches below. On API levels below
        // N_MR1 the four names in this first switch fall through to NETWORK_TYPE_UNKNOWN.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N_MR1){
            switch (networkType) {
                case "GSM":  return TelephonyManager.NETWORK_TYPE_GSM;
                case "TD_SCDMA": return TelephonyManager.NETWORK_TYPE_TD_SCDMA;
                case "IWLAN": return TelephonyManager.NETWORK_TYPE_IWLAN;
                case "LTE_CA": return 19; // LTE_CA, not part of the public TelephonyManager API
            }
        }
        switch (networkType) {
            case "GPRS":  return TelephonyManager.NETWORK_TYPE_GPRS;
            case "EDGE": return TelephonyManager.NETWORK_TYPE_EDGE;
            case "UMTS": return TelephonyManager.NETWORK_TYPE_UMTS;
            case "CDMA": return TelephonyManager.NETWORK_TYPE_CDMA;
            case "EVDO_0": return TelephonyManager.NETWORK_TYPE_EVDO_0;
            case "EVDO_A": return TelephonyManager.NETWORK_TYPE_EVDO_A;
            case "1XRTT": return TelephonyManager.NETWORK_TYPE_1xRTT;
            case "HSDPA": return TelephonyManager.NETWORK_TYPE_HSDPA;
            case "HSUPA": return TelephonyManager.NETWORK_TYPE_HSUPA;
            case "HSPA": return TelephonyManager.NETWORK_TYPE_HSPA;
            case "IDEN": return TelephonyManager.NETWORK_TYPE_IDEN;
            case "EVDO_B": return TelephonyManager.NETWORK_TYPE_EVDO_B;
            case "LTE": return TelephonyManager.NETWORK_TYPE_LTE;
            case "EHRPD": return TelephonyManager.NETWORK_TYPE_EHRPD;
            case "HSPAP": return TelephonyManager.NETWORK_TYPE_HSPAP;
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

}
