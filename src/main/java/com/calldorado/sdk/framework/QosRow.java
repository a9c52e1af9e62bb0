package com.calldorado.sdk.framework;

/**
 * One QoS result as insertQosResult reads it from the test's bundle.
 */
class QosRow {

    final int connectionId;
    final boolean hasThroughput;
    final long timestamp;
    final long startTime;
    final boolean hasVideo;
    final long download;
    final long upload;
    final long ping;
    final long jitter;
    final long firstByteTime;
    final long lastByteTime;
    final int trigger;
    final double meanResponse;
    final double minResponse;
    final double maxResponse;
    final double stdResponse;
    final double p90Response;
    final double p95Response;
    final int samples;
    final long responseTime;
    final double sentBytes;
    final long receivedBytes;
    final long packetsLost;
    final double lossRate;
    final int avgRetries;
    final int packetLossStatus;
    final double rtt;
    final double rttVar;
    final String host;
    final String server;
    final String ip;
    final int serviceState;
    final int dataNetworkType;
    final int voiceNetworkType;
    final int endState1;
    final int endState2;
    final int endState3;
    final int startState1;
    final int startState2;
    final int startState3;
    final int dataNetworkType1;
    final int dataNetworkType2;
    final int dataNetworkType3;
    final int voiceNetworkType1;
    final int voiceNetworkType2;
    final int voiceNetworkType3;
    final String iso;
    final String currentLocation;
    final int cellId;
    final int band1;
    final int band2;
    final int lac;
    final int channel1;
    final int channel2;
    final double signal4g1;
    final double signal4g2;
    final double signal4g3;
    final double signal3g1;
    final double signal3g2;
    final double signal3g3;
    final int service1;
    final int service2;
    final int service3;
    final int errorType;
    final String label1;
    final String label2;
    final String label3;
    final int cidType1;
    final int cidType2;
    final int uiExtra;
    final int dsExtra;
    final int nrExtra;
    final int callStateExtra;

    QosRow(int connectionId,
           boolean hasThroughput,
           long timestamp,
           long startTime,
           boolean hasVideo,
           long download,
           long upload,
           long ping,
           long jitter,
           long firstByteTime,
           long lastByteTime,
           int trigger,
           double meanResponse,
           double minResponse,
           double maxResponse,
           double stdResponse,
           double p90Response,
           double p95Response,
           int samples,
           long responseTime,
           double sentBytes,
           long receivedBytes,
           long packetsLost,
           double lossRate,
           int avgRetries,
           int packetLossStatus,
           double rtt,
           double rttVar,
           String host,
           String server,
           String ip,
           int serviceState,
           int dataNetworkType,
           int voiceNetworkType,
           int endState1,
           int endState2,
           int endState3,
           int startState1,
           int startState2,
           int startState3,
           int dataNetworkType1,
           int dataNetworkType2,
           int dataNetworkType3,
           int voiceNetworkType1,
           int voiceNetworkType2,
           int voiceNetworkType3,
           String iso,
           String currentLocation,
           int cellId,
           int band1,
           int band2,
           int lac,
           int channel1,
           int channel2,
           double signal4g1,
           double signal4g2,
           double signal4g3,
           double signal3g1,
           double signal3g2,
           double signal3g3,
           int service1,
           int service2,
           int service3,
           int errorType,
           String label1,
           String label2,
           String label3,
           int cidType1,
           int cidType2,
           int uiExtra,
           int dsExtra,
           int nrExtra,
           int callStateExtra) {
        this.connectionId = connectionId;
        this.hasThroughput = hasThroughput;
        this.timestamp = timestamp;
        this.startTime = startTime;
        this.hasVideo = hasVideo;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
        this.jitter = jitter;
        this.firstByteTime = firstByteTime;
        this.lastByteTime = lastByteTime;
        this.trigger = trigger;
        this.meanResponse = meanResponse;
        this.minResponse = minResponse;
        this.maxResponse = maxResponse;
        this.stdResponse = stdResponse;
        this.p90Response = p90Response;
        this.p95Response = p95Response;
        this.samples = samples;
        this.responseTime = responseTime;
        this.sentBytes = sentBytes;
        this.receivedBytes = receivedBytes;
        this.packetsLost = packetsLost;
        this.lossRate = lossRate;
        this.avgRetries = avgRetries;
        this.packetLossStatus = packetLossStatus;
        this.rtt = rtt;
        this.rttVar = rttVar;
        this.host = host;
        this.server = server;
        this.ip = ip;
        this.serviceState = serviceState;
        this.dataNetworkType = dataNetworkType;
        this.voiceNetworkType = voiceNetworkType;
        this.endState1 = endState1;
        this.endState2 = endState2;
        this.endState3 = endState3;
        this.startState1 = startState1;
        this.startState2 = startState2;
        this.startState3 = startState3;
        this.dataNetworkType1 = dataNetworkType1;
        this.dataNetworkType2 = dataNetworkType2;
        this.dataNetworkType3 = dataNetworkType3;
        this.voiceNetworkType1 = voiceNetworkType1;
        this.voiceNetworkType2 = voiceNetworkType2;
        this.voiceNetworkType3 = voiceNetworkType3;
        this.iso = iso;
        this.currentLocation = currentLocation;
        this.cellId = cellId;
        this.band1 = band1;
        this.band2 = band2;
        this.lac = lac;
        this.channel1 = channel1;
        this.channel2 = channel2;
        this.signal4g1 = signal4g1;
        this.signal4g2 = signal4g2;
        this.signal4g3 = signal4g3;
        this.signal3g1 = signal3g1;
        this.signal3g2 = signal3g2;
        this.signal3g3 = signal3g3;
        this.service1 = service1;
        this.service2 = service2;
        this.service3 = service3;
        this.errorType = errorType;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.cidType1 = cidType1;
        this.cidType2 = cidType2;
        this.uiExtra = uiExtra;
        this.dsExtra = dsExtra;
        this.nrExtra = nrExtra;
        this.callStateExtra = callStateExtra;
    }
}
