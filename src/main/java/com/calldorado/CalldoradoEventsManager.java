package com.calldorado;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

/**
 * Class for receiving calldorado events if implemented.
 */

public class CalldoradoEventsManager
{
    private static final String TAG = CalldoradoEventsManager.class.getSimpleName();
    /**
     * Created lazily on first use with no locking. The field is public and non-final, so it can
     * also be replaced from outside.
     */
    public static CalldoradoEventsManager instance;
    /**
     * Holds at most one listener. Each setCallback replaces the previous one, and null stops
     * delivery.
     */
    private CalldoradoEventCallback callback;

    public static CalldoradoEventsManager getInstance()
    {
        if (instance == null)
        {
            instance = new CalldoradoEventsManager();
        }
        return instance;
    }

    /**
     * set callback
     * @param callback CalldoradoEventCallback listener
     */
    public void setCallback(CalldoradoEventCallback callback)
    {
        this.callback = callback;
    }

    /**
     * notify that loading has started in callback
     */
    public void notifyLoadingStarted()
    {
        // Unlike the finished and error paths, starting does not touch the loading flag.
        Logger.info(TAG,  "Loading started... callback = " + callback);
        if (callback != null)
            callback.onLoadingStarted();
    }

    /**
     * notify that loading is finished in callback
     * @param context the calling context
     */
    public void notifyLoadingFinished(Context context)
    {
        Logger.info(TAG,  "Loading finished... callback = " + callback);
        // The flag is cleared before the callback runs, so the listener already sees loading as
        // over.
        CalldoradoApplication.getInstance(context).getClientConfig().setSdkLoading(false);
        if (callback != null)
            callback.onLoadingFinished();
    }

    /**
     * notify that loading failed in callback
     * @param message Error message passed to the callback
     * @param context Context
     */
    public void notifyLoadingError(String message, Context context)
    {
        Logger.info(TAG,  "Loading error... callback = " + callback);
        // Error also ends loading: the flag is cleared the same way as on success.
        CalldoradoApplication.getInstance(context).getClientConfig().setSdkLoading(false);
        if (callback != null)
            callback.onLoadingError(message);
    }

    public interface CalldoradoEventCallback
    {
        /**
         * Called after starting init of Calldorado SDK
         */
        void onLoadingStarted();

        /**
         * Called after finishing init of Calldorado SDK
         */
        void onLoadingFinished();

        /**
         * Called if there were any errors during init of Calldorado SDK
         * @param message Error message for describing what error occured
         */
        void onLoadingError(String message);
    }

}
