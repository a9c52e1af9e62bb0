package com.calldorado.android.ad.adaptor;

/**
 * Base of every adapter: the call situation the ad is for, the callback the load result goes to
 * and the kind of the last error.
 */
public abstract class AbstractAdLoader {

    public enum ErrorType {
        ERROR_NO_FILL,
        ERROR_GENERIC
    }

    /**
     * What a network's callbacks report to; it hands each result on to the callback.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailure(String error);
    }

    protected boolean isIncoming;
    protected boolean isBusiness;
    protected boolean isInContacts;
    protected AdAdapterCallbacks.AdLoadCallback callback;
    protected ErrorType errorType;

    protected final LoadListener loadListener = new LoadListener() {
        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onAdSuccess();
            }
        }

        @Override
        public void onFailure(String error) {
            if (callback != null) {
                callback.onAdFailed(error);
            }
        }
    };

    public final void setCallback(AdAdapterCallbacks.AdLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the ad up, before it is requested.
     */
    public final void load() {
        setupAd();
    }

    public abstract void setupAd();

    protected final void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
