/*
 * Calls DLNASdkUIReceiver.onReceive directly with DLNASdkService callback intents and checks the
 * broadcasts it sends on. The receiver picks an action from the callback key, or, for device
 * callbacks, from the device type. It sends nothing while the network warning flag is on. setUp
 * and tearDown save, clear and restore that flag around each test.
 */
package com.zalnera.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(NubiaTestRunner.class)
public class DLNASdkUIReceiverTest {
    private Application app;
    private boolean netWarning;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        netWarning = DataCommon.IS_ENABLE_NET_WARNING;
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = netWarning;
    }

    /** Delivers one service callback and returns what the receiver broadcast for it. */
    private List<Intent> forward(int key, Bundle value) {
        // Broadcasts already recorded are skipped by index, so the result holds only what this one
        // call sent.
        int before = shadowOf(app).getBroadcastIntents().size();
        Intent callback = new Intent(DLNASdkService.ACTION_CALLBACK);
        callback.putExtra(DLNASdkService.EXTRA_KEY, key);
        callback.putExtra(DLNASdkService.EXTRA_VALUE, value);
        // onReceive is called on a new receiver, the way the system creates one for each
        // broadcast.
        new DLNASdkUIReceiver().onReceive(app, callback);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.subList(before, sent.size());
    }

    /**
     * Builds a minimal device bundle: a fixed uuid and the device type that decides where the
     * change is sent.
     */
    private static Bundle device(long type) {
        Bundle b = new Bundle();
        b.putString("uuid", "uuid-1");
        b.putLong("devicetype", type);
        return b;
    }

    @Test
    public void callbacksAreForwardedByKeyRange() {
        Bundle state = new Bundle();
        state.putString("uuid", "uuid-1");
        state.putString("state", "PLAYING");
        List<Intent> dmc = forward(DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED, state);
        assertEquals(1, dmc.size());
        assertEquals(DLNASdkUIReceiver.ACTION_DMC, dmc.get(0).getAction());
        // The key is forwarded unchanged as a number, which is 143 for the play-state callback.
        assertEquals(143, dmc.get(0).getIntExtra("key", -1));
        assertEquals("PLAYING", dmc.get(0).getBundleExtra("value").getString("state"));

        assertEquals(DLNASdkUIReceiver.ACTION_DMR, forward(DLNASdkService.KEY_CALLBACK_DMR_ON_STOP, new Bundle()).get(0).getAction());
        assertEquals(DLNASdkUIReceiver.ACTION_MT, forward(DLNASdkService.KEY_CALLBACK_RECEIVER_ON_CONNECT, new Bundle()).get(0).getAction());
        // Key 170 maps to no action, so nothing is sent.
        assertTrue(forward(170, new Bundle()).isEmpty());
    }

    @Test
    public void deviceChangesGoByDeviceTypeAndCarryIsAdd() {
        Bundle added = device(1);
        // Device type 1 goes to the DMR device-change action.
        Intent dmr = forward(DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD, added).get(0);
        assertEquals(DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED, dmr.getAction());
        assertTrue(dmr.getBundleExtra("value").getBoolean("isadd"));
        // the flag goes on a copy, not on the service's bundle
        assertFalse(added.containsKey("isadd"));

        Intent dms = forward(DLNASdkService.KEY_CALLBACK_ON_DEVICE_REMOVED, device(2)).get(0);
        assertEquals(DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED, dms.getAction());
        // The default of true makes the check fail if isadd is missing, not only if it is true.
        assertFalse(dms.getBundleExtra("value").getBoolean("isadd", true));

        // Device type 3 goes to the MT device-change action.
        assertEquals(DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED,
                forward(DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD, device(3)).get(0).getAction());
        // Device type 0 matches no device action, so nothing is sent.
        assertTrue(forward(DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD, device(0)).isEmpty());

        // nothing is forwarded until the first-run network warning is accepted
        DataCommon.IS_ENABLE_NET_WARNING = true;
        assertTrue(forward(DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD, device(1)).isEmpty());
    }
}
