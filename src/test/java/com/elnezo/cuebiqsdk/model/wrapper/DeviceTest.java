package com.elnezo.cuebiqsdk.model.wrapper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elnezo.cuebiqsdk.bea.BeaSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location library's device record, built from the device it runs on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void buildReadsTheDeviceValues() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("23801");
        shadowOf(tm).setNetworkOperatorName("Carrier");
        BeaSharedPref pref = new BeaSharedPref(context);
        pref.disable();

        Device device = Device.build(context, pref);

        assertEquals(Boolean.TRUE, device.getGoogleAdvIDDisabled());
        assertEquals(Integer.valueOf(Build.VERSION.SDK_INT), device.getOsv());
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(), device.getLocale());
        assertEquals(Integer.valueOf(TimeZone.getDefault().getRawOffset() / 1000), device.getTimezoneOffset());
        assertEquals(context.getResources().getDisplayMetrics().widthPixels + "x"
                + context.getResources().getDisplayMetrics().heightPixels, device.getScreenSize());
        assertEquals("23801", device.getCarrierCode());
        assertEquals("Carrier", device.getCarrierName());
        assertEquals("ANDROID", device.getDeviceType());
        assertTrue(device.toString().contains("\"carrierName\":\"Carrier\""));
    }
}
