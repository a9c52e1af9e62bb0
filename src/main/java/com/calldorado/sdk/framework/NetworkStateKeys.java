package com.calldorado.sdk.framework;

/**
 * Keys of the network state a QoS result carries from the start and the end of its test.
 */
class NetworkStateKeys {

    static String getCurrentLocationKey() {
        return "TTQoS: NS_CURRENT_LOCATION";
    }

    static String getDataNetworkType1Key() {
        return "TTQoS: NS_DATA_NETWORK_TYPE1";
    }

    static String getDataNetworkType2Key() {
        return "TTQoS: NS_DATA_NETWORK_TYPE2";
    }

    static String getDataNetworkType3Key() {
        return "TTQoS: NS_DATA_NETWORK_TYPE3";
    }

    static String getEndState1Key() {
        return "TTQoS: NS_END_STATE1";
    }

    static String getEndState2Key() {
        return "TTQoS: NS_END_STATE2";
    }

    static String getEndState3Key() {
        return "TTQoS: NS_END_STATE3";
    }

    static String getIsoKey() {
        return "TTQoS: NS_ISO";
    }

    static String getStartState1Key() {
        return "TTQoS: NS_START_STATE1";
    }

    static String getStartState2Key() {
        return "TTQoS: NS_START_STATE2";
    }

    static String getStartState3Key() {
        return "TTQoS: NS_START_STATE3";
    }

    static String getVoiceNetworkType1Key() {
        return "TTQoS: NS_VOICE_NETWORK_TYPE1";
    }

    static String getVoiceNetworkType2Key() {
        return "TTQoS: NS_VOICE_NETWORK_TYPE2";
    }

    static String getVoiceNetworkType3Key() {
        return "TTQoS: NS_VOICE_NETWORK_TYPE3";
    }
}
