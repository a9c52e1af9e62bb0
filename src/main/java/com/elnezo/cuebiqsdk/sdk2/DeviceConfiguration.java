package com.elnezo.cuebiqsdk.sdk2;

/**
 * The device values kept in the stored settings; Device.buildDeviceFromConfiguration copies them.
 */
public class DeviceConfiguration {

    private String carrierName;
    private String carrierCode;
    private String screenSize;
    private Integer timezoneOffset;
    private String timezone;
    private String locale;
    private String product;
    private String model;
    private String brand;
    private Integer osv;
    private String manufacturer;

    public String getCarrierName() {
        return carrierName;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public Integer getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLocale() {
        return locale;
    }

    public String getProduct() {
        return product;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getOsv() {
        return osv;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
