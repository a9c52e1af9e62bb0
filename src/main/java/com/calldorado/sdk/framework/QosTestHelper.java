/*
 * Measures network quality in four ways: a UDP round-trip probe test that derives delay, jitter
 * and loss; download and upload throughput runs through ThroughputTest; a ping run whose text
 * output is parsed with regular expressions; and a timed video playback measurement. For the UDP
 * test, runSrTest opens a socket, starts a ReceiveTask thread that reads replies from that same
 * socket, sends the probes, then polls until the receiver hands back its Bundle, which
 * calculateServerResponseMeasures turns into metrics. The socket, receiver thread, looper handler,
 * result Bundle and flags are instance fields shared between the test thread and the receiver
 * thread. Static lock objects and the static round-robin index are shared by every instance.
 * Results go back as Bundles keyed by TestConfig keys, and the UDP and throughput figures are also
 * written into QosStats.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QosTestHelper {

    private static final String TAG = "TTQoSHelperFunctions";
    /**
     * Stays -1 until the first nextRoundRobinIndex call picks a random start. Being static, the
     * position carries across instances and across calls with different host lists.
     */
    private static int lastRoundRobinIndex = -1;
    /**
     * Each of these four static locks guards one method: calcLock guards
     * calculateServerResponseMeasures, threadLock guards startReceiver, stopLock guards
     * stopReceiver and runLock guards runServerTests. Because they are static, they serialize
     * those methods across all instances, not just within one.
     */
    private static final Object calcLock = new Object();
    private static final Object threadLock = new Object();
    private static final Object stopLock = new Object();
    private static final Object runLock = new Object();
    
    /**
     * Created by runSrTest before the receiver starts and read by ReceiveTask on its own thread.
     * The finally block of runSrTest closes it, and closing it also ends any receive still blocked
     * on it.
     */
    private DatagramSocket socket;
    /**
     * Non-null while a receiver is registered. stopReceiver clears it before interrupting, and
     * ReceiveTask compares it with its own thread to decide whether to enter Looper.loop.
     */
    private volatile Thread receiveThread;
    /**
     * Assigned by the receiver thread before it writes the volatile receivedOk. Reading it after
     * seeing receivedOk true therefore sees the new Bundle.
     */
    private Bundle receiveResult;
    /**
     * Set by ReceiveTask only when the first recorded reply time is nonzero, that is, when at
     * least one reply arrived. runSrTest clears it after consuming the result.
     */
    private volatile boolean receivedOk;
    /**
     * Polled by runTimedTest every 200 ms. It is set by the video result listener or by the
     * timeout path when shutDown throws.
     */
    private volatile boolean testFinished;
    /**
     * Built on the receiver thread after Looper.prepare, so its looper is that thread's looper.
     * stopReceiver quits it to let the thread leave Looper.loop.
     */
    private volatile Handler looperHandler;
    

    QosTestHelper() {
        super();
        this.socket = null;
        this.receivedOk = false;
        this.testFinished = false;
    }

    /**
     * Returns each byte as an unsigned int from 0 to 255. An empty list yields {0}, so index 0 is
     * always readable.
     */
    private static int[] toByteArray(ArrayList<Byte> list) {
        int[] out = new int[list.size()];
        if (list.size() > 0) {
            int index = 0;
            for (Byte b : list) {
                // The mask undoes sign extension. Packet number 128 travels as byte -128, and the
                // mask turns it back into 128, so it can index the send-time array.
                out[index] = b.intValue() & 0xFF;
                index++;
            }
        } else {
            // The single zero is the same empty sentinel that toLongArray produces.
            out = new int[]{0};
        }
        return out;
    }

    /**
     * Copies Longs into a primitive array. An empty list yields {0}, so index 0 can always be
     * read.
     */
    private static long[] toLongArray(ArrayList<Long> list) {
        long[] out = new long[list.size()];
        if (list.size() > 0) {
            int index = 0;
            for (Long l : list) {
                out[index] = l.longValue();
                index++;
            }
        } else {
            // runSrTest and ReceiveTask test times[0] == 0 to mean no reply was timed, and this
            // single zero is what triggers that case.
            out = new long[]{0};
        }
        return out;
    }

    /**
     * Copies Integers into a primitive array. As with the other converters, an empty list becomes
     * {0} instead of a zero-length array.
     */
    private static int[] toIntArray(ArrayList<Integer> list) {
        int[] out = new int[list.size()];
        if (list.size() > 0) {
            int index = 0;
            for (Integer i : list) {
                out[index] = i.intValue();
                index++;
            }
        } else {
            out = new int[]{0};
        }
        return out;
    }

    /**
     * Builds the server-response result with every metric set to one placeholder. The placeholder
     * is TUException.invalidValue() when isMeasurementValid is true, otherwise getUnsetValue(). It
     * is cast to int for the size, delay and packets-sent keys. Passed is always false and the DNS
     * and IP strings are empty. Callers lay a status key over this Bundle.
     */
    static Bundle emptyResultBundle(boolean isServerUp, boolean isMeasurementValid) {
        Bundle results = new Bundle();
        double DEFAULT = isMeasurementValid ? (double) TUException.invalidValue() : (double) TUException.getUnsetValue();
        results.putBoolean(TestConfig.getServerUpKey(), isServerUp);
        results.putBoolean(TestConfig.getPassedKey(), false);
        results.putDouble(TestConfig.getAvgJittKey(), DEFAULT);
        results.putDouble(TestConfig.getMaxJittKey(), DEFAULT);
        results.putDouble(TestConfig.getMinJittKey(), DEFAULT);
        results.putDouble(TestConfig.getAvgLatKey(), DEFAULT);
        results.putDouble(TestConfig.getMaxLatKey(), DEFAULT);
        results.putDouble(TestConfig.getMinLatKey(), DEFAULT);
        results.putInt(TestConfig.getPacketsSentKey(), (int) DEFAULT);
        results.putDouble(TestConfig.getPacketsLostKey(), DEFAULT);
        results.putDouble(TestConfig.getPacketLostPercentKey(), DEFAULT);
        results.putDouble(TestConfig.getPacketsOutOfSeqKey(), DEFAULT);
        results.putDouble(TestConfig.getPacketsDiscardedKey(), DEFAULT);
        results.putDouble(TestConfig.getPacketsDiscardPercentKey(), DEFAULT);
        results.putInt(TestConfig.getSizeKey(), (int) DEFAULT);
        results.putInt(TestConfig.getDelayKey(), (int) DEFAULT);
        results.putString(TestConfig.getServerResponseDnsKey(), "");
        results.putString(TestConfig.getServerResponseIpKey(), "");
        return results;
    }

    /**
     * Throughput counterpart of emptyResultBundle. The passed key is written only when
     * isMeasurementValid is true, so runServerTests' initial emptyStatsBundle(false, false)
     * carries no passed entry at all.
     */
    static Bundle emptyStatsBundle(boolean isServerUp, boolean isMeasurementValid) {
        Bundle statsBundle = new Bundle();
        double DEFAULT = isMeasurementValid ? (double) TUException.invalidValue() : (double) TUException.getUnsetValue();
        if (isMeasurementValid) {
            statsBundle.putBoolean(TestConfig.getPassedKey(), false);
        }
        statsBundle.putString(TestConfig.getDltpDnsKey(), "");
        statsBundle.putString(TestConfig.getDltpIpKey(), "");
        statsBundle.putString(TestConfig.getUltpDnsKey(), "");
        statsBundle.putString(TestConfig.getUltpIpKey(), "");
        statsBundle.putBoolean(TestConfig.getServerUpKey(), isServerUp);
        statsBundle.putDouble(TestConfig.getDownloadThroughputKey(), DEFAULT);
        statsBundle.putDouble(TestConfig.getUploadThroughputKey(), DEFAULT);
        return statsBundle;
    }

    /**
     * Overwrites all twelve server-response figures in QosStats with invalidValue, so a failed UDP
     * run does not leave an earlier run's numbers in place. The throughput figures are left alone.
     */
    static void resetStats() {
        int DEFAULT = TUException.invalidValue();
        QosStats.setMeanJitter((double) DEFAULT);
        QosStats.setMaxJitter((double) DEFAULT);
        QosStats.setMinJitter((double) DEFAULT);
        QosStats.setMeanDelay((double) DEFAULT);
        QosStats.setMaxDelay((double) DEFAULT);
        QosStats.setMinDelay((double) DEFAULT);
        QosStats.setPacketsSent(DEFAULT);
        QosStats.setPacketsLost(DEFAULT);
        QosStats.setLossPercentage((double) DEFAULT);
        QosStats.setOutOfOrder(DEFAULT);
        QosStats.setTotalLost(DEFAULT);
        QosStats.setTotalLossPercentage((double) DEFAULT);
    }
    
    /**
     * Sends numProbes one-byte datagrams to port 10050, taking a nanoTime reading just before each
     * send and sleeping packetInterval ms between sends. Slot i holds the send time of probe i.
     * Failure is reported through slot 0: 0 after an IOException (unknown host included), -1 after
     * any other exception. Interruption of the sleep lands in the second case.
     */
    private long[] sendProbes(DatagramSocket socket, String dstHost, int numProbes, int bufferSize, int packetInterval) throws InterruptedException {
        long[] timings = new long[numProbes];
        try {
            InetAddress address = InetAddress.getByName(dstHost);
            // The sent packet is one byte long, so bufferSize only sizes this array. A bufferSize
            // of 0 makes the next write throw, which is reported as -1.
            byte[] sendBuffer = new byte[bufferSize];
            byte packetNr = 0;
            for (int i = 0; i < numProbes; i++) {
                // the first byte carries the packet number so replies can be matched
                sendBuffer[0] = packetNr;
                DatagramPacket sendPacket = new DatagramPacket(sendBuffer, 1, address, 10050);
                // Taking the time before send means the measured round trip also covers the send
                // call itself.
                long currentTime = System.nanoTime();
                socket.send(sendPacket);
                timings[i] = currentTime;
                // The byte wraps after 127 to -128. For probe i, the unsigned value of the echoed
                // byte is i mod 256, which is how calculateServerResponseMeasures finds each
                // reply's send time.
                packetNr = (byte) (packetNr + 1);
                Thread.sleep((long) packetInterval);
            }
            return timings;
        } catch (IOException e) {
            timings[0] = 0;
            return timings;
        } catch (Exception e2) {
            timings[0] = -1;
            return timings;
        }
    }

    /**
     * Runs on the receiver thread. It blocks on receive until it has twice the requested count or
     * runTimeout seconds have passed. Status stays 1 when the loop ends by count or deadline. It
     * becomes 4 on an IOException, which covers the 2000 ms socket timeout and the socket being
     * closed, and 0 on any other exception. Times and packet numbers share indexes.
     */
    private Bundle receiveReplies(DatagramSocket socket, int numPacksRequested, long runTimeout) {
        // Reading up to twice the requested count leaves room for repeated replies, which
        // dedupeReceived removes later.
        int maxPackets = numPacksRequested * 2;
        Bundle receiveResult = new Bundle();
        int status = 1;
        // Only the first byte, the echoed packet number, is kept; any longer reply is cut to this
        // one byte.
        byte[] receiveData = new byte[1];
        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        ArrayList<Long> receivedTimings = new ArrayList();
        ArrayList<Byte> receivedPackets = new ArrayList();
        // runTimeout is in seconds. The deadline is checked only between receives, so one blocked
        // receive can push the total up to one socket timeout past it.
        long endTime = System.currentTimeMillis() + runTimeout * 1000;
        int i = 0;
        int numPacksReturned = 0;
        while (i < maxPackets && System.currentTimeMillis() < endTime) {
            try {
                socket.receive(receivePacket);
                // Because i always equals the current list size, add(i, ...) appends.
                receivedTimings.add(i, Long.valueOf(System.nanoTime()));
                receivedPackets.add(i, Byte.valueOf(receiveData[0]));
                numPacksReturned++;
                i++;
            } catch (IOException e) {
                status = 4;
                break;
            } catch (Exception e2) {
                status = 0;
                break;
            }
        }

        long[] receivedTimingsArray = toLongArray(receivedTimings);
        int[] receivedPacketsArray = toByteArray(receivedPackets);
        receiveResult.putString("SERVER DNS", "");
        receiveResult.putString("SERVER IP", "");
        // The packet's address stays null until a receive fills it, so with no replies the empty
        // DNS and IP strings remain.
        if (receivePacket.getAddress() != null) {
            receiveResult.putString("SERVER DNS", receivePacket.getAddress().getHostName());
            receiveResult.putString("SERVER IP", receivePacket.getAddress().getHostAddress());
        }
        receiveResult.putInt("PACKETS RETURNED", numPacksReturned);
        receiveResult.putLongArray("TIME", receivedTimingsArray);
        receiveResult.putIntArray("PACKET NUMBERS", receivedPacketsArray);
        receiveResult.putInt("STATUS", status);
        return receiveResult;
    }

    /**
     * Synchronized on this because wait() needs the monitor. The status key ends as 1 on success,
     * 0 on a general failure or a failed calculation, 3 on timeout, and 4 on socket or I/O errors
     * or an interrupted monitor. The request's string fields go through Integer.parseInt, so a
     * malformed value lands in the generic catch with status 0.
     */
    synchronized Bundle runSrTest(NetworkRequest r, String testServer) {
        Bundle bundle = new Bundle();
        bundle.putInt(TestConfig.getQosTestSrStatusKey(), 0);
        try {
            long[] timings;
            // The socket must exist before startReceiver, because ReceiveTask reads the socket
            // field once it runs.
            this.socket = new DatagramSocket();
            this.socket.setSoTimeout(2000);
            // The receiver starts before any probe goes out, so replies to the earliest probes are
            // not missed.
            startReceiver(Integer.parseInt(r.getPacketCount()), Integer.parseInt(r.getReceiveTimeout()));
            timings = sendProbes(
                    this.socket, testServer, Integer.parseInt(r.getPacketCount()), Integer.parseInt(r.getPacketSize()), Integer.parseInt(r.getPacketInterval()));
            // Matches the sentinels from sendProbes: 0 for an I/O failure gives status 4, -1 for
            // other failures gives status 0.
            if (timings[0] == 0 || timings[0] == -1) {
                stopReceiver();
                Bundle noProbesResult = emptyResultBundle(false, true);
                if (timings[0] == 0) {
                    noProbesResult.putInt(TestConfig.getQosTestSrStatusKey(), 4);
                } else {
                    noProbesResult.putInt(TestConfig.getQosTestSrStatusKey(), 0);
                }
                this.socket.close();
                return noProbesResult;
            }

            // The receive timeout is given in seconds. For example, a timeout of 5 makes the loop
            // give up 5000 ms from now.
            long msToWait = Integer.parseInt(r.getReceiveTimeout()) * 1000;
            long endTime = System.currentTimeMillis() + msToWait;
            // wait(20) releases this monitor and wakes at least every 20 ms to recheck receivedOk,
            // the deadline and TestMonitor.isInterrupted(). On giving up, the status is 4 if
            // interrupted and 3 if the deadline passed, and the empty result is merged over that
            // status.
            while (!this.receivedOk) {
                if (System.currentTimeMillis() < endTime && !TestMonitor.isInterrupted()) {
                    wait((long)20);
                } else {
                    timings[0] = 0;
                    stopReceiver();
                    if (TestMonitor.isInterrupted()) {
                        bundle.putInt(TestConfig.getQosTestSrStatusKey(), 4);
                    } else {
                        bundle.putInt(TestConfig.getQosTestSrStatusKey(), 3);
                    }
                    resetStats();
                    bundle.putAll(emptyResultBundle(TestMonitor.isInterrupted(), true));
                    return bundle;
                }
            }
            stopReceiver();
            // Cleared so the next run on this instance waits for a fresh result.
            this.receivedOk = false;
            long[] times = this.receiveResult.getLongArray("TIME");
            boolean valid = false;
            if (!(times == null || times[0] == 0)) {
                valid = true;
            }
            if (valid) {
                String strServerIp = this.receiveResult.getString("SERVER IP");
                int[] receivedPackets = this.receiveResult.getIntArray("PACKET NUMBERS");
                // The stored result is replaced once its values have been copied, so a later run
                // cannot read stale arrays.
                this.receiveResult = new Bundle();

                // A null return means the calculation threw. It is reported as status 0 with
                // placeholder metrics.
                Bundle srBundle = calculateServerResponseMeasures(r, times, timings, receivedPackets);
                if (srBundle == null) {
                    resetStats();
                    srBundle = emptyResultBundle(false, true);
                    srBundle.putInt(TestConfig.getQosTestSrStatusKey(), 0);
                } else {
                    srBundle.putInt(TestConfig.getQosTestSrStatusKey(), 1);
                }
                srBundle.putInt(TestConfig.getSizeKey(), Integer.parseInt(r.getPacketSize()));
                srBundle.putInt(TestConfig.getDelayKey(), Integer.parseInt(r.getPacketInterval()));
                srBundle.putString(TestConfig.getServerResponseDnsKey(), testServer);
                srBundle.putString(TestConfig.getServerResponseIpKey(), strServerIp);
                srBundle.putBoolean(TestConfig.getServerUpKey(), false);
                // Passed is true exactly when the status is 1.
                srBundle.putBoolean(TestConfig.getPassedKey(), srBundle.getInt(TestConfig.getQosTestSrStatusKey(), 0) == 1);
                return srBundle;
            } else {
                bundle.putInt(TestConfig.getQosTestSrStatusKey(), this.receiveResult.getInt("STATUS"));
                resetStats();
                return emptyResultBundle(false, true);
            }
        } catch (SocketException e) {
            bundle.putInt(TestConfig.getQosTestSrStatusKey(), 4);
            return bundle;
        } catch (Exception e2) {
            bundle.putInt(TestConfig.getQosTestSrStatusKey(), 0);
            return bundle;
        } finally {
            // Runs after every return above. A second stopReceiver call is a no-op because the
            // field is already null. Closing the socket makes a receive still blocked in the
            // receiver thread throw, which ends receiveReplies.
            stopReceiver();
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        }
    }

    /**
     * Serialized across instances by the static calcLock. It walks the deduplicated replies in
     * arrival order. Example: replies numbered 0, 1, 3 with round trips of 10, 12 and 8 ms give
     * delays of 5, 6 and 4 ms. 1 follows 0, so one jitter of 1 ms is recorded. 3 is not 2, so the
     * chain restarts and the out-of-sequence count becomes 1. The mean delay is 5 ms. With 4
     * requested, lost is 1 (25%) and total lost is 2 (50%).
     */
    private Bundle calculateServerResponseMeasures(NetworkRequest r, long[] times, long[] sendTimings,
            int[] packets) {
        synchronized (calcLock) {
            try {
                Bundle noDuplicatesReceived = dedupeReceived(times, packets);
                long[] receivedTimes = noDuplicatesReceived.getLongArray("ReceivedTimes");
                int[] receivedPackets = noDuplicatesReceived.getIntArray("ReceivedPackets");
                if (receivedTimes == null || receivedPackets == null) {
                    return null;
                }
                long sumDelays = 0;
                long sumJitter = 0;
                long latestDelay = 0;
                long maxDelay = 0;
                long minDelay = 0;
                long minJitter = 0;
                long maxJitter = 0;
                boolean jitterFirstRun = true;
                boolean first = true;
                int slotNr = 0;
                int numReceived = 0;
                int numLostInTransmission = 0;
                int numJitters = 0;
                int index = 0;
                while (index < receivedTimes.length) {
                    // one-way delay is taken as half the round trip time
                    if (first) {
                        // The first reply sets the baseline slot and delay even if it is not
                        // packet 0; it adds no jitter.
                        slotNr = receivedPackets[index];
                        latestDelay = (receivedTimes[index] - sendTimings[slotNr]) / 2;
                        sumDelays += latestDelay;
                        numReceived++;
                        maxDelay = latestDelay;
                        first = false;
                        minDelay = maxDelay;
                    } else {
                        slotNr++;
                        // slotNr was just advanced, so equality means this reply directly follows
                        // the previous one.
                        if (slotNr == receivedPackets[index]) {
                            // jitter is only measured between consecutive packets
                            long delay = (receivedTimes[index] - sendTimings[receivedPackets[index]]) / 2;
                            long jitter = Math.abs(delay - latestDelay);
                            // The first jitter value seeds both min and max, so later comparisons
                            // start from a real sample.
                            if (jitterFirstRun) {
                                maxJitter = jitter;
                                minJitter = maxJitter;
                                jitterFirstRun = false;
                            }
                            sumJitter += jitter;
                            numJitters++;
                            sumDelays += delay;
                            numReceived++;
                            if (delay < minDelay) {
                                minDelay = delay;
                            }
                            if (delay > maxDelay) {
                                maxDelay = delay;
                            }
                            if (jitter < minJitter) {
                                minJitter = jitter;
                            }
                            if (jitter > maxJitter) {
                                maxJitter = jitter;
                            }
                            latestDelay = delay;
                        } else {
                            // A gap or reordering restarts the chain at this packet. Its delay
                            // still counts toward mean, min and max, but it adds no jitter and is
                            // counted as out of sequence.
                            slotNr = receivedPackets[index];
                            latestDelay = (receivedTimes[index] - sendTimings[slotNr]) / 2;
                            sumDelays += latestDelay;
                            if (latestDelay < minDelay) {
                                minDelay = latestDelay;
                            }
                            if (latestDelay > maxDelay) {
                                maxDelay = latestDelay;
                            }
                            numReceived++;
                            numLostInTransmission++;
                        }
                    }
                    index++;
                }
                double meanJitter = (double) TUException.invalidValue();
                double maxJitterMs = (double) TUException.invalidValue();
                double minJitterMs = (double) TUException.invalidValue();
                double meanDelay = (double) TUException.invalidValue();
                double maxDelayMs = (double) TUException.invalidValue();
                double minDelayMs = (double) TUException.invalidValue();
                // When no two consecutive packets arrived, the three jitter figures stay at
                // invalidValue.
                if (numJitters != 0) {
                    // The integer division truncates in nanoseconds before the value is converted
                    // to milliseconds.
                    long meanJitterNs = sumJitter / ((long) numJitters);
                    meanJitter = ((double) meanJitterNs) / 1000000.0d;
                    maxJitterMs = ((double) maxJitter) / 1000000.0d;
                    minJitterMs = ((double) minJitter) / 1000000.0d;
                }
                if (numReceived != 0) {
                    long meanDelayNs = sumDelays / ((long) numReceived);
                    meanDelay = ((double) meanDelayNs) / 1000000.0d;
                    maxDelayMs = ((double) maxDelay) / 1000000.0d;
                    minDelayMs = ((double) minDelay) / 1000000.0d;
                }
                // Counts are taken against the requested packet count, not against how many sends
                // succeeded. A count of 0 makes both percentages divide by zero, which in double
                // arithmetic gives NaN or infinity.
                int numSent = Integer.parseInt(r.getPacketCount());
                int numLost = numSent - numReceived;
                double lossPercentage = ((double) (numLost * 100)) / ((double) numSent);
                // Total loss adds the packets that never arrived to the ones that arrived out of
                // sequence.
                int numLostTotal = numLost + numLostInTransmission;
                double transmissionLossPercentage = ((double) (numLostTotal * 100)) / ((double) numSent);
                QosStats.setMeanJitter(meanJitter);
                QosStats.setMaxJitter(maxJitterMs);
                QosStats.setMinJitter(minJitterMs);
                QosStats.setMeanDelay(meanDelay);
                QosStats.setMaxDelay(maxDelayMs);
                QosStats.setMinDelay(minDelayMs);
                QosStats.setPacketsSent(numSent);
                QosStats.setPacketsLost(numLost);
                QosStats.setLossPercentage(lossPercentage);
                QosStats.setOutOfOrder(numLostInTransmission);
                QosStats.setTotalLost(numLostTotal);
                QosStats.setTotalLossPercentage(transmissionLossPercentage);
                Bundle measures = new Bundle();
                measures.putDouble(TestConfig.getAvgJittKey(), meanJitter);
                measures.putDouble(TestConfig.getMaxJittKey(), maxJitterMs);
                measures.putDouble(TestConfig.getMinJittKey(), minJitterMs);
                measures.putDouble(TestConfig.getAvgLatKey(), meanDelay);
                measures.putDouble(TestConfig.getMaxLatKey(), maxDelayMs);
                measures.putDouble(TestConfig.getMinLatKey(), minDelayMs);
                measures.putInt(TestConfig.getPacketsSentKey(), numSent);
                measures.putDouble(TestConfig.getPacketsLostKey(), (double) numLost);
                measures.putDouble(TestConfig.getPacketLostPercentKey(), lossPercentage);
                measures.putDouble(TestConfig.getPacketsOutOfSeqKey(), (double) numLostInTransmission);
                measures.putDouble(TestConfig.getPacketsDiscardedKey(), (double) numLostTotal);
                measures.putDouble(TestConfig.getPacketsDiscardPercentKey(), transmissionLossPercentage);
                return measures;
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.errorLevel, getClass().getName(), "calculateServerResponseMeasures failed: " + e.getMessage(), e);
                return null;
            }
        }
    }

    
    /**
     * Keeps the first occurrence of each packet number with its receive time, preserving arrival
     * order, and counts the rest as duplicates. Example: numbers [0, 1, 1, 2] become [0, 1, 2]
     * with one duplicate. The contains check scans the list, so the cost grows with the square of
     * the reply count.
     */
    private Bundle dedupeReceived(long[] receivedTimings, int[] receivedPackets) {
        ArrayList<Integer> uniquePackets = new ArrayList();
        ArrayList<Integer> foundPackets = new ArrayList();
        ArrayList<Long> uniqueTimings = new ArrayList();
        int numDuplicates = 0;
        int index = 0;
        for (int item : receivedPackets) {
            if (foundPackets.contains(Integer.valueOf(item))) {
                numDuplicates++;
            } else {
                foundPackets.add(Integer.valueOf(item));
                uniquePackets.add(Integer.valueOf(item));
                uniqueTimings.add(Long.valueOf(receivedTimings[index]));
            }
            index++;
        }
        Bundle dedupeReceived = new Bundle();
        dedupeReceived.putLongArray("ReceivedTimes", toLongArray(uniqueTimings));
        dedupeReceived.putIntArray("ReceivedPackets", toIntArray(uniquePackets));
        dedupeReceived.putInt("NumberOfDuplicates", numDuplicates);
        return dedupeReceived;
    }

    /**
     * Starts a receiver only when none is registered. If thread creation fails, the error is
     * logged and swallowed, receivedOk is never set, and runSrTest waits out its timeout to status
     * 3.
     */
    private void startReceiver(int numPacksRequested, int runTimeout) {
        synchronized (threadLock) {
            try {
                if (this.receiveThread == null) {
                    this.receiveThread = new Thread(new ReceiveTask(numPacksRequested, runTimeout));
                    this.receiveThread.setName("TURec-t-0");
                    this.receiveThread.start();
                }
            } catch (InternalError ie) {
                Logger.log(LogLevel.WARNING.level, TAG, "InternalError while creating SR test thread.", null);
            } catch (OutOfMemoryError e) {
                Logger.log(LogLevel.WARNING.level, TAG, "OOM while creating SR test thread.", null);
            }
        }
    }

    /**
     * The field is cleared before the interrupt, so a receiver that has not yet reached its
     * identity check will skip Looper.loop. If it is already looping, quitting its looper releases
     * it. looperHandler is left pointing at the last receiver's handler.
     */
    private void stopReceiver() {
        synchronized (stopLock) {
            if (this.receiveThread != null) {
                Thread thread = this.receiveThread;
                this.receiveThread = null;
                thread.interrupt();
                if (looperHandler != null) {
                    looperHandler.getLooper().quit();
                }
            }
        }
    }

    /**
     * Runs download, then upload, under the static runLock. A null download result gives
     * emptyStatsBundle(false, true) and skips the upload. A download status of 4 copies the
     * download result, marks the upload status 2 and skips the upload. Otherwise the upload runs,
     * and passed is true when either status is 1. Timeouts arrive in seconds and are passed on in
     * milliseconds.
     */
    Bundle runServerTests(Context appContext, NetworkRequest request, String[] serverUrls) {
        Bundle resultBundle;
        synchronized (runLock) {
            Bundle bundle = new Bundle();
            bundle.putInt(TestConfig.getQosTestDlTpStatusKey(), 0);
            bundle.putInt(TestConfig.getQosTestUlTpStatusKey(), 0);
            resultBundle = emptyStatsBundle(false, false);
            RequestTimings requestTimings = new RequestTimings(ServerRegistry.fromId(Integer.parseInt(request.getTestType())));
            // serverUrls needs at least two entries. The first gets the download path appended,
            // the second gets downloadGetUrl, which holds requestTimings.getUploadPath().
            String downloadServerUrl = serverUrls[0] + requestTimings.getDownloadPath();
            String downloadGetUrl = requestTimings.getUploadPath();
            String uploadServerUrl = serverUrls[1];
            boolean isContinuous = ServerRegistry.fromId(Integer.parseInt(request.getTestType())) == ServerRegistry.CONTINUOUS_TEST;
            
            Bundle downloadResult = ThroughputTest.downloadTest(appContext, downloadServerUrl, Integer.parseInt(request.getDownloadTimeout()) * 1000,
                    isContinuous);
            if (downloadResult == null) {
                resultBundle = emptyStatsBundle(false, true);
            } else if (downloadResult.getInt(TestConfig.getQosTestDlTpStatusKey(), 0) == 4) {
                resultBundle.putAll(downloadResult);
                resultBundle.putInt(TestConfig.getQosTestUlTpStatusKey(), 2);
            } else {
                // A per-request upload size takes precedence over the global settings value.
                int uploadSize = request.getParams() != null ? request.getParams().uploadSize
                        : FrameworkState.getSettings().requestUploadSize;
                Bundle uploadResult = ThroughputTest.uploadTest(uploadSize, uploadServerUrl + downloadGetUrl, appContext,
                        Integer.parseInt(request.getUploadTimeout()) * 1000, isContinuous);
                if (uploadResult == null) {
                    resultBundle = emptyStatsBundle(false, true);
                } else {
                    // QosStats gets throughput only when both results exist; the early exits above
                    // leave it untouched.
                    QosStats.setDownloadThroughput(downloadResult.getDouble(TestConfig.getDownloadThroughputKey()));
                    QosStats.setUploadThroughput(uploadResult.getDouble(TestConfig.getUploadThroughputKey()));
                    // The upload result is merged after the download result, so on any shared key
                    // the upload value wins.
                    resultBundle.putAll(downloadResult);
                    resultBundle.putAll(uploadResult);
                    boolean continuedDueToOpsIssues = false;
                    if (downloadResult.getInt(TestConfig.getQosTestDlTpStatusKey(), 0) == 1
                            || uploadResult.getInt(TestConfig.getQosTestUlTpStatusKey(), 0) == 1) {
                        continuedDueToOpsIssues = true;
                    }
                    resultBundle.putBoolean(TestConfig.getPassedKey(), continuedDueToOpsIssues);
                }
            }
        }
        return resultBundle;
    }

    /**
     * Echoes the ping settings, runs ping against one host, and parses the text reply. Status
     * becomes 1 when the RTT summary parsed. It is 3 when the summary is missing but the ping
     * finished, or when received differs from the requested count, and 4 when the summary is
     * missing and the ping did not finish. A cancelled run discards the reply, so every parser
     * falls back to its default.
     */
    Bundle runPingTest(PingConfig ping) {
        Bundle resultBundle = new Bundle();
        resultBundle.putInt(TestConfig.getQosTestStatusKey(), 0);
        resultBundle.putString(TestConfig.getQosTestOptionalArgKey(), ping.getOptions());
        resultBundle.putInt(TestConfig.getQosTestCountKey(), ping.getCount());
        resultBundle.putInt(TestConfig.getQosTestSizeKey(), ping.getSize());
        resultBundle.putInt(TestConfig.getPingTimeoutKey(), ping.getTimeout());
        String host = ping.getHost();
        // A non-empty host list overrides the single host, taking hosts in round-robin order.
        if (ping.getHosts().size() > 0) {
            host = (String) ping.getHosts().get(nextRoundRobinIndex(ping.getHosts().size()));
        }
        String pingReply = ThroughputTest.runPing(host, buildPingArgs(ping), ping.getRunTimeout());
        if (ThroughputTest.isCancelled()) {
            pingReply = null;
        }

        Double[] pingResults = parseRttStats(pingReply);
        int[] packetResults = parsePingCounts(pingReply);
        if (pingResults == null || pingResults.length != 3) {
            resultBundle.putDouble(TestConfig.getQosTestMaxKey(), (double) TUException.defaultValue());
            resultBundle.putDouble(TestConfig.getQosTestMinKey(), (double) TUException.defaultValue());
            resultBundle.putDouble(TestConfig.getQosTestAvgKey(), (double) TUException.defaultValue());
            if (ThroughputTest.isPingDone()) {
                resultBundle.putInt(TestConfig.getQosTestStatusKey(), 3);
            } else {
                resultBundle.putInt(TestConfig.getQosTestStatusKey(), 4);
            }
        } else {
            resultBundle.putInt(TestConfig.getQosTestStatusKey(), 1);
            // The regex groups come in min, avg, max order, so index 2 is max, 0 is min and 1 is
            // avg.
            resultBundle.putDouble(TestConfig.getQosTestMaxKey(), pingResults[2].doubleValue());
            resultBundle.putDouble(TestConfig.getQosTestMinKey(), pingResults[0].doubleValue());
            resultBundle.putDouble(TestConfig.getQosTestAvgKey(), pingResults[1].doubleValue());
        }
        resultBundle.putInt(TestConfig.getQosTtlKey(), parseTtl(pingReply));
        resultBundle.putInt(TestConfig.getQosBytesSentKey(), parseIcmpBytes(pingReply));
        resultBundle.putDouble(TestConfig.getQosTestSentKey(), (double) packetResults[0]);
        resultBundle.putDouble(TestConfig.getQosTestLostKey(), (double) packetResults[1]);
        resultBundle.putDouble(TestConfig.getQosTestPercentKey(), (double) packetResults[2]);
        resultBundle.putString(TestConfig.getQosTestHostserverKey(), parseReplyHost(pingReply));
        resultBundle.putString(TestConfig.getQosTestHostipKey(), parseParenValue(pingReply));
        // Sent minus lost is the received count. Example: count 5 with "5 packets transmitted, 4
        // received" gives 5 - 1 = 4, which is not 5, so status 1 is downgraded to 3.
        if (resultBundle.getInt(TestConfig.getQosTestStatusKey(), 0) == 1
                && packetResults[0] - packetResults[1] != ping.getCount()) {
            resultBundle.putInt(TestConfig.getQosTestStatusKey(), 3);
        }
        return resultBundle;
    }

    /**
     * Each entry carries a leading space, the flag and its value together. Count, size, interval
     * and deadline are always present. The free-form options are added last, and only when
     * isOptionFlag accepts them.
     */
    private String[] buildPingArgs(PingConfig config) {
        ArrayList<String> args = new ArrayList();
        args.add(" -c " + String.valueOf(config.getCount()));
        args.add(" -s " + String.valueOf(config.getSize()));
        args.add(" -i " + String.valueOf(config.getInterval()));
        args.add(" -w " + String.valueOf(config.getDeadline()));
        if (isOptionFlag(config.getOptions())) {
            args.add(" " + config.getOptions());
        }
        return (String[]) args.toArray(new String[0]);
    }

    /**
     * Accepts only non-empty text that contains a dash and no "-w". This keeps a second deadline
     * flag out of the arguments. "-t 64" passes, while "-w 5" and "64" do not. A null string
     * throws.
     */
    private boolean isOptionFlag(String item) {
        return (item.equals("") || item.contains("-w") || !item.contains("-")) ? false : true;
    }

    /**
     * Reads the ping summary "min/avg/max/mdev = a/b/c/" and halves each value to a one-way
     * figure. Example: 10.0/20.0/30.0/1.0 gives [5.0, 10.0, 15.0]. It returns null when the input
     * is null, there is no match, or the regex throws.
     */
    private Double[] parseRttStats(String replyBlob) {
        Double[] results = null;
        if (replyBlob != null) {
            try {
                Matcher m = Pattern.compile("min/avg/max/mdev\\s=\\s([^/]*)/([^/]*)/([^/]*)/").matcher(replyBlob);
                if (m.find()) {
                    results = new Double[3];
                    for (int i = 0; i < m.groupCount(); i++) {
                        try {
                            // round trip values are halved to one-way times
                            results[i] = Double.valueOf(Double.parseDouble(m.group(i + 1)) / 2.0d);
                        } catch (Exception e) {
                            // An unparsable group gets defaultValue, which is not halved.
                            results[i] = Double.valueOf((double) TUException.defaultValue());
                        }
                    }
                }
            } catch (Exception e2) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during regex1", e2);
            }
        }
        return results;
    }

    /**
     * Returns the text after the first "bytes from " up to the next whitespace. For a reply of the
     * form "bytes from name (ip):" that is the name. With a null reply or no match it returns
     * defaultValue as a string.
     */
    private String parseReplyHost(String replyBlob) {
        String DEFAULT = String.valueOf(TUException.defaultValue());
        if (replyBlob != null) {
            try {
                Matcher m = Pattern.compile("(?:bytes\\sfrom\\s)(.*?)\\s").matcher(replyBlob);
                if (m.find()) {
                    return m.group(1);
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during regex2", e);
                return String.valueOf(TUException.defaultValue());
            }
        }
        return DEFAULT;
    }

    /**
     * Returns whatever lies inside the first pair of parentheses anywhere in the output. Nothing
     * checks that the text is an address.
     */
    private String parseParenValue(String replyBlob) {
        String DEFAULT = String.valueOf(TUException.defaultValue());
        if (replyBlob != null) {
            try {
                Matcher m = Pattern.compile("[^(]*\\(([^)]*)\\)").matcher(replyBlob);
                if (m.find()) {
                    return m.group(1);
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during regex3", e);
            }
        }
        return DEFAULT;
    }

    /**
     * Returns {transmitted, lost, loss percent}, each defaulting to defaultValue. Lost is computed
     * only when a positive transmitted count was found, and a missing "received" is taken as 0.
     * Example: "10 packets transmitted, 7 received, 30% packet loss" gives {10, 3, 30}.
     */
    private int[] parsePingCounts(String s) {
        int numTx = TUException.defaultValue();
        int numLost = TUException.defaultValue();
        int percentLost = TUException.defaultValue();
        if (s != null) {
            try {
                Matcher m = Pattern.compile("(\\d+)\\spackets\\stransmitted").matcher(s);
                if (m.find()) {
                    numTx = Integer.parseInt(m.group(1));
                }
                m = Pattern.compile("(\\d+)\\sreceived").matcher(s);
                int numRx;
                if (m.find()) {
                    numRx = Integer.parseInt(m.group(1));
                } else {
                    numRx = 0;
                }
                m = Pattern.compile("([0-9]+)%\\spacket\\sloss").matcher(s);
                if (m.find()) {
                    percentLost = Integer.parseInt(m.group(1));
                }
                if (numTx > 0 && numRx >= 0) {
                    numLost = numTx - numRx;
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during regex4", e);
            }
        }
        return new int[]{numTx, numLost, percentLost};
    }

    /**
     * Takes the first "ttl=N" that is followed by whitespace; otherwise it returns defaultValue.
     */
    private int parseTtl(String s) {
        int ttl = TUException.defaultValue();
        if (s != null) {
            try {
                Matcher m = Pattern.compile("ttl=(\\d+)\\s").matcher(s);
                if (m.find()) {
                    ttl = Integer.parseInt(m.group(1));
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during icmp ttl regex", e);
            }
        }
        return ttl;
    }

    /**
     * Matches a header such as "56(84) bytes of" and returns the bracketed count, 84 in that case;
     * otherwise it returns defaultValue.
     */
    private int parseIcmpBytes(String s) {
        int bytes = TUException.defaultValue();
        if (s != null) {
            try {
                Matcher m = Pattern.compile("\\d+\\((\\d+)\\)\\sbytes\\sof").matcher(s);
                if (m.find()) {
                    bytes = Integer.parseInt(m.group(1));
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, TAG, "Exception during icmp byte sent regex", e);
            }
        }
        return bytes;
    }

    // starts at a random host, then cycles through the list
    protected int nextRoundRobinIndex(int size) {
        // size must be positive here, or Random.nextInt throws. Example with size 3: a random
        // start of 1, then 2, 0, 1 on later calls.
        if (lastRoundRobinIndex == -1) {
            lastRoundRobinIndex = new Random().nextInt(size);
        } else {
            lastRoundRobinIndex++;
            // Using >= also wraps to 0 when a shorter list follows a longer one.
            if (lastRoundRobinIndex >= size) {
                lastRoundRobinIndex = 0;
            }
        }
        return lastRoundRobinIndex;
    }

    /**
     * Resolves the video URL from the record id: 1 and 2 use parsers, and any other id uses the
     * label itself. It returns status 9 when no URL results or a cancel applies. Otherwise it
     * starts a VideoMeasurement on a new HandlerThread and polls testFinished every 200 ms. After
     * getCount() seconds it asks the measurement to shut down. Once finished it copies the
     * metrics, clears the cancel listener and quits the looper.
     */
    Bundle runTimedTest(final Context appContext, QosRecord qosRecord,
            final boolean allowCancel) {
        final Bundle resultBundle = new Bundle();
        resultBundle.putInt(TestConfig.getQosVideoStatusKey(), 0);
        // Reset on every run, because the flag is per instance and a previous run leaves it true.
        testFinished = false;

        String videoUrl = null;
        switch (qosRecord.getId()) {
            case 1:  
            videoUrl = new VideoPageParser(  qosRecord.getLabel(), qosRecord.getKind()).resolveVideoUrl();
                break;
            case 2:
            videoUrl = new FacebookVideoParser( qosRecord.getLabel(), qosRecord.getKind()).getPayloadUrl();
                break;
            default:
            videoUrl = qosRecord.getLabel();
                break;
        }

        // Status 9 marks a test that was never started.
        if (videoUrl == null || (allowCancel && ThroughputTest.isCancelled()
                && SdkStateChecker.shouldStopTest(appContext))) {
            resultBundle.putInt(TestConfig.getQosVideoStatusKey(), 9);
            return resultBundle;
        }
        final int testId = qosRecord.getId();

        final String videoPath = videoUrl;

        final VideoMeasurement measurement = new VideoMeasurement(appContext, videoPath, qosRecord.getLabel(), testId,
                new VideoMeasurement.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        resultBundle.putInt(TestConfig.getQosVideoStatusKey(), result);
                        // The status is written before the volatile flag, so the polling loop that
                        // sees the flag also sees the status.
                        testFinished = true;
                    }
                });

        // getCount() is read as seconds. For example, 30 sets the deadline 30000 ms ahead on the
        // elapsed-time clock.
        long endTimeMs = SystemClock.elapsedRealtime() + ((long) (qosRecord.getCount() * 1000));
        HandlerThread uiHeavyThread = new HandlerThread("TUVid_" + String.valueOf(SdkSettings.getTargetApiLevel()), 1);
        uiHeavyThread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        uiHeavyThread.start();
        Handler videoHandler = new Handler(uiHeavyThread.getLooper());
        // startTest runs on the handler thread, so the calling thread is free to poll.
        videoHandler.post(new Runnable() {
            @Override
            public void run() {
                measurement.startTest();
            }
        });
        if (allowCancel) {
            ThroughputTest.setCancelListener(new ThroughputTest.CancelListener() {
                @Override
                public void onCancel() {
                    // Stops the measurement only while it is still running and shouldStopTest
                    // agrees. Removing the listener first makes it act at most once.
                    if (allowCancel && SdkStateChecker.shouldStopTest(appContext) && !testFinished) {
                        ThroughputTest.setCancelListener(null);
                        measurement.shutDown(10);
                    }
                }
            });
        }
        while (true) {
            if (testFinished) {
                resultBundle.putInt(TestConfig.getQosVideoIBuffIntKey(), measurement.getStartupDelay());
                resultBundle.putInt(TestConfig.getQosVideoFfIntKey(), measurement.getFirstFrameDelay());
                resultBundle.putInt(TestConfig.getQosVideoPDurationKey(), measurement.getPlaybackDuration());
                resultBundle.putInt(TestConfig.getQosVideoDurationKey(), measurement.getTotalDuration());
                resultBundle.putInt(TestConfig.getQosVideoInitKey(), measurement.getPrepareDuration());
                resultBundle.putLong(TestConfig.getQosVideoPTsKey(), measurement.getStartTimestamp());
                resultBundle.putInt(TestConfig.getQosVideoStallKey(), measurement.getStallCount());
                resultBundle.putInt(TestConfig.getQosVideoBuffCountKey(), measurement.getBufferingUpdateCount());
                resultBundle.putLong(TestConfig.getQosVideoBytesKey(), measurement.getBufferedBytes());
                resultBundle.putString(TestConfig.getQosVideoConfigKey(), measurement.getVideoInfo());
                resultBundle.putString(TestConfig.getQosVideoServerKey(), measurement.getHostInfo());
                resultBundle.putString(TestConfig.getQosVideoErrKey(), measurement.getErrorInfo());
                resultBundle.putInt(TestConfig.getStallDetectionsKey(), measurement.getStallDetections());
                resultBundle.putString(TestConfig.getQosVideoUnderrunKey(), measurement.getStallEvents());
                resultBundle.putInt(TestConfig.getQosVideoBuffIntKey(), measurement.getBufferFillTime());
                resultBundle.putDouble(TestConfig.getQosVideoRebuffTimeKey(), measurement.getBufferingRatio());
                ThroughputTest.setCancelListener(null);
                if (videoHandler.getLooper() != null) {
                    videoHandler.getLooper().quit();
                }
                return resultBundle;
            }
            try {
                Thread.sleep((long) 200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Past the deadline, shutDown(3) is called again on every 200 ms pass until the
            // listener reports. If shutDown throws, status 0 is set and the next pass returns.
            if (SystemClock.elapsedRealtime() >= endTimeMs) {
                try {
                    measurement.shutDown(3);
                } catch (Exception e2) {
                    resultBundle.putInt(TestConfig.getQosVideoStatusKey(), 0);
                    testFinished = true;
                }
            }
        }
    }

    /**
     * Runs receiveReplies on its own thread and publishes the result through the outer instance's
     * fields. intervalMillis holds the runTimeout value, which receiveReplies treats as seconds.
     */
    private class ReceiveTask implements Runnable {
        private int intervalMillis;
        private int sampleCount;

        protected ReceiveTask(int sampleCount, int runTimeout) {
            this.sampleCount = sampleCount;
            this.intervalMillis = runTimeout;
        }

        @Override
        public void run() {
            // Prepares a looper so the no-argument Handler on the next line binds to this thread;
            // without one that constructor throws.
            Looper.prepare();
            QosTestHelper.this.looperHandler = new Handler();
            QosTestHelper.this.receiveResult = QosTestHelper.this.receiveReplies(QosTestHelper.this.socket, this.sampleCount, (long) this.intervalMillis);
            long[] re_times = QosTestHelper.this.receiveResult.getLongArray("TIME");
            // A nonzero first timing means at least one reply was recorded; the toLongArray
            // sentinel {0} means none.
            boolean received = (re_times == null || re_times[0] == 0) ? false : true;
            QosTestHelper.this.receivedOk = received;
            // Loops only if this thread is still the registered receiver. If stopReceiver already
            // cleared the field, the thread ends here instead of waiting on a looper nothing will
            // quit.
            if (QosTestHelper.this.receiveThread == Thread.currentThread()) {
                Looper.loop();
            }
        }
    }


}
