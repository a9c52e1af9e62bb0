/*
 * Collects a re-engagement record's fields through chained setters that each return the same
 * builder, and writes the record to the event store when save is called. Save first deletes the
 * stored record for the new record's type, whatever the builder holds. It adds the new record only
 * when the event type is non-null and at least one of phone number, contact name or payload is
 * present.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;

import com.calldorado.android.db.dao.EventStore;
import com.calldorado.android.db.dao.ReEngagementClient;

import java.util.Date;

public class ReEngagementRequest {
    private static final String TAG = "mQJ";

    public static final class ReEngagementClientBuilder {

        private final String eventType;
        private String phoneNumber;
        private String contactName;
        private byte[] payload;
        private int status;
        /**
         * Two slots filled only by setDates; both stay null otherwise and are passed to the record
         * in this order.
         */
        private final Date[] dates = new Date[2];

        /**
         * Phone number and contact name start as empty strings, which the isEmpty checks in save
         * rely on; payload stays null until set.
         */
        public ReEngagementClientBuilder(String eventType) {
            this.eventType = eventType;
            phoneNumber = "";
            contactName = "";
            status = 0;
        }

        public final ReEngagementClientBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public final ReEngagementClientBuilder setContactName(String contactName) {
            this.contactName = contactName;
            return this;
        }

        public final ReEngagementClientBuilder setPayload(byte[] payload) {
            this.payload = payload;

            return this;
        }
        public final ReEngagementClientBuilder setStatus(int status) {
            this.status = status;

            return this;
        }
        /**
         * Copies only the first two elements into the builder's own array, so the argument needs
         * at least two or this throws ArrayIndexOutOfBoundsException.
         */
        public final ReEngagementClientBuilder setDates(Date[] dates) {
            this.dates[0] = dates[0];
            this.dates[1] = dates[1];
            return this;
        }

        // Replaces the stored client; it is only stored again when it carries any data.
        public final void save(Context context) {
            // Built before the checks because the delete call needs its type.
            ReEngagementClient reEngagementClient =
                    new ReEngagementClient(this.eventType, this.phoneNumber, this.contactName, this.payload, this.status, this.dates[0], this.dates[1]);
            // Runs unconditionally, so save on a builder with nothing set just clears that type's
            // stored record.
            EventStore.getInstance(context.getApplicationContext())
                    .deleteReEngagementClient(reEngagementClient.getType());
            // Example: new builder("x") with no setters has empty number and name and a null
            // payload, so it returns after the delete.
            if (this.eventType == null || (this.phoneNumber.isEmpty() && this.contactName.isEmpty() && this.payload == null)) {
                return;
            }
            EventStore.getInstance(context.getApplicationContext())
                    .addReEngagementClient(reEngagementClient);
        }
    }
}
