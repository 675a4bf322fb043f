/*
 * Drives a PushConnection's listener callbacks by hand and checks what it broadcasts and how it
 * counts tags. Every test builds the connection from the same app info, a Robolectric-built
 * SdkMainService and a fresh PushFactory, then reads the shadow application's broadcast list. The
 * receive package given to connection() decides whether those broadcasts are limited to one
 * package.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixraren.net.push.PushFactory;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(NubiaTestRunner.class)
public class PushConnectionTest {
    private SdkMainService service;
    private PushFactory factory;

    @Before
    public void setUp() {
        // buildService(...).get() makes the service instance without running onCreate or any other
        // lifecycle call.
        service = Robolectric.buildService(SdkMainService.class).get();
        factory = new PushFactory();
    }

    private PushConnection connection(String receivePackage) {
        // The client id "client-1", app id "42" and action "com.example.app.PUSH" are the values
        // the broadcast assertions below compare against; the last argument is the receive package
        // that later shows up as the intent's package.
        PushAppInfo info = new PushAppInfo("client-1", "42", "com.example.app", "secret", "key", false, true,
                "com.example.app.PUSH", receivePackage);
        return new PushConnection(info, service, factory.createSSLConnectionManager("push.messaging.example", 19601,
                "pptv.android.phone"), factory);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Throws IndexOutOfBoundsException if nothing has been broadcast yet, so each caller
        // triggers a broadcast first.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void receiverEventsGoToTheAppActionWithTheirCodes() throws Exception {
        PushConnection conn = connection("com.example.receiver");
        conn.startMsgService();

        // The arguments are tag, message id, a sender and the raw payload bytes; the test expects
        // all but the sender back as extras.
        conn.onMessage("/42/live_1", "m7", "server", "{\"score\":1}".getBytes("UTF-8"));
        Intent message = lastBroadcast();
        assertEquals("com.example.app.PUSH", message.getAction());
        assertEquals("com.example.receiver", message.getPackage());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiving app even while that
        // app is in the stopped state.
        assertTrue((message.getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);
        // Each event type carries its own code in the "action" extra: 10001 for a message, 10002
        // for login, 20013 for a failed login and 20014 for a lost connection.
        assertEquals(10001, message.getIntExtra("action", 0));
        assertEquals("/42/live_1", message.getStringExtra("tag"));
        assertEquals("m7", message.getStringExtra("msgid"));
        assertArrayEquals("{\"score\":1}".getBytes("UTF-8"), message.getByteArrayExtra("payload"));

        conn.onLogined();
        assertEquals(10002, lastBroadcast().getIntExtra("action", 0));
        assertEquals("client-1", lastBroadcast().getStringExtra("clientid"));
        // A null reason is accepted and still yields the failure broadcast.
        conn.onLoginFailed(null);
        assertEquals(20013, lastBroadcast().getIntExtra("action", 0));
        conn.onConnectionLost();
        assertEquals(20014, lastBroadcast().getIntExtra("action", 0));

        // without a receive package the broadcast is not limited to one package
        connection("").onLogined();
        // An empty receive package is treated like no package: the intent stays unaddressed.
        assertNull(lastBroadcast().getPackage());
    }

    @Test
    public void tagsNeedARunningReceiverAndAreAddedOncePerName() {
        PushConnection conn = connection(null);
        // Before startMsgService the tag is refused and nothing counts as added.
        assertEquals(0, conn.setTag(new PTag("/42/a")));

        conn.startMsgService();
        assertTrue(conn.isMsgServiceStart());
        // The count is of tags newly added: "/42/a" and "/42/b" count, the null entry is skipped
        // and the second "/42/a" is a duplicate by name, giving 2.
        assertEquals(2, conn.setTags(new PTag[] {new PTag("/42/a"), new PTag("/42/b"), null, new PTag("/42/a")}));
        assertEquals(0, conn.setTag(new PTag("/42/b")));
        conn.removeLocalTag(new PTag("/42/b"));
        // removeLocalTag drops the name from the local set, so adding it again counts once more.
        assertEquals(1, conn.setTag(new PTag("/42/b")));

        // Turning receiving off also stops the message service.
        conn.setReceive(false);
        assertFalse(conn.isMsgServiceStart());
    }
}
