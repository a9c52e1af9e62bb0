/*
 * Measures network performance on Android: it runs the system ping binary under a timeout, and
 * times HTTP PUT uploads and GET downloads while reading TrafficStats byte counters before, during
 * and after each transfer. All state is static, so the ping flags, the per-direction counters and
 * the cancelled flag are shared by every run. setStopped(true) makes a running ping, upload or
 * download return on its next check, and setStopped(false) is the only place in this class that
 * clears the flag again. Results come back as Bundles keyed by TestConfig names, holding a status
 * int plus throughput values, or TUException.invalidValue() when nothing was measured. With
 * throttling on, periodic checks through updateUploadSpeed and updateDownloadSpeed end a test
 * early once consecutive intervals agree within a stability threshold.
 */
package com.calldorado.sdk.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@SuppressLint("NewApi")
class ThroughputTest {

	private static final String TAG = "TTQoSFileIO";
	/**
	 * Counter value at the start of the current measuring interval. It is rebased to the last
	 * reading after every speed check, so the next check counts only new bytes.
	 */
	private static long downloadStartBytes = 0;
	private static long uploadStartBytes = 0;
	/**
	 * Most recent counter reading, written by updateDownloadSpeed and updateUploadSpeed and copied
	 * into the start fields by the callers.
	 */
	private static long downloadLastBytes = 0;
	private static long uploadLastBytes = 0;
	/**
	 * Byte count measured in the previous interval, used as the baseline for the stability
	 * percentage. It is zeroed at the start of each test, so the first check always gives a delta
	 * of 100.
	 */
	private static double downloadPrevSpeed = 0;
	private static double uploadPrevSpeed = 0;
	/**
	 * Consecutive checks that stayed within the stability threshold; any failing or non-positive
	 * check resets it to zero.
	 */
	private static int uploadStableCount = 0;
	private static int downloadStableCount = 0;
	/**
	 * Written only by setStopped and polled by every transfer loop after each chunk.
	 */
	private static AtomicBoolean cancelled = new AtomicBoolean(false);
	/**
	 * Shared generator that fills the upload payload chunks.
	 */
	private static Random random = new Random();
	private static Handler pingHandler = null;
	/**
	 * Volatile because pingTimeout writes it on the handler's looper thread while runPing reads it
	 * on the calling thread, and setStopped writes it from any thread.
	 */
	private static volatile boolean stopped = false;
	/**
	 * Ends up true only when pingTimeout, rather than a normal finish or setStopped, ended the
	 * last run.
	 */
	private static boolean pingDone = false;
	private static Process pingProcess = null;
	/**
	 * Posted by runPing to fire after the timeout. If the run has not already finished or been
	 * stopped, it records the timeout and kills the process, so the blocked read in runPing
	 * returns and then sees stopped.
	 */
	private static Runnable pingTimeout = new Runnable() {
		@Override public final void run() {
			 try {
				if (!stopped) {
					pingDone = true;
					stopPing();
				}
			} catch(Exception ex){
				Logger.log(LogLevel.ERROR.secondaryLevel, TAG, "Exception while destroying ping test.", ex);
			}
		}
	};

	/**
	 * Notified by setStopped(true) only.
	 */
	static CancelListener cancelListener = null;

	/**
	 * Runs ping as a child process and returns its whole standard output. It returns null when the
	 * timeout or setStopped interrupted the run, or when any exception occurred. pingTestTimeout
	 * is in milliseconds, as postDelayed expects.
	 */
	static String runPing(String pingTestHost, String[] pingTestParams, long pingTestTimeout) {
		// Both flags are static and still hold the previous run's values, so they must be cleared
		// before the timeout is posted.
		stopped = false;
		pingDone = false;
		StringBuilder cmdOptions = new StringBuilder("/system/bin/ping");
		// No separator is inserted between params, so any spacing must be inside each param
		// string.
		for(String param : pingTestParams){
			cmdOptions.append(param);
		}

		cmdOptions.append(" " + pingTestHost);
		BufferedReader reader = null;
		try{
			// The timeout is posted on TaskExecutor's looper, so it can fire while this thread is
			// blocked in read.
			pingHandler = new Handler(TaskExecutor.getLooper());
			pingHandler.postDelayed(pingTimeout, pingTestTimeout);

			// Runtime.exec(String) splits the command on whitespace and starts the binary
			// directly, without a shell.
			pingProcess = Runtime.getRuntime().exec(cmdOptions.toString());
			reader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));

			char[] buffer = new char[4096];
			StringBuffer streamOutput = new StringBuffer();

			for (;;) {
				int numBytes = reader.read(buffer);
				if (numBytes <= 0) {
					// The timeout already stopped the ping, so the output is incomplete
					if (stopped) {
						return null;
					}
					break;
				}

				// Output is collected chunk by chunk until end of stream; a single read may return
				// only part of the output.
				streamOutput.append(new String(buffer, 0, numBytes));
				// Checked after each chunk as well, so a stop that arrives mid-output discards
				// what was already read.
				if (stopped) {
					return null;
				}
			}
			// Setting stopped before removing the callback means a timeout that fires in between
			// finds stopped true and leaves pingDone false.
			stopped = true;
			pingHandler.removeCallbacks(pingTimeout);

			return streamOutput.toString();
		} catch (Exception ex){
			Logger.log(LogLevel.INFO.secondaryLevel, TAG, "Exception in ping test.", ex);
		} finally{
			// Runs on every exit, including the normal return, so the process is destroyed even
			// after it has finished.
			try{
				if (pingProcess != null){
					pingProcess.destroy();
				}
			} catch(Exception e){
				Logger.log(LogLevel.WARNING.secondaryLevel, TAG, "Ex while destroying ping process.", e);
			}
			if (reader != null){
				try {
					reader.close();
				} catch (Exception e) {
					Logger.log(LogLevel.WARNING.secondaryLevel, TAG, "Ex while closing BufferedReader.", e);
				}
			}
		}
		// Reached only when an exception was caught above.
		return null;
	}

	/**
	 * Only flags stopped when a process exists; with pingProcess null it leaves the flag
	 * unchanged.
	 */
	static void stopPing() {
		if (pingProcess != null) {
			try {
				pingProcess.destroy();
			} catch (Exception e) {
				Logger.log(LogLevel.WARNING.secondaryLevel, TAG, "Ex while destroying ping process.", e);
			}

			stopped = true;
		}
	}

	/**
	 * A normal finish or setStopped leaves this false, so true means the last run ended by
	 * timeout.
	 */
	static boolean isPingDone() {
		return pingDone;
	}

	/**
	 * Uploads mTestSizeBytes of random data with a PUT in 1024-byte chunks and reports throughput
	 * from the transmit counter delta. Status values: 5 when no counter is usable, the counter
	 * fails or the speed is not positive; 3 when the deadline is hit; 4 on cancel, socket timeout,
	 * unknown host or other I/O error; 7 on a non-200 reply; 6 on zero elapsed time; 1 on success.
	 */
	static Bundle uploadTest(int mTestSizeBytes, String mUploadUrl, Context context, int mTestDurationMs,
							 boolean shouldThrottle) {
		Bundle results = new Bundle();
		// Status starts at 0 and stays 0 if a MalformedURLException or other unexpected exception
		// occurs before any later status is set.
		results.putInt(TestConfig.getQosTestUlTpStatusKey(), 0);
		results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
		results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
        results.putString(TestConfig.getUltpDnsKey(), "");
        results.putString(TestConfig.getUltpIpKey(), "");
		OutputStream postStream = null;
		// Set before the try so that the finally clears it on every exit path, including the early
		// returns.
		ThroughputHelper.setBusy(true);
        try {
			int trafficSourceType;
			// The value from getUid is used as the uid in every TrafficStats call below.
			int connectionType = DataConverter.getUid(context);
			trafficSourceType = getTrafficSource(connectionType);
			// Uid 0 forces device totals even when getTrafficSource returned 3, so the unsupported
			// check below only rejects nonzero uids.
			if(connectionType == 0) {
				trafficSourceType = 2;
			}
			if (trafficSourceType == 3) {
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 5);
				return results;
			}
			uploadLastBytes = 0;
			uploadPrevSpeed = 0;
			uploadStableCount = 0;
			URL url = new URL(mUploadUrl);
            results.putString(TestConfig.getUltpDnsKey(), url.getHost());

			// The resolved address is only recorded. A lookup failure is logged and the test goes
			// on, leaving the IP string empty.
			try{
				InetAddress address = InetAddress.getByName(url.getHost());
                results.putString(TestConfig.getUltpIpKey(), address.getHostAddress());
			}catch (Exception e){
				Logger.log(LogLevel.INFO.secondaryLevel, TAG, "Network resolution failed:1", e);
			}

            HttpURLConnection connection = null;

			URLConnection urlConnection = url.openConnection();

			if (urlConnection instanceof HttpsURLConnection) {
				// A fresh TLS context with the default key and trust managers (the null arguments)
				// is applied only to HTTPS connections.
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new SecureRandom());
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
				connection = (HttpsURLConnection) urlConnection;
			} else {
				connection = (HttpURLConnection) urlConnection;
			}

			connection.setDoOutput(true);
			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Content-Type", "text/plain");
			connection.setRequestProperty("Content-Length", String.valueOf(mTestSizeBytes));
			// Fixed-length streaming sends the body without buffering it all, and the written body
			// must total exactly mTestSizeBytes.
			connection.setFixedLengthStreamingMode(mTestSizeBytes);
			connection.setConnectTimeout(ThroughputHelper.uploadConnectTimeout());
			connection.setReadTimeout(ThroughputHelper.uploadReadTimeout());

			final int CHUNK_SIZE = 1024;
			// For example, 1,048,576 bytes gives 1024 chunks of 1024 bytes. The payload is filled
			// before any timestamp is taken, so generating it is not part of the measured time.
			final byte[][] chunks = new byte[mTestSizeBytes / CHUNK_SIZE][CHUNK_SIZE];

			for (int i = 0; i < chunks.length; i++) {
				byte[] contents = new byte[CHUNK_SIZE];

				random.nextBytes(contents);
				chunks[i] = contents;
			}

            // The baseline is read before getOutputStream opens the connection, so connection
            // setup traffic falls inside the measured delta.
            final long initBytes = getTxBytes(trafficSourceType, connectionType);
            if(initBytes == TUException.invalidValue()) {
                results.putInt(TestConfig.getQosTestUlTpStatusKey(), 5);
                return results;
            }
            long startMs = System.currentTimeMillis();
            uploadStartBytes = initBytes;

			// The deadline is measured from startMs and is extended by
			// TestConfig.extraDurationMs() when needsExtraTime says so.
			long endMs = startMs + mTestDurationMs;
            if(SdkStateChecker.needsExtraTime(TestConfig.getAppContext())) {
                endMs += TestConfig.extraDurationMs();
            }

			// getOutputStream connects, so the connect timeout applies here.
			postStream = new DataOutputStream(connection.getOutputStream());
			long lastPostUpdateSpeedCheck = startMs;

			long startTime = System.nanoTime();
			long lastSpeedCheckNanos = startTime;
			int i = 0;
			int len = mTestSizeBytes;
			while (len > 0) {
				long requestStartStamp = System.currentTimeMillis();
				postStream.write(chunks[i++], 0, CHUNK_SIZE);
				len -= CHUNK_SIZE;
				// Deadline and cancellation are checked once per chunk, after the write returns. A
				// slow write therefore delays noticing either.
				if (System.currentTimeMillis() >= endMs || cancelled.get()) {
					if (cancelled.get()) {
						postStream.flush();
						postStream.close();
						results.putBoolean(TestConfig.getQosTestStoppedKey(), true);
						results.putInt(TestConfig.getQosTestUlTpStatusKey(), 4);
						return results;
					}
					// Hitting the deadline before the full body is sent gives status 3 and no
					// throughput, even though bytes went out.
					results.putInt(TestConfig.getQosTestUlTpStatusKey(), 3);
					results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
					results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
					postStream.flush();
					postStream.close();
					Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP was canceled due to TIMEOUT", null);
					return results;
				}

				if (shouldThrottle) {
					// For example, with an interval of 500 ms, a check runs on the first chunk
					// that starts at least 500 ms after the previous check.
					if ((requestStartStamp - lastPostUpdateSpeedCheck) >= ThroughputHelper.speedCheckInterval()) {
						final long currentTime = System.nanoTime();

						// Returns either null or this same results bundle with the interval speed
						// written into it.
						final Bundle resultsUpdateSpeed = updateUploadSpeed(lastSpeedCheckNanos, currentTime, trafficSourceType, connectionType, results, mTestSizeBytes);
						// Both baselines move to this check so the next interval covers only its
						// own bytes and time.
						uploadStartBytes = uploadLastBytes;
						lastSpeedCheckNanos = currentTime;

						// Stop early once the measured speed is stable.
						if ((requestStartStamp - startMs) >= ThroughputHelper.minTestDuration() && resultsUpdateSpeed != null) {
							// Reached for a stable result or for an error bundle from
							// updateUploadSpeed, so the status is 1 only when a valid speed was
							// written and 5 otherwise.
							boolean measured = resultsUpdateSpeed.getDouble(TestConfig.getUploadThroughputKey()) != TUException.invalidValue();
							resultsUpdateSpeed.putInt(TestConfig.getQosTestUlTpStatusKey(), measured ? 1 : 5);
							return resultsUpdateSpeed;
						}

						// Taken after the check, so the time spent inside the check counts toward
						// the next wait.
						lastPostUpdateSpeedCheck = System.currentTimeMillis();
					}
				}
			}

			// End time is taken before flushing and closing, after the last chunk write.
			long endTime = System.nanoTime();
			postStream.flush();
			postStream.close();

			// The final delta runs from initBytes across the whole upload, not from the last
			// interval's baseline.
			uploadLastBytes = getTxBytes(trafficSourceType, connectionType);
			if(uploadLastBytes == TUException.invalidValue()) {
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 5);
				return results;
			}

			// Anything but 200 is an error
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 7);
				results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
				connection.getErrorStream().close();
				return results;
			}

			// For example, 2,500,000,000 ns becomes 2.5 seconds.
			double totalTimeSeconds = (endTime - startTime) / 1000000000.0;
			if (totalTimeSeconds <= 0) {
				results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 6);
				connection.getInputStream().close();
				return results;
			}

			// With source 2 the counters are device totals, so other apps' traffic in the same
			// period is included.
			double bytesDiff = uploadLastBytes - initBytes;
			// For example, 1,250,000 bytes over 2.5 s gives 1,250,000 / 1000 / 2.5 * 8 = 4000.
			double mbps = ((bytesDiff / 1000.0 / totalTimeSeconds) * 8);
			if (mbps <= 0) {
				results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 5);
			} else {
				results.putInt(TestConfig.getQosTestUlTpStatusKey(), 1);
				results.putDouble(TestConfig.getUploadThroughputKey(), mbps);
				// The bytes key gets the requested size, not the counter delta.
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), mTestSizeBytes);
			}
			connection.getInputStream().close();

        } catch (SocketTimeoutException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#1", ex);
			results.putInt(TestConfig.getQosTestUlTpStatusKey(), 4);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
		} catch (MalformedURLException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#2", ex);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
		} catch (UnknownHostException ex) {
			results.putInt(TestConfig.getQosTestUlTpStatusKey(), 4);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#3", ex);
		} catch (IOException ex) {
			results.putInt(TestConfig.getQosTestUlTpStatusKey(), 4);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#4", ex);
		} catch (Exception ex) {
            Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#5", ex);
            results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
            results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			return results;
		} finally {
			// Runs after every return above. postStream stays non-null after earlier closes, so
			// this flush and close also run on paths that already closed it.
			ThroughputHelper.setBusy(false);
			if (postStream != null) {
				try {
					postStream.flush();
					postStream.close();
				} catch (IOException e) {
					Logger.log(LogLevel.INFO.secondaryLevel, TAG, "UL TP Error#7", e);
				}
			}
		}
		return results;
	}

	/**
	 * Follows the same flow as the other overload, but takes its chunk size from uploadChunkBytes
	 * and writes a status key only on cancellation (4). Callers otherwise see only throughput
	 * values, DNS and IP strings, and the stopped flag.
	 */
	static Bundle uploadTest(int mTestSizeBytes, String mUploadUrl, Context context, int mTestDurationMs,
							 boolean shouldThrottle, int uploadChunkBytes) {
		Bundle results = new Bundle();
		results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
		results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
        results.putString(TestConfig.getUltpDnsKey(), "");
        results.putString(TestConfig.getUltpIpKey(), "");
        ThroughputHelper.setBusy(true);
		OutputStream postStream = null;
        try {
			int trafficSourceType;
			int connectionType = DataConverter.getUid(context);
			trafficSourceType = getTrafficSource(connectionType);
			if(connectionType == 0) {
				trafficSourceType = 2;
			}
			if (trafficSourceType == 3) {
				return results;
			}
			uploadLastBytes = 0;
			uploadPrevSpeed = 0;
			uploadStableCount = 0;
			URL url = new URL(mUploadUrl);
            results.putString(TestConfig.getUltpDnsKey(), url.getHost());

			try{
				InetAddress address = InetAddress.getByName(url.getHost());
                results.putString(TestConfig.getUltpIpKey(), address.getHostAddress());
			}catch (Exception e){
				Logger.log(LogLevel.INFO.secondaryLevel, TAG, "Network resolution failed:1", e);
			}

            HttpURLConnection connection;

			URLConnection urlConnection = url.openConnection();

			if (urlConnection instanceof HttpsURLConnection) {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new SecureRandom());
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
				connection = (HttpsURLConnection) urlConnection;
			} else {
				connection = (HttpURLConnection) urlConnection;
			}

			connection.setDoOutput(true);
			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Content-Type", "text/plain");
			connection.setRequestProperty("Content-Length", String.valueOf(mTestSizeBytes));
			connection.setFixedLengthStreamingMode(mTestSizeBytes);
			connection.setConnectTimeout(ThroughputHelper.uploadConnectTimeout());
			connection.setReadTimeout(ThroughputHelper.uploadReadTimeout());

			// For example, 100,000 bytes with 10,000-byte chunks gives 10 chunks. A
			// uploadChunkBytes of 0 throws ArithmeticException here, which the generic catch turns
			// into invalid results.
			final byte[][] chunks = new byte[mTestSizeBytes / uploadChunkBytes][uploadChunkBytes];

			for (int i = 0; i < chunks.length; i++) {
				byte[] contents = new byte[uploadChunkBytes];

				random.nextBytes(contents);
				chunks[i] = contents;
			}

			final long initBytes = getTxBytes(trafficSourceType, connectionType);
			if(initBytes == TUException.invalidValue()) {
				return results;
			}
			long startMs = System.currentTimeMillis();
			uploadStartBytes = initBytes;

			long endMs = startMs + mTestDurationMs;

			if(SdkStateChecker.needsExtraTime(TestConfig.getAppContext())){
				endMs += TestConfig.extraDurationMs();
			}

			postStream = new DataOutputStream(connection.getOutputStream());
			long lastPostUpdateSpeedCheck = startMs;

			long startTime = System.nanoTime();
			long lastSpeedCheckNanos = startTime;
			int len = mTestSizeBytes;
			int i = 0;
			while (len > 0) {
				long requestStartStamp = System.currentTimeMillis();
				postStream.write(chunks[i++], 0, uploadChunkBytes);

				len -= uploadChunkBytes;
				if (System.currentTimeMillis() >= endMs || cancelled.get()) {
					if (cancelled.get()) {
						postStream.flush();
						postStream.close();
						results.putBoolean(TestConfig.getQosTestStoppedKey(), true);
						results.putInt(TestConfig.getQosTestUlTpStatusKey(), 4);
						return results;
					}
					results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
					results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
					postStream.flush();
					postStream.close();
					Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP was canceled due to TIMEOUT", null);
					return results;
				}

				if (shouldThrottle) {
					if ((requestStartStamp - lastPostUpdateSpeedCheck) >= ThroughputHelper.speedCheckInterval()) {
						final long currentTime = System.nanoTime();

						final Bundle resultsUpdateSpeed = updateUploadSpeed(lastSpeedCheckNanos, currentTime, trafficSourceType, connectionType, results, mTestSizeBytes);
						uploadStartBytes = uploadLastBytes;
						lastSpeedCheckNanos = currentTime;

						// Stop early once the measured speed is stable.
						if ((requestStartStamp - startMs) >= ThroughputHelper.minTestDuration() && resultsUpdateSpeed != null) {
							// Returned as is, with no status added.
							return resultsUpdateSpeed;
						}

						lastPostUpdateSpeedCheck = System.currentTimeMillis();
					}
				}
			}

			long endTime = System.nanoTime();
			postStream.flush();
			postStream.close();

			uploadLastBytes = getTxBytes(trafficSourceType, connectionType);
			if(uploadLastBytes == TUException.invalidValue()) {
				return results;
			}

			// Anything but 200 is an error
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
				connection.getErrorStream().close();
				return results;
			}

			double totalTimeSeconds = (endTime - startTime) / 1000000000.0;

			double bytesDiff = uploadLastBytes - initBytes;
			double mbps = ((bytesDiff / 1000.0 / totalTimeSeconds) * 8);
			if (mbps <= 0) {
				results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			} else {
				results.putDouble(TestConfig.getUploadThroughputKey(), mbps);
				results.putDouble(TestConfig.getUploadThroughputBytesKey(), mTestSizeBytes);
			}
			connection.getInputStream().close();

        } catch (SocketTimeoutException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#1", ex);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
		} catch (MalformedURLException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#2", ex);
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
		} catch (UnknownHostException ex) {
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#3", ex);
		} catch (Exception ex) {
            Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#4", ex);
            results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
            results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			return results;
		} finally {
			ThroughputHelper.setBusy(false);
			if (postStream != null) {
				try {
					postStream.close();
				} catch (IOException e) {
					Logger.log(LogLevel.INFO.primaryLevel, TAG, "UL TP Error#7", e);
				}
			}
		}
		return results;
	}

	/**
	 * Reads the transmit counter and computes the speed for the interval since uploadStartBytes,
	 * writing it into results. It returns results when the counter is unavailable, when the speed
	 * is not positive, or after requiredStableChecks consecutive stable intervals. Otherwise it
	 * returns null, which tells the caller to keep uploading.
	 */
	private static Bundle updateUploadSpeed(long startTimePOST, long currentTime, int trafficSourceType, int connectionType, Bundle results, int mTestSizeBytes) {
		uploadLastBytes = getTxBytes(trafficSourceType, connectionType);
		if(uploadLastBytes == TUException.invalidValue()) {
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			return results;
		}
		// startTimePOST and currentTime are nanoTime values, converted here to seconds.
		double elapsedTime = currentTime - startTimePOST;
		double elapsedTimeSeconds = elapsedTime / 1000000000.0;

		double bytesDiff = uploadLastBytes - uploadStartBytes;
		double uploadSpeed = (bytesDiff / 1000.0 / elapsedTimeSeconds) * 8;
		if (uploadSpeed <= 0) {
			results.putDouble(TestConfig.getUploadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), TUException.invalidValue());
			// A non-positive interval breaks the stable streak, but results is still returned,
			// which lets the caller stop early with invalid values.
			uploadStableCount = 0;
			Logger.log(LogLevel.WARNING.primaryLevel, TAG, "UL TP Error#8", null);
			return results;
		} else {
			results.putDouble(TestConfig.getUploadThroughputKey(), uploadSpeed);
			results.putDouble(TestConfig.getUploadThroughputBytesKey(), mTestSizeBytes);
		}
		// Compares byte counts of consecutive intervals. For example, 500,000 bytes before and
		// 520,000 now give 100 * 20,000 / 520,000 ≈ 3.85 percent.
		double uploadDelta = 100 * (bytesDiff - uploadPrevSpeed) / bytesDiff;
		uploadPrevSpeed = bytesDiff;

		// Passes when the absolute percentage is at or under the threshold, whether speed rose or
		// fell.
		if (Math.abs(uploadDelta) <= ThroughputHelper.stabilityThreshold()) {
			//PASSING
			uploadStableCount++;
			if (uploadStableCount >= ThroughputHelper.requiredStableChecks()) {
				return results;
			} else {
				return null;
			}
		} else {
			// FAILING
			uploadStableCount = 0;
			return null;
		}
	}

	/**
	 * Reads the file with a GET and measures throughput from the receive counter. Status values: 5
	 * when no counter is usable, 3 at the deadline, 4 on cancel or IOException, with the rest
	 * written by updateDownloadSpeed. With shouldThrottle true, the final updateDownloadSpeed call
	 * after the stream ends returns null when the last interval is not yet stable.
	 */
	public static Bundle downloadTest(Context context, String mFileUrl, long mTestDurationMs, boolean shouldThrottle) {

		Bundle results = new Bundle();
		results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
		results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
        results.putString(TestConfig.getDltpDnsKey(), "");
        results.putString(TestConfig.getDltpIpKey(), "");
		Bundle lastResponse = null;

		int trafficSourceType;
		int connectionType = DataConverter.getUid(context);
        trafficSourceType = getTrafficSource(connectionType);
        if(connectionType == 0) {
			trafficSourceType = 2;
		}
        if (trafficSourceType == 3) {
        	results.putInt(TestConfig.getQosTestDlTpStatusKey(), 5);
            return results;
        }
        // Only the last reading is cleared here; the start bytes, previous interval and stable
        // count are reset just before the read loop.
        downloadLastBytes = 0;
		InputStream stream = null;
		try {
			URL url = new URL(mFileUrl);

            results.putString(TestConfig.getDltpDnsKey(), url.getHost());

            try{
				InetAddress address = InetAddress.getByName(url.getHost());
                results.putString(TestConfig.getDltpIpKey(), address.getHostAddress());
			}catch (Exception e){
				Logger.log(LogLevel.INFO.secondaryLevel, TAG, "Network resolution failed:2", e);
			}

			// openConnection does not connect; the request is sent at getInputStream.
			URLConnection urlConnection = url.openConnection();

			if (urlConnection instanceof HttpsURLConnection) {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new SecureRandom());
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
			}

			urlConnection.setConnectTimeout(ThroughputHelper.downloadConnectTimeout());
			urlConnection.setReadTimeout(ThroughputHelper.downloadReadTimeout());

			// Reads at most 1024 bytes at a time from a BufferedInputStream with an 8192-byte
			// buffer.
			byte[] buffer = new byte[1024];
			int length = 0;

			long startTime;
			long currentTime;

			// The baseline is taken before getInputStream, so request, header and TLS handshake
			// bytes fall inside the measured delta.
			long initBytes = getRxBytes(trafficSourceType, connectionType);
			if(initBytes == TUException.invalidValue()) {
				results.putInt(TestConfig.getQosTestDlTpStatusKey(), 5);
				return results;
			}
			long testDurationMs = mTestDurationMs;
			if(SdkStateChecker.needsExtraTime(TestConfig.getAppContext())){
				testDurationMs += TestConfig.extraDurationMs();
			}

			// getInputStream connects and waits for the response headers. The deadline below is
			// computed afterwards, so this wait does not use up the test duration.
			InputStream inputStream = urlConnection.getInputStream();
			stream = new BufferedInputStream(inputStream, 8192);

			long startTimeGet = System.currentTimeMillis();
			long endTimeGet = testDurationMs + System.currentTimeMillis();
			downloadStartBytes = initBytes;
			downloadPrevSpeed = 0;
			downloadStableCount = 0;
			startTime = System.nanoTime();
			long startTimeForGet = startTimeGet;
			// Running total of bytes read by this loop since it started, used as a floor for the
			// counter delta.
			int dataDownloaded = 0;

			// The loop also ends before the deadline when the whole file has been read.
			while ((length = stream.read(buffer)) != -1) {
				dataDownloaded += length;

				currentTime = System.currentTimeMillis();

				// Checked after each read; a read that blocks can wait up to the read timeout
				// before either condition is noticed.
				if (currentTime >= endTimeGet || cancelled.get()) {
					if (cancelled.get()) {
						results.putBoolean(TestConfig.getQosTestStoppedKey(), true);
						results.putInt(TestConfig.getQosTestDlTpStatusKey(), 4);
						return results;
					}
					results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
					results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
					results.putInt(TestConfig.getQosTestDlTpStatusKey(), 3);
					return results;
				}

				if (shouldThrottle) {
					if ((currentTime - startTimeForGet) >= ThroughputHelper.speedCheckInterval()) {
						final long endTime = System.nanoTime();
						// Passes the loop's overall startTime, so each check's elapsed time spans
						// from the start of the loop, while the counter baseline is rebased after
						// every check.
						lastResponse = updateDownloadSpeed(startTime, endTime, trafficSourceType, connectionType, dataDownloaded, results, true);
						downloadStartBytes = downloadLastBytes;

						startTimeForGet = System.currentTimeMillis();

						// Stop early once the measured speed is stable.
						if ((currentTime - startTimeGet) >= ThroughputHelper.minTestDuration() && lastResponse != null) {
							return lastResponse;
						}
					}
				}

			}

			final long endTime = System.nanoTime();
			// Closes the raw stream; the buffered wrapper is closed in the finally.
			inputStream.close();
			return updateDownloadSpeed(startTime, endTime, trafficSourceType, connectionType, dataDownloaded, results, shouldThrottle);

		} catch (IOException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG,"DL TP IOException: " + ex.getMessage(), ex);
			results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());

            // SocketTimeoutException is an IOException, so read and connect timeouts also give
            // status 4.
            results.putInt(TestConfig.getQosTestDlTpStatusKey(), 4);
		} catch (Exception ex) {
            Logger.log(LogLevel.INFO.primaryLevel, TAG, "DL TP Exception: " + ex.getMessage(), ex);
			results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
		} finally {
			if (stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return results;
	}

	/**
	 * Follows the same flow as the other overload, with caller-chosen read and buffer sizes. It
	 * writes status itself only on cancellation; an unusable counter, the deadline and IOException
	 * leave the status key unset. updateDownloadSpeed still writes status keys.
	 */
	public static Bundle downloadTest(Context context, String mFileUrl, long mTestDurationMs, boolean shouldThrottle,
									  int downloadChunkBytes, int downloadBufferSize) {
		Bundle results = new Bundle();
		results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
		results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
        results.putString(TestConfig.getDltpDnsKey(), "");
        results.putString(TestConfig.getDltpIpKey(), "");
		Bundle lastResponse = null;

		int trafficSourceType;
		int connectionType = DataConverter.getUid(context);
        trafficSourceType = getTrafficSource(connectionType);
        if(connectionType == 0) {
			trafficSourceType = 2;
		}
        if (trafficSourceType == 3) {
            return results;
        }
        downloadLastBytes = 0;
		InputStream stream = null;
		try {
			URL url = new URL(mFileUrl);

            results.putString(TestConfig.getDltpDnsKey(), url.getHost());

            try{
				InetAddress address = InetAddress.getByName(url.getHost());
                results.putString(TestConfig.getDltpIpKey(), address.getHostAddress());
			}catch (Exception e){
				Logger.log(LogLevel.INFO.secondaryLevel, TAG, "Network resolution failed:2", e);
			}

			URLConnection urlConnection = url.openConnection();

			if (urlConnection instanceof HttpsURLConnection) {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new SecureRandom());
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
			}

			urlConnection.setConnectTimeout(ThroughputHelper.downloadConnectTimeout());
			urlConnection.setReadTimeout(ThroughputHelper.downloadReadTimeout());

			// downloadChunkBytes caps the bytes taken per read call.
			byte[] buffer = new byte[downloadChunkBytes];
			int length = 0;

			long startTime;
			long currentTime;

			long initBytes = getRxBytes(trafficSourceType, connectionType);
			if(initBytes == TUException.invalidValue()) {
				return results;
			}
			long testDurationMs = mTestDurationMs;
			if(SdkStateChecker.needsExtraTime(TestConfig.getAppContext())){
				testDurationMs += TestConfig.extraDurationMs();
			}

			InputStream inputStream = urlConnection.getInputStream();
			// BufferedInputStream throws IllegalArgumentException for a size of 0 or less, which
			// the generic catch turns into invalid results.
			stream = new BufferedInputStream(inputStream, downloadBufferSize);

			long startTimeGet = System.currentTimeMillis();
			long endTimeGet = testDurationMs + System.currentTimeMillis();
			downloadStartBytes = initBytes;
			downloadPrevSpeed = 0;
			downloadStableCount = 0;
			startTime = System.nanoTime();
			long startTimeForGet = startTimeGet;
			int dataDownloaded = 0;

			while ((length = stream.read(buffer)) != -1) {
				dataDownloaded += length;

				currentTime = System.currentTimeMillis();

				if (currentTime >= endTimeGet || cancelled.get()) {
					if (cancelled.get()) {
						results.putBoolean(TestConfig.getQosTestStoppedKey(), true);
						results.putInt(TestConfig.getQosTestDlTpStatusKey(), 4);
						return results;
					}
					results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
					results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
					return results;
				}

				if (shouldThrottle) {
					if ((currentTime - startTimeForGet) >= ThroughputHelper.speedCheckInterval()) {
						final long endTime = System.nanoTime();
						lastResponse = updateDownloadSpeed(startTime, endTime, trafficSourceType, connectionType, dataDownloaded, results, true);
						downloadStartBytes = downloadLastBytes;

						startTimeForGet = System.currentTimeMillis();

						// Stop early once the measured speed is stable.
						if ((currentTime - startTimeGet) >= ThroughputHelper.minTestDuration() && lastResponse != null) {
							return lastResponse;
						}
					}
				}

			}

			final long endTime = System.nanoTime();
			inputStream.close();
			return updateDownloadSpeed(startTime, endTime, trafficSourceType, connectionType, dataDownloaded, results, shouldThrottle);

		} catch (IOException ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG,"DL TP IOException: " + ex.getMessage(), ex);
			results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
		} catch (Exception ex) {
			Logger.log(LogLevel.INFO.primaryLevel, TAG, "DL TP Exception: " + ex.getMessage(), ex);
			results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
		} finally {
			if (stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return results;
	}

	/**
	 * Reads the receive counter and writes the throughput since downloadStartBytes into results.
	 * Without throttling it returns results for every outcome. With throttling it returns null
	 * until requiredStableChecks consecutive intervals are stable, and returns results at once on
	 * errors.
	 */
	private static Bundle updateDownloadSpeed(long startTimeGet, long endTime, int trafficSource,
											  int connectionType, int dataDownloaded, Bundle results, boolean shouldThrottle) {
		long elapsedTimeNanoSec = endTime - startTimeGet;
		// This division gives milliseconds, and the later one gives seconds. For example,
		// 3,000,000,000 ns becomes 3000.0 and then 3.0.
		double elapsedTimeSeconds = elapsedTimeNanoSec / 1000000.0;
		downloadLastBytes = getRxBytes(trafficSource, connectionType);
		if(downloadLastBytes == TUException.invalidValue()) {
			results.putInt(TestConfig.getQosTestDlTpStatusKey(), 5);
			return results;
		}

		double bytesDiff = downloadLastBytes - downloadStartBytes;
		// For example, a counter delta of 40,000 with 65,536 bytes actually read uses 65,536.
		if(bytesDiff < dataDownloaded) {
			bytesDiff = dataDownloaded;
		}

		if (bytesDiff > 0) {
			elapsedTimeSeconds /= 1000.0;
			// Zero only when both nanoTime readings were equal.
			if (elapsedTimeSeconds == 0) {
				results.putInt(TestConfig.getQosTestDlTpStatusKey(), 6);
				results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
				results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
				return results;
			}

			// For example, 6,000,000 bytes in 3.0 s gives 6,000,000 / 1000 / 3.0 * 8 = 16,000.
			double mbps = ((bytesDiff / 1000.0 / elapsedTimeSeconds) * 8);
			results.putDouble(TestConfig.getDownloadThroughputKey(), mbps);
			// Unlike upload, the bytes key gets the measured byte count.
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), bytesDiff);
			results.putInt(TestConfig.getQosTestDlTpStatusKey(), 1);

			if (shouldThrottle) {
				// Same percentage rule as the upload check, comparing this interval's bytes with
				// the previous one's.
				double downloadDelta = 100 * (bytesDiff - downloadPrevSpeed) / bytesDiff;
				downloadPrevSpeed = bytesDiff;

				if (Math.abs(downloadDelta) <= ThroughputHelper.stabilityThreshold()) {
					//PASSING
					downloadStableCount++;
					if (downloadStableCount >= ThroughputHelper.requiredStableChecks()) {
						return results;
					} else {
						return null;
					}

				} else {
					// FAILING
					downloadStableCount = 0;
					return null;
				}
			} else {
				// Without throttling, the first positive measurement is final.
				return results;
			}

		} else {
			// No bytes counted by either the counter or the loop gives status 5.
			results.putInt(TestConfig.getQosTestDlTpStatusKey(), 5);
			results.putDouble(TestConfig.getDownloadThroughputKey(), TUException.invalidValue());
			results.putDouble(TestConfig.getDownloadThroughputBytesKey(), TUException.invalidValue());
			downloadStableCount = 0;
			return results;
		}
	}

	/**
	 * @return 1 when per-uid traffic stats are available, 2 when only the totals are, 3 when neither is
	 */
	protected static int getTrafficSource(int connectionType) {
		// TrafficStats returns -1 (UNSUPPORTED) when a counter is not available. Only receive
		// counters are probed, and getTxBytes then uses the same source for transmit.
		if (TrafficStats.getUidRxBytes(connectionType) == -1L) {
			if (TrafficStats.getTotalRxBytes() == -1L) {
				return 3;
			} else {
				return 2;
			}
		} else {
			return 1;
		}
	}

	/**
	 * @return received byte count from the TrafficStats API, or the invalid value for an unknown traffic source
	 */
	protected static long getRxBytes(int trafficSource, int connectionType) {
		// Any source other than 1 or 2, including 3, returns the invalid value unchanged.
		long bytes = TUException.invalidValue();
		switch (trafficSource) {
			case 1:
				bytes = TrafficStats.getUidRxBytes(connectionType);
				break;
			case 2:
				bytes = TrafficStats.getTotalRxBytes();
				break;
		}
		return bytes;
	}

	/**
	 * Transmit counterpart of getRxBytes: source 1 reads the uid's counter, source 2 reads device
	 * totals, and any other source gives the invalid value.
	 */
	private static long getTxBytes(int trafficSource, int connectionType) {
		long bytes = TUException.invalidValue();
		switch (trafficSource) {
			case 1:
				bytes = TrafficStats.getUidTxBytes(connectionType);
				break;
			case 2:
				bytes = TrafficStats.getTotalTxBytes();
				break;
		}
		return bytes;
	}

	/**
	 * Writes end-of-test byte and packet counts into results, or the invalid value for each count
	 * that could not be read.
	 */
	static void putTrafficStats(Bundle results, ConnectionType type) {
		long txBytes = TUException.invalidValue();
		long rxBytes = TUException.invalidValue();
		long txPak = TUException.invalidValue();
		long rxPak = TUException.invalidValue();

		try {
			// Wi-Fi uses device totals across all interfaces, while mobile uses the mobile-only
			// counters. Any other type leaves all four values invalid.
			if (type == ConnectionType.WIFI || type == ConnectionType.WIFI_ROAMING) {

				rxBytes = TrafficStats.getTotalRxBytes();
				rxPak = TrafficStats.getTotalRxPackets();
				txBytes = TrafficStats.getTotalTxBytes();
				txPak = TrafficStats.getTotalTxPackets();

			} else if (type == ConnectionType.MOBILE || type == ConnectionType.MOBILE_ROAMING) {

				rxBytes = TrafficStats.getMobileRxBytes();
				rxPak = TrafficStats.getMobileRxPackets();
				txBytes = TrafficStats.getMobileTxBytes();
				txPak = TrafficStats.getMobileTxPackets();

			}
		} catch (Exception e) {
			// A failure in any one call discards all four values, so no partial mix of real and
			// invalid counts is written.
			txBytes = TUException.invalidValue();
			rxBytes = TUException.invalidValue();
			txPak = TUException.invalidValue();
			rxPak = TUException.invalidValue();
		}
        results.putLong(TestConfig.getEndTxByteCountKey(), txBytes);
        results.putLong(TestConfig.getEndRxByteCountKey(), rxBytes);
        results.putLong(TestConfig.getEndTxPacketCountKey(), txPak);
        results.putLong(TestConfig.getEndRxPacketCountKey(), rxPak);
	}

	/**
	 * Collects signal, SIM, device, cell, interaction, data-saver, restriction and call-state
	 * values and writes them into result, which the caller owns.
	 */
	static void putNetworkInfo(Bundle result, Context context) {

		int[] signalInfo = SdkStateChecker.getSignalInfo(context);
		int iSim = SdkStateChecker.getSimInfo(context);
		int bState = DeviceStatus.getState();
		int[] lastCellInfo = SdkStateChecker.getLastCellInfo(context);

		int isUI = DeviceMetrics.getUserInteraction(context);
		int dataSaver = DeviceMetrics.getDataSaverStatus(context);
		int nRestrictions = DeviceMetrics.getNetworkRestrictions(context);
		int callState = SdkStateChecker.getCallState(context);

        result.putIntArray(TestConfig.getBandsKey(), signalInfo);
        result.putInt(TestConfig.getSimKey(), iSim);
        result.putInt(TestConfig.getDeviceStateKey(), bState);
        result.putIntArray(TestConfig.getChannelsKey(), lastCellInfo);
        // These four use literal key strings instead of TestConfig getters, so readers must use
        // the same literals.
        result.putInt("uI_extra", isUI);
        result.putInt("dS_extra", dataSaver);
        result.putInt("nR_extra", nRestrictions);
        result.putInt("cState_extra", callState);

	}

	/**
	 * Sends an in-app broadcast through LocalBroadcaster on the application context, carrying the
	 * pass flag and the current time in epoch milliseconds.
	 */
	static void sendResultBroadcast(Boolean success) {
		Intent intent = new Intent();
		intent.setAction(TestConfig.getQosTpActionKey());
		intent.putExtra(TestConfig.getPassedKey(), success);
		intent.putExtra(TestConfig.getTimestampKey(), System.currentTimeMillis());
		LocalBroadcaster.getInstance(TestConfig.getAppContext()).sendBroadcast(intent);
	}

	static boolean isCancelled() {
		return cancelled.get();
	}

	/**
	 * Sets both flags together. A ping is not destroyed here; runPing returns and destroys the
	 * process only after its next read returns.
	 */
	static void setStopped(boolean isStopped) {
		stopped = isStopped;
		cancelled.set(isStopped);

		// The listener runs on the caller's thread, and only when stopping.
		if (isStopped && cancelListener != null) {
			cancelListener.onCancel();
		}
	}

	static void setCancelListener(CancelListener listener) {
		cancelListener = listener;
	}

	/**
	 * Callback invoked by setStopped(true).
	 */
	interface CancelListener {
		void onCancel();
	}
}
