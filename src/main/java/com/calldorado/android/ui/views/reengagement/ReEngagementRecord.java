/*
 * Builds one re-engagement entry from a key plus optional texts, payload, flags and date range,
 * and writes it to the DatabaseDao store on save. The outer class holds only the Builder, whose
 * setters return it so calls can chain before save.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;

import com.calldorado.android.db.dao.DatabaseDao;
import com.calldorado.android.db.dao.ReEngagementClient;

import java.util.Date;

public class ReEngagementRecord {

    private static final String TAG = "LFe";

    public static final class Builder {
        private final String key;
        private final Date[] dateRange;
        private byte[] payload;
        private String secondary;
        private int flags;
        private String primary;

        public Builder(String key) {
            // Both slots start null, so an unset range is stored as two null dates.
            this.dateRange = new Date[2];
            this.key = key;
            this.primary = "";
            this.secondary = "";
            this.flags = 0;
        }

        public final Builder setPrimary(String primary) {
            this.primary = primary;
            return this;
        }

        public final Builder setSecondary(String secondary) {
            this.secondary = secondary;
            return this;
        }

        public final Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public final Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public final Builder setDateRange(Date[] dateRange) {
            // Copies the two entries instead of keeping the caller's array; an array shorter than
            // two throws.
            this.dateRange[0] = dateRange[0];
            this.dateRange[1] = dateRange[1];
            return this;
        }

        public final void save(Context context) {
            ReEngagementClient client = new ReEngagementClient(this.key, this.primary, this.secondary, this.payload, this.flags, this.dateRange[0], this.dateRange[1]);
            Context appContext = context.getApplicationContext();
            DatabaseDao dao = DatabaseDao.getInstance(appContext);

            // Any existing row for this key is removed first, so save replaces rather than
            // duplicates. When the check below fails, save acts as a plain delete.
            dao.deleteReEngagement(client.getKey());

            // An insert needs a non-null key and at least one of primary, secondary or payload.
            // For example, key "a" with both strings empty and no payload only clears "a".
            if (this.key != null && !(this.primary.isEmpty() && this.secondary.isEmpty() && this.payload == null)) {
                Context ctx = context.getApplicationContext();
                DatabaseDao dao2 = DatabaseDao.getInstance(ctx);
                dao2.insertReEngagement(client);
            }
        }
    }
}
