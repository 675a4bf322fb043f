package com.zalnera.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The encodings that requests are signed and encrypted with, against values the JDK computes
 * on its own; the reading of an answer's text.
 */
@RunWith(NubiaTestRunner.class)
public class CodecTest {

    @Test
    public void md5MatchesKnownDigests() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.MD5_32(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.MD5_32("abc"));
        assertEquals("3cd24fb0d6963f7d", MD5.MD5_16("abc"));
        assertEquals("", MD5.MD5_32((String) null));
    }

    @Test
    public void base64MatchesTheJdk() {
        byte[] data = "视频 player?&=".getBytes();
        String jdk = java.util.Base64.getEncoder().encodeToString(data);
        assertEquals(jdk, new String(Base64.encode(data)));
        assertArrayEquals(data, Base64.decode(jdk));
        assertArrayEquals(data, Base64.decode(jdk.getBytes()));
    }

    @Test
    public void threeDesRoundTripsAndMatchesTheJdkCipher() throws Exception {
        String plain = "username=abc&t=1423744205";
        String encoded = ThreeDESUtil.Encode(plain, 3);
        assertEquals(plain, ThreeDESUtil.Decode(encoded, 3));
        assertNotEquals(encoded, ThreeDESUtil.Encode(plain, 4));

        // The same key and IV run through the JDK's DESede directly.
        java.lang.reflect.Field f = ThreeDESUtil.class.getDeclaredField("KEYS");
        f.setAccessible(true);
        String[] keys = (String[]) f.get(null);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(keys[3]), "DESede"), new IvParameterSpec(hex(keys[0])));
        byte[] out = cipher.doFinal(java.util.Base64.getDecoder().decode(encoded));
        assertEquals(plain, new String(out, "UTF-8"));
    }

    @Test(expected = java.security.InvalidParameterException.class)
    public void threeDesRejectsAnIndexOutsideTheTable() throws Exception {
        ThreeDESUtil.Encode("x", 11);
    }

    @Test
    public void aReadErrorIsNotTakenForTheWholeText() {
        InputStream body = new SequenceInputStream(new ByteArrayInputStream("{\"err\":0,".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        try {
            fail("read as the whole text: " + Resources.toString(body));
        } catch (IllegalStateException expected) {
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
