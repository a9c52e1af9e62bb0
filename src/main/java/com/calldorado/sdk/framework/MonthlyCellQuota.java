/*
 * Keeps two byte budgets in SdkPrefs: a general cellular quota and a video quota. Each has its own
 * usage counter and its own rolling 30-day start time. Every entry point first runs
 * resetQuotaIfExpired for its pair of keys. It then either estimates a byte cost from packet and
 * segment sizes or takes a given amount, and compares that with the limit minus stored usage. The
 * check and the charge happen in one synchronized block on LOCK, so callers sharing that lock
 * cannot both pass on the same remaining bytes. Values are stored as decimal strings and read back
 * with Long.parseLong.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

class MonthlyCellQuota {
   static final long QUOTA_PERIOD_DAYS = 30;
   /**
    * Computed in long arithmetic because QUOTA_PERIOD_DAYS is long: 30 * 86,400,000 =
    * 2,592,000,000 ms, which would exceed Integer.MAX_VALUE as an int.
    */
   static long QUOTA_PERIOD_MILLIS = QUOTA_PERIOD_DAYS * 24 * 60 * 60 * 1000;

   private static final int UDP_HEADER_SIZE = 8;
   private static final int PACKET_HEADER_SIZE = 28; // ipv4
   private static final int MAX_SEGMENT_SIZE = 1500; // ethernet
   private static final int SEGMENT_HEADER_SIZE = 28; // ipv4
   /**
    * 28 header bytes plus 12 gives 40 bytes of per-segment overhead for estimateTransferCost.
    */
   private static final int SEGMENT_OVERHEAD = SEGMENT_HEADER_SIZE + 12;
   private static final Object LOCK = new Object();

   /**
    * With consume false the call only reports whether the estimated cost fits, and stored usage is
    * left unchanged.
    */
   protected static boolean tryConsumeCellQuota(Context context, int updHeaderSize, int udpPayloadSize, long tcpSendLen, long tcpReceiveLen, boolean hasToken, int reqHeaderSize, int reqContentSize, boolean consume) {
      long cost;

      //resets CurrentMonthlyCellUsage and MonthlyCellQuotaStartTime if 30 days has passed
      resetQuotaIfExpired(context, "MonthlyCellQuotaStartTime", "CurrentMonthlyCellUsage");

      cost = estimateCost(updHeaderSize, udpPayloadSize, tcpSendLen, tcpReceiveLen, hasToken, reqHeaderSize, reqContentSize);

      return tryConsumeUsage(context, cost, consume);
   }

   static boolean tryConsumeCellQuotaBasic(Context context, int updHeaderSize, int udpPayloadSize, boolean hasToken, int reqHeaderSize, int reqContentSize) {
      long cost;

      //resets CurrentMonthlyCellUsage and MonthlyCellQuotaStartTime if 30 days has passed
      resetQuotaIfExpired(context, "MonthlyCellQuotaStartTime", "CurrentMonthlyCellUsage");

      // Unlike tryConsumeCellQuota, no TCP send or receive cost is added here, and the cost is
      // always charged when it fits.
      cost = estimateBaseCost(updHeaderSize, udpPayloadSize);
      if (hasToken) {
         cost += estimateExtraCost(reqHeaderSize, reqContentSize);
      }
      return tryConsumeUsage(context, cost, true);
   }

   static boolean tryConsumeVideoQuota(Context context, long payloadSize, long quota, boolean consume) {
      //resets CurrentMonthlyCellUsageVIDEO and MonthlyCellQuotaVidStartTime if 30 days has passed
      resetQuotaIfExpired(context, "MonthlyCellQuotaVidStartTime", "CurrentMonthlyCellUsageVIDEO");

      // The video limit comes from the caller rather than from the updater.
      return tryConsumeVideoUsage(context, payloadSize, quota, consume);
   }

   /**
    * A missing key is filled with the current time and that time is returned, so the period starts
    * at the first check. A stored value that is not a number makes Long.parseLong throw.
    */
   static long getStoredTimestamp(Context context, String startTime) {
      String startTime1 = SdkPrefs.getString(context, startTime);
      long timeInMilli = System.currentTimeMillis();

      if (startTime1 != null) {
         timeInMilli = Long.parseLong(startTime1);
      } else {
         SdkPrefs.setString(context, startTime, String.valueOf(timeInMilli));
      }
      return timeInMilli;
   }

   private static void saveCurrentTime(Context context, String startTime) {
      SdkPrefs.setString(context, startTime, String.valueOf(System.currentTimeMillis()));
   }

   /**
    * Example: stored start 1,000 and now 2,592,001,000 differ by exactly QUOTA_PERIOD_MILLIS, so
    * the start moves to now and the usage counter becomes "0". The returned flag is not used by
    * any caller here.
    */
   private static boolean resetQuotaIfExpired(Context context, String keyCarrier, String keyMonthly) {
      long startCarrier1 = getStoredTimestamp(context, keyCarrier);

      long now = System.currentTimeMillis();

      if ((now - startCarrier1) >= QUOTA_PERIOD_MILLIS) {
         saveCurrentTime(context, keyCarrier);
         resetUsage(context, keyMonthly);
         return true;
      }
      return false;
   }

   protected static long getCellQuotaLimit(Context context) {
      return UpdaterProvider.getUpdater(context).getMonthlyCellularQuota();
   }

   /**
    * A missing counter is written back as "0" so later reads and additions find a value.
    */
   private static long getStoredLong(Context context, String key) {
      String cellUsage = SdkPrefs.getString(context, key);
      if (cellUsage == null) {
         cellUsage = "0";
         SdkPrefs.setString(context, key, cellUsage);
      }

      return Long.parseLong(cellUsage);
   }

   private static boolean tryConsumeUsage(Context context, long cost, boolean consume) {
      synchronized (LOCK) {
         // Ensure available quota
         long remaining = getRemainingCellQuota(context);

         // A cost equal to the remaining bytes still passes, while a remaining value already below
         // zero rejects any positive cost.
         if (remaining < cost) {
            return false;
         } else if (consume) {
            addUsage(context, cost, "CurrentMonthlyCellUsage");
         }
      }

      return true;
   }

   private static boolean tryConsumeVideoUsage(Context context, long consumption, long quota, boolean consume) {
      synchronized (LOCK) {
         // Ensure available quota
         long remaining = getRemainingVideoQuota(context, quota);

         if (remaining < consumption) {
            return false;
         } else if (consume) {
            addUsage(context, consumption, "CurrentMonthlyCellUsageVIDEO");
         }
      }

      return true;
   }

   static void refundVideoUsage(Context context, long consumption) {
      synchronized (LOCK) {
         long curr = getStoredLong(context, "CurrentMonthlyCellUsageVIDEO");
         // No lower bound is applied, so refunding more than was charged stores a negative usage,
         // which lifts getRemainingVideoQuota above the quota.
         long newUsage = curr - consumption;

         SdkPrefs.setString(context, "CurrentMonthlyCellUsageVIDEO", String.valueOf(newUsage));
      }
   }

   /**
    * The cellular tests are within their limits while both the configured quota and the
    * settings' data quota (0: none) have room; an app quota above 0 caps the usage too.
    */
   static boolean isWithinLimits(Context context, int appQuotaLimit, int daysBetweenQuotaResets,
                                 long dataQuotaLimit, int quotaPeriod, int quotaResetDay) {
      // Resetting first keeps an expired period's usage from blocking this check.
      resetQuotaIfExpired(context, "MonthlyCellQuotaStartTime", "CurrentMonthlyCellUsage");
      long used = getStoredLong(context, "CurrentMonthlyCellUsage");
      // Remaining quota must be strictly positive, so usage equal to the limit fails. A data or
      // app limit of 0 or less disables that check.
      return getRemainingCellQuota(context) > 0
            && (dataQuotaLimit <= 0 || used < dataQuotaLimit)
            && (appQuotaLimit <= 0 || used < appQuotaLimit);
   }

   /**
    * A throughput request may run inside the day's window [start, end) while quota is left.
    */
   static boolean isRequestAllowed(Context context, long windowStart, long windowEnd, long pingTime,
                                   long timeoutTime, long dataQuotaLimit, int quotaPeriod, int quotaResetDay,
                                   boolean notify) {
      long now = System.currentTimeMillis();
      // Outside the window the quota is not examined and no reset runs. The app limit passed below
      // is 0, which disables that cap.
      if (now < windowStart || now >= windowEnd) {
         return false;
      }
      return isWithinLimits(context, 0, quotaPeriod, dataQuotaLimit, quotaPeriod, quotaResetDay);
   }

   /** Charges a video test's use to the video quota. */
   static void addUsage(Context context, long amount) {
      synchronized (LOCK) {
         addUsage(context, amount, "CurrentMonthlyCellUsageVIDEO");
      }
   }

   // Returns the number of bytes that can be used before reaching the monthly cell data cap
   static long getRemainingCellQuota(Context context) {
      // The limit is read from the updater on every call, so a changed configured quota applies at
      // once. The result turns negative once usage passes it.
      return getCellQuotaLimit(context) - getStoredLong(context, "CurrentMonthlyCellUsage");
   }

   static long getRemainingVideoQuota(Context context, long quota) {
      return quota - getStoredLong(context, "CurrentMonthlyCellUsageVIDEO");
   }

   private static void addUsage(Context context, long amount, String key) {
      long newUsage = getStoredLong(context, key) + amount;

      SdkPrefs.setString(context, key, String.valueOf(newUsage));
   }

   private static void resetUsage(Context context, String key) {
      SdkPrefs.setString(context, key, "0");
   }

   private static long estimateCost(int update, int updbody, long sendSize, long receiveSize, boolean hasToken, int reqHeaderSize, int reqContentSize) {
      // Sum of the base UDP cost and both TCP directions, plus the extra request cost when
      // hasToken is set.
      long cost = estimateBaseCost(update, updbody) +
              estimateTcpCost(sendSize, receiveSize);

      if (hasToken) {
         cost += estimateExtraCost(reqHeaderSize, reqContentSize);
      }

      return cost;
   }

   private static long estimateTcpCost(long sendSize, long receiveSize) {
      return estimateTransferCost(sendSize) + estimateTransferCost(receiveSize);
   }

   private static long estimateTransferCost(long size) {
      // Zero bytes cost nothing, which also skips the division below that would otherwise divide
      // by zero.
      if (size == 0) {
         return size;
      }

      // Sizes above one Ethernet frame use 1500-byte segments, and smaller sizes form one segment
      // of their own length. Example: 4,000 bytes gives 4000/1500 = 2, plus 4 = 6 packets of 1,540
      // bytes, or 9,240 in all. 100 bytes gives 5 packets of 140, or 700.
      int segmentSize = (size > MAX_SEGMENT_SIZE ? MAX_SEGMENT_SIZE : (int) size);

      // segment count plus four extra packets, each sized segment plus overhead
      return ((size / segmentSize) + 1 + 3) * (segmentSize + SEGMENT_OVERHEAD);
   }

   private static long estimateBaseCost(int headerSize, int updbody) {
      int WS = PACKET_HEADER_SIZE;

      // The long cast comes before the multiply so the product is not computed in int. Example: 3
      // and 100 give 3 * 128 = 384.
      return (long) headerSize * (updbody + WS);
   }

   private static long estimateExtraCost(int headerSize, int contentSize) {
      int WS = 28;
      long cost;
      // Equals headerSize * (2 * contentSize + 36), computed in int before it is stored in the
      // long. Example: 2 and 100 give 256 + 216 = 472.
      cost = (contentSize + WS) * headerSize;
      cost += headerSize * (contentSize + 8);
      return cost;
   }
}
