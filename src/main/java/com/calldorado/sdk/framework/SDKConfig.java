package com.calldorado.sdk.framework;

/**
 * Options a host app may give before initialising: the install referrer sent at registration.
 */
public class SDKConfig {

    private final String referrer;

    private SDKConfig(Builder builder) {
        this.referrer = builder.referrer;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getReferrer() {
        return referrer;
    }

    public static class Builder {

        private String referrer;

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
