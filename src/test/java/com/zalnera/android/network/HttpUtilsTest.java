/*
 * Checks how HttpUtils builds queries and joins them to an address, and that httpGet on a port
 * with no listener reports an IO error both in the returned BaseLocalModel and through the
 * HttpListener.
 */
package com.zalnera.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void queriesEncodeUnlessAskedNotTo() {
        Bundle b = new Bundle();
        b.putString("name", "a b&c");
        b.putString("empty", null);
        // Values are form-encoded: a space becomes + and & becomes %26. A null value is written as
        // an empty value.
        assertEquals("name=a+b%26c&empty=", HttpUtils.generateQuery(b));
        // Passing false leaves values raw, so a raw & reads as a separator between pairs.
        assertEquals("name=a b&c&empty=", HttpUtils.generateQuery(b, false));
        // A null Bundle gives an empty string.
        assertEquals("", HttpUtils.generateQuery(null));
    }

    @Test
    public void queriesJoinTheAddressWithTheRightSeparator() {
        assertEquals("http://h/p?a=1", HttpUtils.appendQuery("http://h/p", "a=1"));
        // A trailing ? is reused, an existing query gets &, and a null query leaves the address
        // alone.
        assertEquals("http://h/p?a=1", HttpUtils.appendQuery("http://h/p?", "a=1"));
        assertEquals("http://h/p?x=0&a=1", HttpUtils.appendQuery("http://h/p?x=0", "a=1"));
        assertEquals("http://h/p", HttpUtils.appendQuery("http://h/p", null));
    }

    @Test
    public void aRefusedConnectionGivesAnIoErrorAndTellsTheListener() throws Exception {
        // Binding port 0 and closing it at once yields a port with nothing listening, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // -100 marks that the listener was never called.
        final int[] heard = {-100};
        BaseLocalModel model = HttpUtils.httpGet(null, "http://127.0.0.1:" + port + "/x", "a=1", 2000, false,
                null, false, null, new HttpUtils.HttpListener() {
                    @Override
                    public void httpStateError(int error, Exception e) {
                        heard[0] = error;
                    }
                }, 1, false);
        assertNull(model.getData());
        // The failure comes back as IO_EXP in the model, and the same code is passed to the
        // listener.
        assertEquals(BaseLocalModel.IO_EXP, model.getExpType());
        assertEquals(BaseLocalModel.IO_EXP, heard[0]);
    }
}
