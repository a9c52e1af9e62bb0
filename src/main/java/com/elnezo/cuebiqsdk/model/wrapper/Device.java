/*
 * Captures a snapshot of the Android device's hardware, locale, timezone and carrier details, with
 * deviceType fixed to ANDROID. build reads live values from Build, Locale, TimeZone, display
 * metrics and TelephonyManager into the nested Builder, whose build passes itself to the private
 * constructor to copy its fields. buildDeviceFromConfiguration instead copies values from a
 * DeviceConfiguration onto a minimal instance. toString renders the instance as JSON through
 * Utils.GSON.
 */
package com.elnezo.cuebiqsdk.model.wrapper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elnezo.cuebiqsdk.bea.BeaSharedPref;
import com.elnezo.cuebiqsdk.sdk2.DeviceConfiguration;
import com.elnezo.cuebiqsdk.utils.Utils;

import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Device {
    private String brand;
    private String deviceType;
    // Left null when the preference read in build throws.
    private Boolean isGoogleAdvIDDisabled;
    private String manufacturer;
    private String model;
    private Integer osv;
    private String product;
    private String locale;
    private String screenSize;
    private String timezone;
    // Raw offset from UTC in seconds, excluding daylight saving; for example UTC+1 gives 3600.
    private Integer timezoneOffset;
    private String carrierCode;
    private String userAgent;
    private String carrierName;

    // Copies each builder field except deviceType, which is set to ANDROID here because Builder
    // has no such field.
    private Device(Builder builder) {
        brand = builder.brand;
        deviceType = "ANDROID";
        isGoogleAdvIDDisabled = builder.isGoogleAdvIDDisabled;
        manufacturer = builder.manufacturer;
        model = builder.model;
        osv = builder.osv;
        product = builder.product;
        locale = builder.locale;
        screenSize = builder.screenSize;
        timezone = builder.timezone;
        timezoneOffset = builder.timezoneOffset;
        carrierCode = builder.carrierCode;
        userAgent = builder.userAgent;
        carrierName = builder.carrierName;
    }

    // Sets only the advertising flag and deviceType; every other field stays null until
    // buildDeviceFromConfiguration assigns it.
    public Device(Boolean isGoogleAdvIDDisabled) {
        this.isGoogleAdvIDDisabled = isGoogleAdvIDDisabled;
        this.deviceType = "ANDROID";
    }

    // An exception in the first chain stops it at the failing call, so earlier fields in the chain
    // keep their values and later ones stay null, yet a Device is still returned; context must be
    // non-null because getSystemService runs outside both try blocks.
    public static Device build(Context context, BeaSharedPref beaSharedPref) {
        Builder builder = new Builder();
        try {
            // Locale joins language and country, so en and US give en_US, or en_ when no country
            // is set; getRawOffset is in milliseconds, so dividing by 1000 turns 3600000 into
            // 3600; screen size is width then height in pixels, such as 1080x1920.
            builder.withIsGoogleAdvIDDisabled(beaSharedPref.isGAIDDisabled())
                .withOsv(Build.VERSION.SDK_INT)
                .withManufacturer(Build.MANUFACTURER)
                .withBrand(Build.BRAND)
                .withModel(Build.MODEL)
                .withProduct(Build.PRODUCT)
                .withLocale(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry())
                .withTimezone(TimeZone.getDefault().getID())
                .withTimezoneOffset((TimeZone.getDefault()).getRawOffset() / 1000)
                .withScreenSize(context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);

        } catch (Exception e) {
        }

        // Carrier values are read in their own try, so a null TelephonyManager or a throwing call
        // leaves only the carrier fields unset.
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // If this call throws, carrierName is skipped as well, since both share one try block.
            builder.withCarrierCode(telMgr.getNetworkOperator());
            builder.withCarrierName(telMgr.getNetworkOperatorName());
        } catch (Exception e) {
        }

        // userAgent is never assigned on this path, so it is null in the result.
        return builder.build();
    }

    // deviceConfiguration must be non-null since each field is read from it; userAgent is not
    // copied and stays null, and deviceType comes from the constructor.
    public static Device buildDeviceFromConfiguration(Boolean isGoogleAdvIDDisabled, DeviceConfiguration deviceConfiguration){
        Device device = new Device(isGoogleAdvIDDisabled);
        device.carrierName = deviceConfiguration.getCarrierName();
        device.carrierCode = deviceConfiguration.getCarrierCode();
        device.screenSize = deviceConfiguration.getScreenSize();
        device.timezoneOffset = deviceConfiguration.getTimezoneOffset();
        device.timezone = deviceConfiguration.getTimezone();
        device.locale = deviceConfiguration.getLocale();
        device.product = deviceConfiguration.getProduct();
        device.model = deviceConfiguration.getModel();
        device.brand = deviceConfiguration.getBrand();
        device.osv = deviceConfiguration.getOsv();
        device.manufacturer = deviceConfiguration.getManufacturer();
        return device;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Boolean getGoogleAdvIDDisabled() {
        return isGoogleAdvIDDisabled;
    }

    public String getLocale() {
        return locale;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public Integer getOsv() {
        return osv;
    }

    public String getProduct() {
        return product;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getTimezone() {
        return timezone;
    }

    public Integer getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String toString() {
        // Serializes this object's fields to JSON through the shared Utils.GSON instance.
        return Utils.GSON.toJson(this);
    }

    // Each with-method sets one field and returns the same Builder for chaining; fields never set
    // reach Device as null.
    public final static class Builder {
        private String brand;
        private String carrierCode;
        private String carrierName;
        private Boolean isGoogleAdvIDDisabled;
        private String locale;
        private String manufacturer;
        private String model;
        private Integer osv;
        private String product;
        private String screenSize;
        private String timezone;
        private Integer timezoneOffset;
        private String userAgent;

        public Builder() {
        }

        /**
         * Can be called repeatedly; each call yields a new Device from the builder's current
         * values.
         */
        public Device build() {
            return new Device(this);
        }

        public Builder withBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder withCarrierCode(String carrierCode) {
            this.carrierCode = carrierCode;
            return this;
        }

        public Builder withCarrierName(String carrierName) {
            this.carrierName = carrierName;
            return this;
        }

        public Builder withIsGoogleAdvIDDisabled(Boolean isGoogleAdvIDDisabled) {
            this.isGoogleAdvIDDisabled = isGoogleAdvIDDisabled;
            return this;
        }

        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder withManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder withModel(String model) {
            this.model = model;
            return this;
        }

        public Builder withOsv(Integer osv) {
            this.osv = osv;
            return this;
        }

        public Builder withProduct(String product) {
            this.product = product;
            return this;
        }

        public Builder withScreenSize(String screenSize) {
            this.screenSize = screenSize;
            return this;
        }

        public Builder withTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder withTimezoneOffset(Integer timezoneOffset) {
            this.timezoneOffset = timezoneOffset;
            return this;
        }

        public Builder withUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
