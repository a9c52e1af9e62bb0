/*
 * Gathers device readings (memory, CPU load, storage space, power and data-saver state, and screen
 * and app-standby state) from Android system services and the /proc files, returning them as
 * Bundles or small integer codes. Failed or missing readings become TUException.invalidValue() for
 * the numeric readings or 0 for the codes, and most exceptions are logged through Logger rather
 * than passed on. Static state is shared between calls: cpuStatsAvailable switches CPU sampling
 * off, lastStorageCheckTime throttles checkStorageSpace, and encodedBytes is filled by the static
 * initializer before decodeString reads it. getUserInteraction gets the package name it checks by
 * reflection, using names built by decodeString.
 */
package com.calldorado.sdk.framework;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DeviceMetrics {
    private static final String logTag = "TUDeviceMetrics";
    /**
     * Bundle keys read by callers in this package; diskTotalKey is private but goes into the same
     * storage bundle as diskFreeKey.
     */
    protected static final String diskFreeKey = "DISK_FREE";

    protected static final String memoryFreeKey = "MEMORY_FREE";
    protected static final String memoryUsedKey = "MEMORY_USED";
    protected static final String memoryTotalKey = "MEMORY_TOTAL";
    private static final String diskTotalKey = "DISK_TOTAL";
    /**
     * 20,000,000 bytes, about 19 MB: checkStorageSpace returns false when measured free space on
     * the data partition is below this.
     */
    private static final long minFreeStorageBytes = 20_000_000;

    //10min
    private static final long checkIntervalMs = 1000 * 60 * 10;
    /**
     * Cleared when opening /proc/stat throws FileNotFoundException; nothing in this class sets it
     * back, so getCpuUsage then returns the invalid value at once for the rest of the process.
     */
    private static boolean cpuStatsAvailable = true;

    /**
     * Time of the last real storage check, in the caller's clock units; 0 means no check yet, so
     * the first call is never skipped.
     */
    protected static long lastStorageCheckTime = 0;

    /**
     * Byte table read by decodeString and by getUserInteraction, which takes its key bytes from
     * fixed indexes.
     */
    private static byte[] encodedBytes;

    private static int decodeKey;

    static {
        // Runs before any static method, so encodedBytes is already filled when getUserInteraction
        // and decodeString use it.
        initEncodedData();
    }

    /**
     * All three values stay invalid when the API level is below 17, the service is null or the
     * call throws; otherwise they come from ActivityManager.MemoryInfo in bytes, e.g. total
     * 4,000,000,000 and available 1,500,000,000 give used 2,500,000,000.
     */
    protected static Bundle getMemoryBundle(Context context) {
        long totalMem = TUException.invalidValue();
        long freeMem = TUException.invalidValue();
        long usedMem = TUException.invalidValue();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ActivityManager activityManager = (ActivityManager)
                        context.getSystemService(Context.ACTIVITY_SERVICE);

                if (activityManager != null) {
                    // Activity manager is available, get memory info.

                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    totalMem = memoryInfo.totalMem;
                    freeMem = memoryInfo.availMem;
                    // Used memory is derived, not read: total minus what the system reports as
                    // available.
                    usedMem = totalMem - freeMem;
                }

            } catch (Exception ex) {
                Logger.log(LogLevel.WARNING.level, logTag,
                        "getDeviceMemory failed: " + ex.getMessage(), ex);
            }
        }

        Bundle memory = new Bundle();
        memory.putLong(memoryFreeKey, freeMem);
        memory.putLong(memoryUsedKey, usedMem);
        memory.putLong(memoryTotalKey, totalMem);

        return memory;
    }

    /**
     * Returns the first number on the first line of /proc/meminfo (kilobytes, as formatBytes
     * notes) as a long, or the invalid value when reading or parsing fails.
     */
    protected static long getTotalMemory() {

        try {
            return readMemInfoValue().longValue();
        } catch (Exception ex) {
            Logger.log(LogLevel.WARNING.level, logTag, ex.getMessage(), ex);
        }
        return TUException.invalidValue();
    }

    /**
     * Same reading as getTotalMemory, turned into text by formatBytes; null when the reading is
     * invalid or formatting fails.
     */
    static String getTotalMemoryFormatted() {

        try {
            return formatBytes(readMemInfoValue());
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, e.getMessage(), e);
        }
        return null;

    }

    // value is given in kilobytes, as read from /proc/meminfo
    private static String formatBytes(double value) {

        // The invalid sentinel gives null instead of being formatted as if it were a size.
        if (value == TUException.invalidValue()) {
            return null;
        }
        DecimalFormat decimalFormat = null;
        String returnValue = null;

        try {

            // "#.##" prints at most two decimals and drops trailing zeros, e.g. 2.50 becomes
            // "2.5".
            decimalFormat = new DecimalFormat("#.##");
            double mb = value / 1024.0;
            double gb = value / 1048576.0;
            double tb = value / 1073741824.0;

            // The largest unit whose value is strictly above 1 wins: 3,900,000 KB gives gb = 3.719
            // and "3.72 GB", while exactly 1024 KB gives mb = 1.0, fails the test and prints "1024
            // KB".
            if (tb > 1) {
                returnValue = decimalFormat.format(tb);
                returnValue = returnValue.concat(" TB");
            } else if (gb > 1) {
                returnValue = decimalFormat.format(gb);
                returnValue = returnValue.concat(" GB");
            } else if (mb > 1) {
                returnValue = decimalFormat.format(mb);
                returnValue = returnValue.concat(" MB");
            } else {
                returnValue = decimalFormat.format(value);
                returnValue = returnValue.concat(" KB");
            }

        } catch (Exception ex) {
            Logger.log(LogLevel.WARNING.level, logTag, ex.getMessage(), ex);
        }
        return returnValue;

    }

    /**
     * Reads only the first line of /proc/meminfo and keeps the last run of digits on it, e.g.
     * "MemTotal:  3900000 kB" gives 3900000.0; with no digits the empty string makes parseDouble
     * throw, and the invalid value is returned.
     */
    private static Double readMemInfoValue() {

        double value = TUException.invalidValue();
        RandomAccessFile memInfo = null;
        try {
            memInfo = new RandomAccessFile("/proc/meminfo", "r");
            String mStrVal = memInfo.readLine();
            // Closed straight after the one line is read; the catch block closes it again only
            // when an exception occurs.
            memInfo.close();
            String val = "(\\d+)";
            Pattern pattern = Pattern.compile(val);
            Matcher matcher = pattern.matcher(mStrVal);

            String intStr = "";
            // Each match overwrites intStr, so the last number on the line is the one kept.
            while (matcher.find()) {
                intStr = matcher.group(1);
            }
            value = Double.parseDouble(intStr);
        } catch (Exception ex) {
            Logger.log(LogLevel.WARNING.level, logTag, ex.getMessage(), ex);
            if (memInfo != null) {
                try {
                    memInfo.close();
                } catch (IOException e) {
                    Logger.log(LogLevel.INFO.level, logTag, e.getMessage(), e);
                }
            }
        }
        return value;
    }

    /**
     * Samples the aggregate first line of /proc/stat twice, 360 ms apart, and blocks the calling
     * thread for that time; busy time is fields 1, 2, 3, 5, 6 and 7 (user, nice, system, iowait,
     * irq, softirq), idle is field 4, and load is the busy change over the total change, rounded
     * to two decimals.
     */
    protected static double getCpuUsage() {
        if (!cpuStatsAvailable) return TUException.invalidValue();

        RandomAccessFile cpuStatsReader = null;
        try {
            cpuStatsReader = new RandomAccessFile("/proc/stat", "r");
            String load = cpuStatsReader.readLine();
            // Splitting on runs of spaces makes toks[0] the "cpu" label, so the counters start at
            // index 1.
            String toks[] = load.split(" +");
            long idle1 = Long.parseLong(toks[4]);
            long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                    + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]);
            Thread.sleep(360);
            // Rewinds the same handle so the second readLine returns a fresh first line rather
            // than the next CPU line.
            cpuStatsReader.seek(0);
            load = cpuStatsReader.readLine();
            cpuStatsReader.close();
            toks = load.split(" +");
            long idle2 = Long.parseLong(toks[4]);
            long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                    + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + +Long.parseLong(toks[7]);
            // Example: busy 1000 to 1090 and idle 5000 to 5210 give 90 / 300 = 0.30; with no ticks
            // between the samples this is 0/0 = NaN, which passes the range test, and
            // BigDecimal.valueOf then throws, so the catch returns the invalid value.
            double load_pct = (double) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
            if (load_pct < 0 || load_pct > 1) {
                return TUException.invalidValue();
            } else {
                return BigDecimal.valueOf(load_pct).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        } catch (Exception ex) {
            // Only a missing file disables later sampling; any other failure is retried on the
            // next call.
            if (ex instanceof FileNotFoundException) {
                cpuStatsAvailable = false;
            }
            if (cpuStatsReader != null) {
                try {
                    cpuStatsReader.close();
                } catch (IOException e) {
                    Logger.log(LogLevel.INFO.level, logTag, e.getMessage(), e);
                }
            }
            Logger.log(LogLevel.WARNING.level, logTag, ex.getMessage(), ex);
        }
        return TUException.invalidValue();
    }

    /**
     * @param keepAlive if true, the check runs even when the check interval has not expired
     * @return true if sufficient storage space is available or the check was skipped
     */
    protected static boolean checkStorageSpace(boolean keepAlive, long currentTime) {
        // Within checkIntervalMs of the last check it reports enough space without measuring,
        // unless keepAlive is set; with last = 1,000,000 and the 600,000 ms interval, 1,600,000 is
        // skipped and 1,600,001 runs.
        if (!keepAlive && lastStorageCheckTime != 0 && currentTime <= lastStorageCheckTime + checkIntervalMs) {
            return true;
        }
        // The timestamp is updated before measuring, so a failed measurement still starts a new
        // interval.
        lastStorageCheckTime = currentTime;

        boolean result = false;
        long freeBytes;
        try {
            freeBytes = getAvailableBytes(Environment.getDataDirectory().toString());
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag,
                    "Cannot validate sufficient data storage space: " + e.getMessage(), e);
            // -1 marks an unknown amount, which the next test accepts, so a failed read never
            // reports low space.
            freeBytes = -1;
        }

        if (freeBytes == -1 || freeBytes >= minFreeStorageBytes) {
            result = true;
        } else {
            Logger.log(LogLevel.WARNING.level, logTag,
                    "Low data storage space to safely run SDK: " + freeBytes + ", Req:" + minFreeStorageBytes, null);
        }
        return result;
    }

    /**
     * Adds the internal data partition and, when external storage can be read, the non-emulated
     * primary external storage plus the extra /storage mounts from readExternalMounts; any part
     * that fails keeps its 0 and the rest are still summed.
     */
    protected static Bundle getStorageBundle(Context context) {

        long totalInternal = 0;
        long freeInternal = 0;
        try {
            totalInternal = getTotalBytes(Environment.getDataDirectory().toString());
            freeInternal = getAvailableBytes(Environment.getDataDirectory().toString());
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, "Internal data storage not accessible: " + e.getMessage(), e);
        }

        long totalExternal = 0;
        long freeExternal = 0;
        List<String> extSDcardPaths = null;

        // When DataConverter.canReadExternalStorage returns false, both external sums stay 0.
        if (!DataConverter.canReadExternalStorage(context)) {
            //no need to accumulate size
        } else {
            try {
                // On failure extSDcardPaths stays null and the loop below is skipped.
                extSDcardPaths = readExternalMounts();
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, logTag, "Accessing proc/mounts failed: " + e.getMessage(), e);
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Emulated primary storage is left out; from API 21 the platform flag decides
                    // that.
                    if (!Environment.isExternalStorageEmulated()) { // only primary storage that is not emulated
                        totalExternal = getTotalBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                        freeExternal = getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                    }
                } else {
                    // Below API 21 the path text containing "emulated" is used to detect emulated
                    // storage.
                    if (!Environment.getExternalStorageDirectory().getAbsoluteFile().toString().contains("emulated")) { // only primary storage that is not emulated
                        totalExternal = getTotalBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                        freeExternal = getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING.level, logTag, "Getting primary storage size failed: " + e.getMessage(), e);
            }
            // Each mount is added on its own; a path that throws is logged and skipped while the
            // others still count.
            if (extSDcardPaths != null && extSDcardPaths.size() != 0) {
                for (String path : extSDcardPaths) {
                    try {
                        totalExternal += getTotalBytes(path);
                        freeExternal += getAvailableBytes(path);
                    } catch (Exception e) {
                        Logger.log(LogLevel.WARNING.level, logTag, "External SD card path not accessible: " + e.getMessage(), e);
                    }
                }
            }
        }

        Bundle storage = new Bundle();

        long total = totalInternal + totalExternal;
        long free = freeInternal + freeExternal;
        // A sum of 0 is reported as the invalid value, so a device where nothing could be read is
        // not reported as having an empty disk.
        free = free == 0 ? TUException.invalidValue() : free;
        total = total == 0 ? TUException.invalidValue() : total;
        storage.putLong(diskFreeKey, free);
        storage.putLong(diskTotalKey, total);
        return storage;
    }

    /**
     * Scans /proc/mounts for lines containing " /storage/" and keeps the second space-separated
     * field (the mount point), e.g. "/dev/block/x /storage/ABCD vfat rw 0 0" gives
     * "/storage/ABCD"; returns an empty list when the file is absent.
     */
    private static List<String> readExternalMounts() throws Exception {
        List<String> result = new ArrayList<String>();

        File file = new File("/proc/mounts");

        BufferedReader bufferedReader = null;
        String line;
        try {
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);

                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains(" /storage/")) {
                        String[] items = line.split(" ");
                        String path = items[1];

                        // Leaves out the primary external directory (summed separately), any path
                        // containing "emulated" or "self", and duplicates.
                        if (!path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())
                                && !path.contains("emulated")
                                && !path.contains("self")
                                && !result.contains(path)) {
                            result.add(path);
                        }
                    }
                }

            }

        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ex) {
                Logger.log(LogLevel.INFO.level, logTag, "Exception while closing BufferedReader.", null);
            }
        }
        return result;
    }

    /**
     * Total size is block count times block size, e.g. 1,000,000 blocks of 4096 bytes is
     * 4,096,000,000; a path that is not a directory gives 0.
     */
    private static long getTotalBytes(String path) {
        long result = 0;
        File file = new File(path);
        if (file.isDirectory()) {
            StatFs statFs = new StatFs(path);
            // The long getters are used from API 18; the older branch casts both ints to long
            // before multiplying, since 1,000,000 × 4096 would overflow int.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            } else {
                //noinspection deprecation
                result = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
            }
        }
        return result;
    }

    /**
     * Same calculation as getTotalBytes but with the blocks available to the app instead of all
     * blocks.
     */
    private static long getAvailableBytes(String path) {
        long result = 0;
        File file = new File(path);
        if (file.isDirectory()) {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            } else {
                //noinspection deprecation
                result = ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
            }
        }
        return result;
    }

    /**
     * Returns 1 below API 23, and from API 23 returns 3 in device idle mode and 2 otherwise; 0
     * when PowerManager is null or the call throws.
     */
    static int getNetworkRestrictions(Context context) {
        int networkRestrictionBatteryOptimizations = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    if (powerManager.isDeviceIdleMode()) {
                        networkRestrictionBatteryOptimizations = 3;

                    } else {
                        networkRestrictionBatteryOptimizations = 2;
                    }
                }
            } catch (Exception ex) {
                Logger.log(LogLevel.ERROR.level, logTag, "Ex in getNetworkRestrictions method", ex);
            }
        } else {
            networkRestrictionBatteryOptimizations = 1;
        }
        return networkRestrictionBatteryOptimizations;
    }

    /**
     * Starts at 1 and becomes 2 when power save mode is on (API 21+) or 0 when PowerManager is
     * null; from API 24, a metered active network with background data restricted returns 3 at
     * once, or 4 when the status was 2; an exception gives 0.
     */
    static int getDataSaverStatus(Context context) {
        int dataSaverStatus = 0;
        try {
            int status = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    if (powerManager.isPowerSaveMode()) {
                        status = 2;
                    }
                } else {
                    status = 0;
                }
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    if (connectivityManager.isActiveNetworkMetered() && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                        if (status == 2) {
                            return 4;
                        } else {
                            return 3;
                        }
                    }
                }
            }

            // Reached only when the API 24+ check did not return early.
            dataSaverStatus = status;
        } catch (Exception ex) {
            Logger.log(LogLevel.ERROR.level, logTag, "Ex in getNetworkRestrictions method", ex);
        }

        return dataSaverStatus;
    }

    /**
     * Returns 1 when the device is interactive or the screen is on and 2 when not; from API 23, if
     * the app is in standby the value becomes 3 (from 1) or 4 (from 2); 0 when PowerManager is
     * null.
     */
    static int getUserInteraction(Context context) {
        int userInteractionStatus = 0;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // isInteractive is used from API 20; older levels use isScreenOn.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    if (powerManager.isInteractive()) {
                        userInteractionStatus = 1;
                    } else {
                        userInteractionStatus = 2;
                    }
                } else {
                    if (powerManager.isScreenOn()) {
                        userInteractionStatus = 1;
                    } else {
                        userInteractionStatus = 2;
                    }
                }
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // "usagestats" is the platform's usage stats service name.
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                if (usageStatsManager != null) {
                    if (userInteractionStatus == 1) {
                        String pkg;
                        try {
                            // The class and method names come from decodeString with key bytes
                            // taken from encodedBytes; the method is called with no arguments on
                            // context and its result is cast to the package name.
                            byte classKey = (byte) (encodedBytes[5] - 1);
                            byte methodKey = encodedBytes[38];
                            pkg = (String) Class.forName(decodeString(classKey, classKey, classKey))
                                    .getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
                                    .invoke(context, (Object[]) null);
                        } catch (Throwable t) {
                            // rethrow the exception raised by the invoked method itself
                            Throwable cause = t.getCause();
                            // Unwraps the exception thrown by the invoked method; an Exception
                            // here reaches the outer catch, so the method returns the 1 already
                            // set, while other Throwables leave the method.
                            if (cause != null) {
                                throw sneakyThrow(cause);
                            }
                            throw sneakyThrow(t);
                        }
                        // isAppInactive reports app standby for the package named by pkg.
                        if (usageStatsManager.isAppInactive(pkg)) {
                            userInteractionStatus = 3;
                        }
                    } else if (userInteractionStatus == 2) {
                        String pkg;
                        try {
                            // Same reflective lookup as the branch above, done for the screen-off
                            // case.
                            byte classKey = (byte) (encodedBytes[5] - 1);
                            byte methodKey = encodedBytes[38];
                            pkg = (String) Class.forName(decodeString(classKey, classKey, classKey))
                                    .getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
                                    .invoke(context, (Object[]) null);
                        } catch (Throwable t) {
                            // rethrow the exception raised by the invoked method itself
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw sneakyThrow(cause);
                            }
                            throw sneakyThrow(t);
                        }
                        if (usageStatsManager.isAppInactive(pkg)) {
                            userInteractionStatus = 4;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.log(LogLevel.ERROR.level, logTag, "Ex in getUserInteraction method", ex);
        }

        return userInteractionStatus;
    }

    // Decodes a string from encodedBytes.
    private static String decodeString(short length, int key, short start) {
        // Builds length × 9 + 14 bytes: the first comes from start, and each next byte is the
        // previous one minus data[keyIndex] minus 8, with keyIndex starting at 26 − key × 22 and
        // moving forward one per byte.
        int keyIndex = 26 - key * 22;
        int size = length * 9 + 14;
        byte[] data = encodedBytes;
        int current = 103 - start * 6;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (data == null) {
            current = current + -last - 8;
            keyIndex++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // The cast to byte keeps only the low 8 bits, so the running value wraps around.
            result[index] = (byte) current;
            if (index == last) {
                // This String constructor puts the given high byte, 0, above each byte to make the
                // chars.
                return new String(result, 0);
            }
            index++;
            current = current + -data[keyIndex] - 8;
            keyIndex++;
        }
    }

    /**
     * Fills the byte table read by decodeString; called once from the static initializer.
     */
    private static void initEncodedData() {
        encodedBytes = new byte[]
                {27, -19, -12, 114, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29,
                        -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        decodeKey = 52;
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter lets a checked Throwable leave without a throws
        // clause; the RuntimeException return type lets callers write throw sneakyThrow(x) so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }

}
