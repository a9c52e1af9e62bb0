package app.callerid;

import android.content.Context;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdResultSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The preloaded ad results, fills and no-fills, best priority first. The after-call screen takes
 * the best fresh fill; a result past its profile's timeout is dropped.
 */
public class AdQueue implements Iterable<AdResultSet> {
    private static final String TAG = AdQueue.class.getSimpleName();

    /** How many results the loading service keeps ready. */
    private static final int BUFFER_TOTAL_SIZE = 1;

    private final ArrayList<AdResultSet> results = new ArrayList<>();

    public synchronized int size() {
        return results.size();
    }

    public int getBufferTotalSize() {
        return BUFFER_TOTAL_SIZE;
    }

    public synchronized boolean containsNoFillResults() {
        for (AdResultSet result : results) {
            if (!result.isFillSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a waterfall's result; a null result (no waterfall ran) is not kept. Expired results
     * leave first, and a fill takes the place of the no-fills before it.
     */
    public synchronized void addResult(Context context, AdResultSet result) {
        removeExpired(context);
        if (result == null) {
            return;
        }
        if (result.isFillSuccess()) {
            for (Iterator<AdResultSet> it = results.iterator(); it.hasNext(); ) {
                if (!it.next().isFillSuccess()) {
                    it.remove();
                }
            }
        }
        results.add(result);
        Collections.sort(results);
        Logger.info(TAG, "addResult size=" + results.size());
    }

    /**
     * Takes the best fresh fill with a view out of the queue, or null when there is none.
     */
    public synchronized AdResultSet getResult(Context context) {
        removeExpired(context);
        for (Iterator<AdResultSet> it = results.iterator(); it.hasNext(); ) {
            AdResultSet result = it.next();
            if (result.isFillSuccess() && result.hasView()) {
                it.remove();
                return result;
            }
        }
        return null;
    }

    public synchronized void clear() {
        results.clear();
    }

    private void removeExpired(Context context) {
        for (Iterator<AdResultSet> it = results.iterator(); it.hasNext(); ) {
            if (it.next().isExpired(context)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized Iterator<AdResultSet> iterator() {
        return new ArrayList<>(results).iterator();
    }
}
