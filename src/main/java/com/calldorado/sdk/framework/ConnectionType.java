package com.calldorado.sdk.framework;

/**
 * The kind of data connection a record was taken on.
 */
enum ConnectionType {
    UNKNOWN(0), WIFI(1), WIFI_ROAMING(2), MOBILE(3), MOBILE_ROAMING(4);

    private final int code;

    ConnectionType(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }

    static ConnectionType fromCode(int code) {
        for (ConnectionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    static ConnectionType fromConnectionType(int connectionType) {
        return fromCode(connectionType);
    }
}
