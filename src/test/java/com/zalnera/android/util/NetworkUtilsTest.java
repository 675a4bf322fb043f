/*
 * Sets the active network through the ConnectivityManager shadow and checks how NetworkUtils
 * classifies it: availability, wifi or mobile, the APN constant and a numeric connection type.
 * Wifi gives 2, LTE mobile gives 6, and no network or a disconnected one gives 0. A disconnected
 * network counts as unavailable even when its type is wifi.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every NetworkUtils call in these tests reads this active NetworkInfo; null means no network.
     */
    private void setActive(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void wifiIsAvailableAndNotMobile() {
        // Connected wifi with subtype 0, marked available.
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertTrue(NetworkUtils.isWifiNetwork(context));
        assertFalse(NetworkUtils.isMobileNetwork(context));
        assertEquals(NetworkUtils.APN_WIFI, NetworkUtils.getAPNType(context));
        assertEquals(2, NetworkUtils.getConnectionType(context));
    }

    @Test
    public void mobileReportsItsGeneration() {
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isMobileNetwork(context));
        assertFalse(NetworkUtils.isWifiNetwork(context));
        assertEquals(NetworkUtils.APN_NET, NetworkUtils.getAPNType(context));
        assertEquals(6, NetworkUtils.getConnectionType(context));
    }

    @Test
    public void noNetworkOrADisconnectedOneIsUnavailable() {
        // No active network gives APN_NONE.
        setActive(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertEquals(NetworkUtils.APN_NONE, NetworkUtils.getAPNType(context));
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isWifiNetwork(context));
        assertEquals(0, NetworkUtils.getConnectionType(context));
    }
}
