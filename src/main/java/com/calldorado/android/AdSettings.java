package com.calldorado.android;

/**
 * The app's settings for ads; the server's answer sets none yet, so the networks' defaults
 * stand.
 */
public class AdSettings {
}
