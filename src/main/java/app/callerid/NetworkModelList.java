/*
 * Holds NetworkModel entries and converts them to and from text. parse splits a string on the
 * literal word NetworkModel, pulls quoted key='value' fields out of each piece with a regex, and
 * returns a new list sorted oldest timestamp first, leaving the receiving list untouched. toString
 * and toFormattedString write out at most the first 100 entries.
 */
package app.callerid;

import android.text.TextUtils;

import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkModelList extends ArrayList<NetworkModel> {

    private static final String TAG = "M77";
    /**
     * Cap on the entries written by both string methods; entries past it are left out.
     */
    private final int maxItems = 100;

    public NetworkModelList() {

    }

    /**
     * A null argument gives an empty list.
     */
    public NetworkModelList parse(String stringedList) {
        NetworkModelList list = new NetworkModelList();

        if (stringedList != null) {
            // Splits on the literal word, e.g. "NetworkModelxNetworkModely" yields "", "x" and
            // "y"; the empty pieces are skipped below.
            String[] totalNetworkModels = stringedList.split("NetworkModel");

            Logger.log(TAG, "totalNetworkModels= " + Arrays.toString(totalNetworkModels));

            for (int i = 0; i < totalNetworkModels.length; i++) {
                String before = totalNetworkModels[i];
                Logger.log(TAG, "Networkmodel before= " + before);

                if (!TextUtils.isEmpty(before)) {
                    String id = extractValue("id", before);
                    Logger.log(TAG, "id=" + id);


                    String callbackType = extractValue("callbackType", before);
                    Logger.log(TAG, "callbackType=" + callbackType);

                    String networkInfo = extractValue("networkInfo", before);
                    Logger.log(TAG, "networkInfo=" + networkInfo);

                    String additionalInfo = extractValue("additionalInfo", before);
                    Logger.log(TAG, "additionalInfo=" + additionalInfo);

                    String tempTimestamp = extractValue("timestamp", before);
                    // A missing timestamp becomes 0 and sorts first; a non-numeric one throws
                    // NumberFormatException out of parse.
                    long timestamp = (tempTimestamp == null) ? 0 : Long.valueOf(tempTimestamp);
                    Logger.log(TAG, "timestamp=" + timestamp);

                    // The text "null", in any letter case, becomes a real null for networkInfo and
                    // additionalInfo only; id and callbackType keep it as text, and a missing
                    // field is null for all of them.
                    NetworkModel nwme = new NetworkModel(id, callbackType, "null".equalsIgnoreCase(networkInfo) ? null : networkInfo, "null".equalsIgnoreCase(additionalInfo) ? null : additionalInfo, timestamp);

                    Logger.log(TAG, "Networkmodel after= " + nwme.toString());


                    list.add(nwme);
                }


            }

        }
        // Sorts ascending by timestamp, comparing rather than subtracting so large longs cannot
        // overflow an int. Equal timestamps compare as 0, and the sort is stable, so such entries
        // keep their parse order.
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                NetworkModel p1 = (NetworkModel) o1;
                NetworkModel p2 = (NetworkModel) o2;
                if (p1.getTimestamp() == p2.getTimestamp()) {
                    return 0;
                }
                return p1.getTimestamp() > p2.getTimestamp() ? 1 : -1;
            }
        });


        return list;
    }

    @Override
    public String toString() {
        StringBuilder toStringed = new StringBuilder();
        for (int i = 0; i < maxItems; i++) {

            // Stops early once the list is shorter than the cap.
            if (super.size() <= i) {
                Logger.d(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }

            // Entries are joined with no separator, so parse can tell them apart only where the
            // literal word NetworkModel occurs in the text.
            toStringed.append(super.get(i).toString());
        }

        Logger.log(TAG, "toStringed=" + toStringed.toString());
        return toStringed.toString();
    }

    public final String toFormattedString(){
        StringBuilder toStringed = new StringBuilder();
        for (int i = 0; i < maxItems; i++) {

            if (super.size() <= i) {
                Logger.d(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }

            toStringed.append(super.get(i).toFormattedString());
            // Two newlines leave a blank line between entries.
            toStringed.append("\n\n");
        }

        Logger.log(TAG, "toFormattedString=" + toStringed.toString());
        return toStringed.toString();
    }

    private static String extractValue(String key, String fields) {
        // The non-greedy group takes the text up to the next quote, so a value containing a quote
        // is cut short. The key goes into the pattern unescaped, and only the first match counts.
        Matcher m = Pattern.compile(key + "='" + "(.*?)" + "'").matcher(fields);
        if (m.find()) {
            return m.group(1);
        } else return null;
    }
}
