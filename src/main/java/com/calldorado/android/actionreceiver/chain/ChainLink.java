package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callerid.WorkerThread;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ad.AdLoadingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One link of ActionReceiver's chain: a link handles the intents it knows and hands every other
 * intent to the next link.
 */
public abstract class ChainLink {

    /** Held while a search result is stored. */
    public static final ReentrantLock lock = new ReentrantLock();

    /** The worker threads the links have running. */
    public static final RunningThreads runningThreads = new RunningThreads();

    protected final Context context;
    protected final CalldoradoApplication application;
    protected Intent currentIntent;
    protected ChainLink nextChain;
    protected boolean isEnabled = true;

    public ChainLink(Context context) {
        this.context = context;
        this.application = CalldoradoApplication.getInstance(context);
    }

    public final void setNext(ChainLink next) {
        this.nextChain = next;
    }

    public void handleIntent(Intent intent) {
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }

    /**
     * The extras of the intent being handled, plus the request type, for CalldoradoCommunicationService.
     */
    public final Bundle createServiceBundle(String type) {
        Bundle bundle = new Bundle();
        if (currentIntent != null && currentIntent.getExtras() != null) {
            bundle.putAll(currentIntent.getExtras());
        }
        bundle.putString("type", type);
        return bundle;
    }

    /**
     * Goes on with the SDK's start-up that waited for the device id.
     */
    protected final void resume() {
        Intent init = new Intent("com.calldorado.android.intent.INITSDK");
        init.putExtra("from", getClass().getSimpleName());
        init.setPackage(context.getPackageName());
        context.sendBroadcast(init);
    }

    /**
     * Goes on with the ad loading that waited for the device id.
     */
    protected final void resumeWaterfall() {
        AdLoadingService.startAction(context, "INIT_SDK_INTENT");
    }

    public static final class RunningThreads {
        private final List<WorkerThread> threads = new ArrayList<>();

        public synchronized void add(WorkerThread thread) {
            threads.add(thread);
        }

        public synchronized void remove(WorkerThread thread) {
            threads.remove(thread);
        }

        public synchronized int size() {
            return threads.size();
        }

        public synchronized String summary() {
            StringBuilder sb = new StringBuilder().append(threads.size()).append(" [");
            for (WorkerThread thread : threads) {
                sb.append(thread.getTag()).append(' ');
            }
            return sb.append(']').toString();
        }
    }
}
