/*
 * Plays one media URL muted through MediaPlayer and turns the player's callbacks into quality
 * measurements. These cover setup and first-frame timing, buffering progress, buffer underruns,
 * position stalls, errors, and the stream's bitrate, format and codec. startTest builds the
 * player, registers this object for every callback and calls prepareAsync. onPrepared starts
 * playback and a one-second stallDetector on a Handler, while onInfo, onBufferingUpdate and
 * onVideoSizeChanged update shared fields. onCompletion is reached at the end of playback, from
 * onError or from shutDown. It releases the player, derives the totals, probes the URL for
 * metadata and passes a result code to the listener, and the getters read those fields afterwards.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class VideoMeasurement implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String LOG_TAG = "TTQoSVideoMeasurement";
    /**
     * Codes held in resultCode. onCompletion replaces ERROR_NONE with 1 on success, or with 9 when
     * playback never began.
     */
    private static final int ERROR_NONE = 0;
    private static final int ERROR_TIMEOUT = 1;
    private static final int ERROR_NETWORK = 2;
    private static final int ERROR_PLAYBACK = 3;
    private static final int ERROR_UNSUPPORTED = 4;
    private static final int ERROR_UNKNOWN = 5;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FINISHED = 2;

    private final String mediaUrl;
    private final String testId;
    private final int sequenceNumber;
    private final ResultListener listener;
    private final Context context;
    private MediaPlayer player;

    private Handler handler = null;
    private int lastPosition = 0;

    /**
     * Fields start at TUException sentinels so a measurement that never happened can be told apart
     * from a real one. Counters switch from the sentinel to 0 on first use.
     */
    private long bufferingStartTime = TUException.invalidValue();
    private boolean stalledNow = false;
    private boolean errored = false;
    private boolean playing = false;
    private boolean buffering = false;
    private int bufferPercent = 0;
    private int resultCode = ERROR_NONE;

    private int playbackDuration = TUException.notMeasuredValue();
    private int totalDuration = TUException.notMeasuredValue();
    private long setupStartTime = TUException.notMeasuredValue();
    private int prepareDuration = TUException.invalidValue();
    private long playbackStartTime = TUException.notMeasuredValue();
    private long startTimestamp = TUException.notMeasuredValue();
    private int firstFrameDelay = TUException.invalidValue();
    private int stallCount = TUException.invalidValue();
    private int bufferingUpdates = TUException.invalidValue();
    private int bufferingEvents = TUException.invalidValue();
    /**
     * Elapsed-realtime start of the open underrun, kept beside the wall-clock bufferingStartTime:
     * the stored event needs a timestamp, and its length needs a monotonic clock.
     */
    private long underrunStartTime = 0L;
    private double bufferingRatio = TUException.invalidValue();

    private int startupDelay = TUException.notMeasuredValue();
    /**
     * Received-byte readings taken at setup and at the latest buffering increase; their difference
     * becomes bufferedBytes.
     */
    private long initialBytes = 0;
    private long latestBytes = 0;
    private long bufferedBytes = TUException.invalidValue();
    private int bufferFillTime = TUException.invalidValue();
    private long fullBufferTime = TUException.invalidValue();

    private long errorTimestamp = TUException.notMeasuredValue();
    private int errorWhat = TUException.notMeasuredValue();
    private int errorExtra = TUException.notMeasuredValue();

    private List<BufferUnderrun> stallEvents = null;
    private String hostName = "";
    private String hostAddress = "";

    private double bitrate = TUException.invalidValue();
    private String mimeType = String.valueOf(TUException.invalidValue());
    private int videoHeight = TUException.notMeasuredValue();
    private int videoWidth = TUException.notMeasuredValue();
    private String codecName = String.valueOf(TUException.invalidValue());
    private String codecProfile = String.valueOf(TUException.notMeasuredValue());
    private String codecLevel = String.valueOf(TUException.notMeasuredValue());
    private int durationMs = TUException.notMeasuredValue();

    /**
     * Chosen once in startTest and passed to every ThroughputTest.getRxBytes call, so both byte
     * readings come from the same counter.
     */
    private int networkType;
    private int networkCategory;

    VideoMeasurement(Context context, String mediaUrl, String testId, int sequenceNumber, ResultListener listener) {
        this.mediaUrl = mediaUrl;
        this.listener = listener;
        this.context = context;
        this.testId = testId;
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Stops the player only while it is playing, then runs onCompletion directly so the listener
     * still gets a code. Without a player nothing is reported.
     */
    void shutDown(int resultCode) {
        this.resultCode = resultCode;
        if (player != null) {
            if (playing) {
                player.stop();
            }
            Logger.log(LogLevel.DEBUG.level, LOG_TAG, "Video test shut down - " + resultCode, null);
            onCompletion(player);
        }
    }

    void startTest() {
        try {
            networkType = DataConverter.getUid(context);
            networkCategory = ThroughputTest.getTrafficSource(networkType);
            // A networkType of 0 forces category 2, whatever getTrafficSource returned.
            if (networkType == 0)
                networkCategory = 2;
            player = new MediaPlayer();
            player.setVolume(0, 0);
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            // Bytes are sampled before the data source is set, so bytes fetched while preparing
            // count toward bufferedBytes.
            initialBytes = ThroughputTest.getRxBytes(networkCategory, networkType);
            setupStartTime = SystemClock.elapsedRealtime();
            player.setDataSource(mediaUrl);
            // Skips preparing if onError already ran during setDataSource and completed the test.
            if (!errored)
                player.prepareAsync();
        } catch (IOException e) {
            Logger.log(LogLevel.WARNING.level, LOG_TAG, "VideoTest Init Error - Network not available", e);
            // Setup failures report 9 straight to the listener without onCompletion, so no metrics
            // are derived on this path.
            listener.onResult(9);
        } catch (IllegalStateException e) {
            Logger.log(LogLevel.WARNING.level, LOG_TAG, "VideoTest Init Error - IllegalState", e);
            listener.onResult(9);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR.level, LOG_TAG, "VideoTest Init Error", e);
            listener.onResult(9);
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Ignores a repeated prepared callback once playback has begun.
        if (playing) {
            return;
        }
        durationMs = player.getDuration();
        // Prepare time runs from just before setDataSource to this callback.
        prepareDuration = (int) (SystemClock.elapsedRealtime() - setupStartTime);

        // The stall detector runs on this thread's looper, and onCompletion removes it from the
        // same handler.
        handler = new Handler(Looper.myLooper());
        handler.post(stallDetector);

        playbackStartTime = SystemClock.elapsedRealtime();
        startTimestamp = DataConverter.convertTimestamp(System.currentTimeMillis());
        player.start();
        playing = true;

        // A provisional value taken right after start(). onInfo replaces it with the delay to
        // RENDERING_START, or to the end of startup buffering.
        firstFrameDelay = (int) (SystemClock.elapsedRealtime() - playbackStartTime);

        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "Video Playback STARTED", null);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // Only increases count, so repeated or lower percentages neither add updates nor refresh
        // latestBytes. Example: 10, 10, 25, 100 counts three updates and sets fullBufferTime at
        // 100.
        if (i > bufferPercent) {
            Logger.log(LogLevel.DEBUG.level, LOG_TAG, "BUFFERING UPDATE: " + i, null);
            bufferPercent = i;
            latestBytes = ThroughputTest.getRxBytes(networkCategory, networkType);
            if (bufferingUpdates == TUException.invalidValue()) {
                bufferingUpdates = 0;
            }
            bufferingUpdates++;
            if (i == 100) {
                fullBufferTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "onVideoSizeChanged " + width + ", " + height, null);
        // A zero dimension is stored as the invalid sentinel rather than as a measured 0.
        if (width == 0) {
            videoWidth = TUException.invalidValue();
        } else {
            videoWidth = width;
        }

        if (height == 0) {
            videoHeight = TUException.invalidValue();
        } else {
            videoHeight = height;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        boolean result = false;
        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "ON INFO - " + i + " " + i1, null);
        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Only after onPrepared has set a positive playback start time.
            if (playbackStartTime > 0) {
                firstFrameDelay = (int) (SystemClock.elapsedRealtime() - playbackStartTime);

                Logger.log(LogLevel.DEBUG.level, LOG_TAG, "FIRST FRAME UPDATED - RENDERING_START", null);
            }
            result = true;
        } else {
            switch (i) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // A second BUFFERING_START while already buffering is ignored, so one underrun
                    // counts once.
                    if (player.getCurrentPosition() >= 0 && !buffering) {
                        buffering = true;
                        bufferingStartTime = System.currentTimeMillis();
                        underrunStartTime = SystemClock.elapsedRealtime();
                        if (bufferingEvents == TUException.invalidValue()) {
                            bufferingEvents = 0;
                        }
                        bufferingEvents++;
                        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "START BUFFERING", null);
                    }
                    result = true;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // Buffering that ends while the position is still 0 or less counts as startup
                    // buffering. It adds an event if no start was seen, and the first-frame delay
                    // is stretched to now.
                    if (playbackStartTime > 0 && player.getCurrentPosition() <= 0) {
                        if (!buffering) {
                            if (bufferingEvents == TUException.invalidValue()) {
                                bufferingEvents = 0;
                            }
                            bufferingEvents++;
                        }
                        firstFrameDelay = (int) (SystemClock.elapsedRealtime() - playbackStartTime);

                        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "FIRST FRAME UPDATE - PLAYBACK DID NOT START DUE TO BUFFER UNDERRUN: " + firstFrameDelay, null);
                    }

                    // Closes the open underrun with its wall-clock start and elapsed length, then
                    // clears both start markers so the next BUFFERING_START begins fresh.
                    if (buffering) {
                        if (stallEvents == null) {
                            stallEvents = new ArrayList<>();
                        }
                        BufferUnderrun underrun = new BufferUnderrun(
                                DataConverter.convertTimestamp(bufferingStartTime), (int) (SystemClock.elapsedRealtime() - underrunStartTime));
                        underrunStartTime = 0L;
                        bufferingStartTime = TUException.notMeasuredValue();

                        stallEvents.add(underrun);
                        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "STARTING PLAYBACK AFTER BUFFER UNDERRUN: " + underrun.toString(), null);
                        buffering = false;
                    }

                    // Handled info codes return true; any other code returns false.
                    result = true;
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Set first so that startTest skips prepareAsync when the error arrives during
        // setDataSource.
        errored = true;
        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "VIDEO ERROR:" + what + ", " + extra, null);
        errorTimestamp = DataConverter.convertTimestamp(System.currentTimeMillis());
        errorWhat = mapErrorWhat(what);
        errorExtra = mapErrorExtra(extra);
        // stop can throw IllegalStateException in some player states, so the failure is only
        // logged.
        try {
            player.stop();
        } catch (IllegalStateException e) {
            Logger.log(LogLevel.DEBUG.level, LOG_TAG, "Player could not be stopped in its current state", e);
        }
        onCompletion(player);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; onCompletion has already run above.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With a null player nothing is released or derived, but the listener below still receives
        // the current code.
        if (mediaPlayer != null) {
            Logger.log(LogLevel.DEBUG.level, LOG_TAG, "ON COMPLETION", null);

            playing = false;
            // Releases the field, not the argument. The stall detector is removed next because it
            // reads this player.
            player.release();

            if (handler != null) {
                handler.removeCallbacks(stallDetector);
            }

            if (stallCount == TUException.invalidValue()) {
                stallCount = 0;
            }

            // startTimestamp is only set in onPrepared, so this branch runs only once playback has
            // started.
            if (startTimestamp > 0) {
                playbackDuration = (int) (SystemClock.elapsedRealtime() - playbackStartTime);

                // Example: prepare 800 ms and first frame 200 ms give startupDelay 1,000. A full
                // buffer 5,000 ms after playback start then gives bufferFillTime 6,000. With
                // 3,000,000 buffered bytes the ratio is 500 bytes per ms.
                startupDelay = prepareDuration + firstFrameDelay;
                if (fullBufferTime != TUException.invalidValue()) {
                    bufferFillTime = (int) (fullBufferTime - playbackStartTime + startupDelay);
                }
                // Both byte samples must be positive, which fails when getRxBytes returned 0 or
                // less.
                if (latestBytes > 0 && initialBytes > 0) {
                    bufferedBytes = latestBytes - initialBytes;
                }
                if (bufferFillTime > 0 && bufferedBytes > 0) {
                    bufferingRatio = bufferedBytes / (double) bufferFillTime;
                }

                if (bufferingEvents == TUException.invalidValue()) {
                    bufferingEvents = 0;
                }

                try {
                    // Code 10 skips all probing, and since success needs ERROR_NONE, such a run
                    // never becomes 1.
                    if (resultCode != 10) {
                        ConnectionType networkType = SdkStateChecker.getConnectionType(context);
                        // On any other connection type nothing is probed, and the code becomes
                        // ERROR_UNSUPPORTED unless it is already ERROR_PLAYBACK.
                        if (networkType == ConnectionType.MOBILE || networkType == ConnectionType.MOBILE_ROAMING
                            || networkType == ConnectionType.WIFI || networkType == ConnectionType.WIFI_ROAMING) {

                            // Get host address
                            resolveHost(mediaUrl);

                            // The URL is opened again by MediaMetadataRetriever and then
                            // MediaExtractor, and each is released in finally even if reading
                            // throws.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(mediaUrl, Collections.<String, String>emptyMap());
                                String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                                if (bitrateStr != null) {
                                    // The metadata bitrate text is parsed and divided by 1000.
                                    bitrate = Double.parseDouble(bitrateStr) / 1000;
                                }
                            } finally {
                                retriever.release();
                            }

                            MediaExtractor extractor = new MediaExtractor();
                            try {
                                extractor.setDataSource(mediaUrl);
                                if (extractor.getTrackCount() > 0) {
                                    // Track 0 is taken as the video format. Its mime type decides
                                    // the mimeType check in the success test below.
                                    MediaFormat videoFormat = extractor.getTrackFormat(0);
                                    if (videoFormat.containsKey(MediaFormat.KEY_MIME)) {
                                        mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
                                    }

                                    int codecId = TUException.notMeasuredValue();
                                    // Any device above LOLLIPOP_MR1 also passes this check, so the
                                    // level lookup below always gets the codecId set here.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        codecId = CodecNames.getCodecId(mimeType);
                                        if (videoFormat.containsKey(MediaFormat.KEY_PROFILE)) {
                                            int profile = videoFormat.getInteger(MediaFormat.KEY_PROFILE);
                                            codecProfile = CodecNames.getProfileName(codecId, profile);
                                        }
                                    }

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        if (videoFormat.containsKey(MediaFormat.KEY_LEVEL)) {
                                            int level = videoFormat.getInteger(MediaFormat.KEY_LEVEL);
                                            codecLevel = CodecNames.getLevelName(codecId, level);
                                        }
                                    }

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        // A decoder is created only to read its name and is
                                        // released at once. A failure throws into the outer catch.
                                        MediaCodec decoder = MediaCodec.createDecoderByType(mimeType);
                                        codecName = decoder.getName();
                                        decoder.release();
                                    }
                                }
                            } finally {
                                extractor.release();
                            }
                        } else {
                            if (resultCode != ERROR_PLAYBACK) {
                                resultCode = ERROR_UNSUPPORTED;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A probing failure is only logged. The success check still runs with whatever
                    // fields were set before the failure.
                    Logger.log(LogLevel.WARNING.level, LOG_TAG,  "Connectivity Issue while extracting video info", ex);
                }
                // Test succeeded only if playback duration > 0 and no errors and videoduration exists
                if (playbackDuration > 0 &&
                    resultCode == ERROR_NONE &&
                    durationMs > 0 &&
                    errorTimestamp < 0 &&
                    mimeType.contains("video") &&
                        bufferFillTime > 0) {

                    resultCode = 1;
                }
            } else {
                // Playback never started: the code becomes 9 unless an error code was already set.
                if (resultCode == ERROR_NONE) {
                    resultCode = 9;
                }
            }
            // Measured after probing, so the total includes the metadata and host lookups.
            totalDuration = (int) (SystemClock.elapsedRealtime() - setupStartTime);
        }

        Logger.log(LogLevel.DEBUG.level, LOG_TAG, "VIDEO RESULT: " + resultCode, null);

        listener.onResult(resultCode);
    }

    /**
     * On failure, hostName and hostAddress keep their empty defaults.
     */
    private void resolveHost(String mediaUrl) {
        try {
            URL url = new URL(mediaUrl);
            InetAddress address = InetAddress.getByName(url.getHost());
            hostAddress = address.getHostAddress();
            hostName = address.getHostName();
        } catch (Exception ex) {
            Logger.log(LogLevel.WARNING.level, LOG_TAG, "Cannot get host for video test.", ex);
        }
    }

    // the result values
    int getPlaybackDuration() {
        return playbackDuration;
    }

    int getTotalDuration() {
        return totalDuration;
    }

    int getPrepareDuration() {
        return prepareDuration;
    }

    int getFirstFrameDelay() {
        return firstFrameDelay;
    }

    int getBufferingUpdateCount() {
        return bufferingUpdates;
    }

    /**
     * Reports the onInfo bufferingEvents count, while getStallDetections reports the
     * position-based stallCount.
     */
    int getStallCount() {
        return bufferingEvents;
    }

    int getStartupDelay() {
        return startupDelay;
    }

    int getBufferFillTime() {
        return bufferFillTime;
    }

    long getStartTimestamp() {
        return startTimestamp;
    }

    long getBufferedBytes() {
        return bufferedBytes;
    }

    /**
     * Ten fields in a fixed bracketed order; sentinels appear for values that were not measured.
     */
    String getVideoInfo() {
        return String.format(Locale.ENGLISH, "[%f,%s,%d,%d,%s,%s,%s,%d,%s,%d]",
                bitrate,
                mimeType,
                videoWidth,
                videoHeight,
                codecName,
                codecProfile,
                codecLevel,
                durationMs,
                testId,
                sequenceNumber);
    }

    String getHostInfo() {
        return String.format(Locale.ENGLISH,"[%s,%s]", hostName,hostAddress);
    }

    String getErrorInfo() {
        // All three values stay at their sentinels unless onError ran.
        return String.format(Locale.ENGLISH,"[[%d,%d,%d]]", errorTimestamp, errorWhat, errorExtra);
    }

    int getStallDetections() {
        return stallCount;
    }

    /**
     * Example: two underruns give "[[t1,d1],[t2,d2]]", and none gives "[]".
     */
    String getStallEvents() {
        if (stallEvents != null && !stallEvents.isEmpty()) {
            StringBuilder sb = new StringBuilder().append("[");
            for (int i = 0; i < stallEvents.size() - 1; i++) {
                sb.append(stallEvents.get(i).toString()).append(",");
            }
            return sb.append(stallEvents.get(stallEvents.size() - 1))
                    .append("]").toString();
        }
        return "[]";
    }

    double getBufferingRatio() {
        return bufferingRatio;
    }

    interface ResultListener {
        void onResult(int resultCode);
    }

    /**
     * Every 1000 ms compares the position with the previous sample. An unchanged nonzero position
     * starts a stall, counted once until the position moves. Example: samples 3000, 3000, 3000,
     * 4000, 4000 count two stalls.
     */
    private Runnable stallDetector = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once playback has ended or the player is gone.
            if (player == null || !playing) {
                return;
            }
            try {
                int position = player.getCurrentPosition();
                if (lastPosition == position && position != 0) {
                    if (!stalledNow) {
                        stalledNow = true;

                        if (stallCount == TUException.invalidValue()) {
                            stallCount = 0;
                        }
                        stallCount++;
                    }
                } else {
                    if (stalledNow) {
                        stalledNow = false;
                    }
                }
                lastPosition = position;
                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                // Any exception from the player ends the polling for good.
                handler.removeCallbacks(this);
                Logger.log(LogLevel.WARNING.level, LOG_TAG, "Ex in stall detector.", e);
            }
        }
    };

    /**
     * One underrun: its converted wall-clock start and its length in ms, printed as
     * "[start,duration]".
     */
    private class BufferUnderrun {
        private final long startTime;
        private final int durationMs;

        BufferUnderrun(long startTime, int durationMs) {
            this.startTime = startTime;
            this.durationMs = durationMs;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "[%d,%d]", startTime, durationMs);
        }
    }

    /**
     * Maps the platform error code to the compact code stored in errorWhat; unlisted codes give 0,
     * the same as MEDIA_ERROR_UNKNOWN.
     */
    private int mapErrorWhat(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return 0;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return 1;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Maps the platform extra code to the compact code stored in errorExtra; unlisted codes give
     * 0.
     */
    private int mapErrorExtra(int extra) {
        switch (extra) {
            case Integer.MIN_VALUE:
                return 5;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return 3;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return 2;
            case MediaPlayer.MEDIA_ERROR_IO:
                return 1;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return 4;
            default:
                return 0;
        }
    }
}
