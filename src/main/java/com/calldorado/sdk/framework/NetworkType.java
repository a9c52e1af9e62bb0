package com.calldorado.sdk.framework;

import android.util.SparseArray;

/**
 * Network types, each with its own representation number.
 */
enum NetworkType {

	UNKNOWN (0),    // Unknown network.

	GPRS	(1),    // 2G: General Packet Radio Service.
	EDGE	(2),    // 2G: Enhanced Data GSM Environment.
	UMTS	(3),    // 3G: UMTS (Universal Mobile Telecommunications System)
	CDMA	(4),
	EVDO0	(5),    // 3G: EVDO revision 0
	EVDOA	(6),    // 3G: EVDO revision A
	XRTT	(7),
	HSDPA	(8),    // 3G: HSDPA (High Speed Downlink Packet Access)
	HSUPA	(9),    // 3G: HSUPA (High Speed Uplink Packet Access)
	HSPA	(10),
	IDEN	(11),
	EVDOB	(12),   // 3G: EV-DO Release B
	LTE		(13),   // Long Term Evolution
	EHRPD	(14),
	HSPAP	(15),
	GSM		(16),
	TD_SCDMA(17),
	IWLAN	(18),
	LTE_CA	(19);	// LTE Carrier Aggregation

	/**
	 * Built once when the class loads. A repeated code throws here, and the first use of the enum
	 * then fails with ExceptionInInitializerError.
	 */
	private static final SparseArray<NetworkType> CODE_TO_TYPE = new SparseArray<>(values().length);
	static {
		for (final NetworkType type : values()) {
			if (CODE_TO_TYPE.get(type.code) != null) {
				throw new RuntimeException("Duplicate representation number "
						+ type.code
						+ " for "
						+ type.name()
						+ ", already assigned to "
						+ CODE_TO_TYPE.get(type.code).name());
			}
			CODE_TO_TYPE.put(type.code,type);
		}
	}

	private final int code;

	/**
	 * Constructor
	 * @param code the code (representation number)
	 */
	NetworkType(final int code) {
		this.code = code;
	}

	/**
	 * Returns the type for the specified code.
	 * @param type the type code
	 * @return the respective type
	 */
	protected static NetworkType fromCode(final int type) {
		// Returns null for any code not listed, such as 20 or -1. Lookup is by code, not by
		// position, so reordering the constants keeps each code.
		return CODE_TO_TYPE.get(type);
	}

	/** Returns the code (representation number). */
	protected final int getCode() {
		return this.code;
	}

}
