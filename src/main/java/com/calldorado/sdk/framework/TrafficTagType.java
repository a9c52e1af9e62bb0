/*
 * Lists four traffic tag kinds, with no codes or behaviour attached.
 */
package com.calldorado.sdk.framework;

enum TrafficTagType {
    PassiveTAG,
    ResponseTAG,
    ThroughputTAG,
    VideoTAG
}
