package com.calldorado.sdk.framework;

/**
 * The last measured QoS values, kept for whoever asks after a test.
 */
class QosStats {

    private static double meanJitter, maxJitter, minJitter, meanDelay, maxDelay, minDelay;
    private static int packetsSent, packetsLost, outOfOrder, totalLost;
    private static double lossPercentage, totalLossPercentage, downloadThroughput, uploadThroughput;

    static void setMeanJitter(double value) { meanJitter = value; }

    static void setMaxJitter(double value) { maxJitter = value; }

    static void setMinJitter(double value) { minJitter = value; }

    static void setMeanDelay(double value) { meanDelay = value; }

    static void setMaxDelay(double value) { maxDelay = value; }

    static void setMinDelay(double value) { minDelay = value; }

    static void setPacketsSent(int value) { packetsSent = value; }

    static void setPacketsLost(int value) { packetsLost = value; }

    static void setLossPercentage(double value) { lossPercentage = value; }

    static void setOutOfOrder(int value) { outOfOrder = value; }

    static void setTotalLost(int value) { totalLost = value; }

    static void setTotalLossPercentage(double value) { totalLossPercentage = value; }

    static void setDownloadThroughput(double value) { downloadThroughput = value; }

    static void setUploadThroughput(double value) { uploadThroughput = value; }
}
