/*
 * Checks the POST body and URL shapes RequestBuilder produces for two endpoints by undoing their
 * payload encoding in the test. The test Base64-decodes the data, subtracts the endpoint's key
 * bytes cyclically, and gunzips the result when "c=gzip" is present. It then compares the
 * recovered query string with the expected one.
 */
package com.zalnera.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(NubiaTestRunner.class)
public class RequestBuilderTest {

    @SuppressWarnings("unchecked")
    private static Map.Entry<String, String>[] params(String... kv) {
        // A trailing key with no value (odd kv length) is dropped by the integer division.
        Map.Entry<String, String>[] entries = new Map.Entry[kv.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new SimpleEntry<String, String>(kv[2 * i], kv[2 * i + 1]);
        }
        return entries;
    }

    /** Undoes the endpoint key mixing of SignedQueryBuilder.encryptData. */
    private static byte[] unmix(Endpoint endpoint, String data) {
        // Base64.DEFAULT also tolerates line breaks in the encoded data.
        byte[] raw = Base64.decode(data, Base64.DEFAULT);
        byte[] key = endpoint.getKeyBytes();
        for (int i = 0; i < raw.length; i++) {
            // Byte subtraction wraps modulo 256: a mixed byte 0x10 with key byte 0x20 gives 0xF0.
            // The key is reused cyclically, and an empty key would make i % key.length throw
            // ArithmeticException.
            raw[i] -= key[i % key.length];
        }
        return raw;
    }

    private static String gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        // read gives -1 at the end of the stream, which ends the loop; the buffer is never empty,
        // so 0 does not occur.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void buildRequestPostsKeyAndMixedData() throws Exception {
        QueryRequest plain = new RequestBuilder(Endpoint.UserAction).buildRequest(
                params("uid", "7", "q", "a&b"), params("ver", "5.0"), false);
        // Each endpoint carries a fixed URL.
        assertEquals("http://action.reporting.example/appevent/1.html", plain.getUrl());
        String post = plain.getPostData();
        assertTrue(post, post.startsWith("key=UserAction&data="));
        // only values holding %, & or = are URL-encoded; the last & is dropped
        assertEquals("uid=7&q=a%26b&ver=5.0",
                new String(unmix(Endpoint.UserAction, post.substring("key=UserAction&data=".length())), "UTF-8"));

        // A null second array is accepted; with true the data is gzipped before mixing and the
        // body gains "c=gzip".
        QueryRequest zipped = new RequestBuilder(Endpoint.UserAction).buildRequest(params("uid", "7"), null, true);
        String zpost = zipped.getPostData();
        assertTrue(zpost, zpost.startsWith("key=UserAction&c=gzip&data="));
        assertEquals("uid=7", gunzip(unmix(Endpoint.UserAction,
                zpost.substring("key=UserAction&c=gzip&data=".length()))));
    }

    @Test
    public void buildUrlFillsThePathAndAppendsTheData() throws Exception {
        // With buildUrl the third argument fills the path segment ("jk" in ".../jk/1.html"), and
        // the mixed data follows the "?" directly, with no key= or data= names.
        String url = new RequestBuilder(Endpoint.ZalneraVAS).buildUrl(null, params("a", "1"), "jk");
        String prefix = "http://vas.reporting.example/jk/1.html?";
        assertTrue(url, url.startsWith(prefix));
        assertEquals("a=1", new String(unmix(Endpoint.ZalneraVAS, url.substring(prefix.length())), "UTF-8"));
    }
}
