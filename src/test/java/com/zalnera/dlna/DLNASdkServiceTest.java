/*
 * Runs DLNA casting end to end inside Robolectric. DLNASdkUIReceiver's static helpers queue
 * service intents, run feeds each queued intent to a real DLNASdkService, and the service's
 * ACTION_CALLBACK broadcasts are collected by key. setUp registers one fake renderer with DLNASdk
 * and drains the start-up services, so run sees only the commands the test issues. The network
 * warning flag is saved, cleared for the test and restored in tearDown.
 */
package com.zalnera.dlna;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** Casting to a renderer: commands built by DLNASdkUIReceiver, run by DLNASdkService on the SDK. */
@RunWith(NubiaTestRunner.class)
public class DLNASdkServiceTest {
    private Application app;
    private ServiceController<DLNASdkService> controller;
    private boolean netWarning;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        netWarning = DataCommon.IS_ENABLE_NET_WARNING;
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // Registers the renderer the test casts to: uuid-tv, with its name and device type 1.
        DLNASdk.addDevice("uuid-tv", "Living room TV", 1, "NETWORK");
        controller = Robolectric.buildService(DLNASdkService.class).create();
        // Drains the services queued while the service was created, so run handles only the test's
        // own commands.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app's start asked for
        }
    }

    @After
    public void tearDown() {
        // Destroying the controller ends the service's lifecycle between tests.
        controller.destroy();
        DataCommon.IS_ENABLE_NET_WARNING = netWarning;
    }

    /**
     * Runs the commands started since the last run (the helper's, and those the app's DMCUIReceiver
     * sends on a callback, e.g. GetCaps for a new renderer) and returns the callbacks of one key.
     */
    private List<Bundle> run(int key) {
        // Broadcasts sent before this call are skipped by index, so callbacks from earlier steps
        // never count.
        int before = shadowOf(app).getBroadcastIntents().size();
        Intent command;
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            // Commands started while earlier ones are handled join the same queue and are run by
            // this loop too, until the queue is empty.
            controller.withIntent(command).startCommand(0, 1);
        }
        List<Bundle> values = new ArrayList<Bundle>();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent.subList(before, sent.size())) {
            // Keeps only ACTION_CALLBACK broadcasts with the requested key; -1 is the value read
            // from a broadcast that has no key.
            if (DLNASdkService.ACTION_CALLBACK.equals(intent.getAction()) && intent.getIntExtra("key", -1) == key) {
                values.add(intent.getBundleExtra("value"));
            }
        }
        return values;
    }

    @Test
    public void castAFileToAFoundRenderer() {
        DLNASdkUIReceiver.startDMC(app);
        List<Bundle> found = run(DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
        assertEquals(1, found.size());
        assertEquals("uuid-tv", found.get(0).getString("uuid"));
        // "firendname" is the key exactly as the service spells it.
        assertEquals("Living room TV", found.get(0).getString("firendname"));
        assertEquals(1L, found.get(0).getLong("devicetype"));
        assertEquals("Living room TV", DLNASdkService.getDevice("uuid-tv").name);

        // a local file goes out decoded, through the SDK's http server; a web URL as it is
        DLNASdkUIReceiver.SetUri(app, "uuid-tv", "file:///sdcard/Movies/a%20b.mp4");
        String served = run(DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYURLCHANGED).get(0).getString("uri");
        // The %20 in the file URL comes back as a space, at the end of an http URL served by the
        // SDK.
        assertTrue(served, served.startsWith("http://") && served.endsWith("/sdcard/Movies/a b.mp4"));
        DLNASdkUIReceiver.SetUri(app, "uuid-tv", "http://cdn.example/v.mp4");
        assertEquals("http://cdn.example/v.mp4",
                run(DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYURLCHANGED).get(0).getString("uri"));

        DLNASdkUIReceiver.Play(app, "uuid-tv");
        // Play reports a state change carrying "PLAYING".
        assertEquals("PLAYING", run(DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED).get(0).getString("state"));

        // commands wait for the first-run network warning to be accepted
        DataCommon.IS_ENABLE_NET_WARNING = true;
        DLNASdkUIReceiver.GetState(app, "uuid-tv");
        // With the warning on, GetState produces no state callback at all.
        assertTrue(run(DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED).isEmpty());
    }
}
