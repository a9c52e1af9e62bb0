package com.calldorado.sdk.framework;

/**
 * The kind of data connection a record was taken on.
 */
enum NetworkType3 {
    UNKNOWN(0), WIFI(1), WIFI_ROAMING(2), MOBILE(3), MOBILE_ROAMING(4);

    private final int code;

    NetworkType3(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }

    static NetworkType3 fromCode(int code) {
        for (NetworkType3 type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    static NetworkType3 fromConnectionType(int connectionType) {
        return fromCode(connectionType);
    }
}
