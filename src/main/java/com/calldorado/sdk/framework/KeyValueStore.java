/*
 * Declares a minimal string key-value store whose entries can be cleared.
 */
package com.calldorado.sdk.framework;

interface KeyValueStore {

	void set(String key, String value);

	String get(String key);

	void clear();
}
