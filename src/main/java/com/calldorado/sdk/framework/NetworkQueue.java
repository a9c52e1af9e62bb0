/*
 * Holds one process-wide list of PendingTask items guarded by the list's own monitor, with an
 * AtomicBoolean that gates delivery. enqueue appends and pushFirst prepends, and either one starts
 * NetworkQueueProcessor while the flag is set. poll hands out the head only while enabled. pause
 * leaves tasks queued and makes poll return nothing, and resume sets the flag again and restarts
 * the processor.
 */
package com.calldorado.sdk.framework;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

class NetworkQueue {
    private static final String LOG_TAG = "TUNetworkQueue";
    private static AtomicBoolean enabled = new AtomicBoolean(true);
    private static final LinkedList<PendingTask> queue = new LinkedList<>();
    static boolean IsEnabled() {
        return enabled.get();
    }
    static void SetEnabled(boolean enable) {
        enabled.set(enable);
    }
    /**
     * Returns the shared list itself, so code iterating it has to hold the list's monitor to match
     * the other methods.
     */
    static LinkedList<PendingTask> GetQueue() {
        return queue;
    }
    static PendingTask poll() {
        try{
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return null;
                } else if (enabled.get()) {
                    return queue.pop();
                }
                // A paused queue and an empty one both give null, so a consumer cannot tell them
                // apart.
                return null;
            }
        }catch (Exception e){
            Logger.log(LogLevel.WARNING.level, LOG_TAG, "Error retrieve first element from queue:",e);
            return null;
        }
    }
    static void pushFirst(Runnable task, String label){
        synchronized (queue){

            PendingTask dataTask = new PendingTask(task,label);
            queue.push(dataTask);
            if (enabled.get()){
                NetworkQueueProcessor.start();
            }
        }
    }
    static int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    static void enqueue(Runnable task, String label) {
        synchronized (queue) {
            PendingTask dataTask = new PendingTask(task,label);
            queue.add(dataTask);

            if (enabled.get()) {
                NetworkQueueProcessor.start();
            }
        }
    }
    protected static void clearQueue(){
        synchronized (queue){
            queue.clear();
        }
    }

    /**
     * Only clears the flag: queued tasks stay, and the processor is not told directly.
     */
    static void pause() {
        enabled.set(false);
    }

    protected static void resume() {
        enabled.set(true);
        NetworkQueueProcessor.start();
    }
}
