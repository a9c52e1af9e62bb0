package app.callerid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One network callback the ad loading service saw: which callback, the network then and when.
 * toString gives the key='value' text NetworkModelList reads back.
 */
public class NetworkModel {
    private final String id;
    private final String callback;
    private final String networkInfo;
    private final String additionalInfo;
    private final long timestamp;

    public NetworkModel(String id, String callback, String networkInfo, String additionalInfo, long timestamp) {
        this.id = id;
        this.callback = callback;
        this.networkInfo = networkInfo;
        this.additionalInfo = additionalInfo;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getCallback() {
        return callback;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "NetworkModel{id='" + id + "', callbackType='" + callback + "', networkInfo='" + networkInfo
                + "', additionalInfo='" + additionalInfo + "', timestamp='" + timestamp + "'}";
    }

    public String toFormattedString() {
        return "Callback: " + callback + "\nNetwork info: " + networkInfo + "\nAdditional info: " + additionalInfo
                + "\nTime: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }
}
