/*
 * Scrambles text with a repeating key so it can be restored. encode adds key bytes to the UTF-8
 * bytes and Base64-encodes the result, and decode undoes both steps in reverse. Byte sums wrap
 * modulo 256: 'a' (97) plus key byte '0' (48) is stored as -111, and decode subtracts 48 to get 97
 * back.
 */
package com.zalnera.android.util;

import java.io.UnsupportedEncodingException;

/**
 * 处理base64的加密解密
 *
 */
public class PPTVBase64Encoding {
	/**
	 * base64解码，编码与key
	 *
	 * @param str 需要解码的字符串
	 * @param key 编码字符串
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static String decode(String str,String key) throws UnsupportedEncodingException {
		byte[] aout = org.apache.commons.codec.binary.Base64.decodeBase64(str.getBytes("utf-8"));
		byte[] bout = new byte[aout.length];
		// The key is read in the platform charset and must be non-empty, because i % bk.length
		// cycles through it.
		byte[] bk = key.getBytes();
		for (int i = 0; i < aout.length; i++) {
			bout[i] = (byte) (aout[i] - bk[i % bk.length]);
		}
		return new String(bout, 0, bout.length, "utf-8");
	}
	/**
	 * 加密编码,中文为utf-8格式
	 *
	 * @param key 混淆字符串
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static String encode(String str,String key) throws UnsupportedEncodingException {
		// 把字符串转成byte数组
		byte[] a = str.getBytes("utf-8");
		byte[] b = new byte[a.length];
		byte[] bk = key.getBytes();
		for (int i = 0; i < a.length; i++) {
			b[i] = (byte) (a[i] + bk[i % bk.length]);
		}
		// Base64 output is ASCII, so converting it with the default charset keeps it intact.
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(b));
	}
}
