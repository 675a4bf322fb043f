/*
 * Turns a Bounds value into a short Base64 code and back, and builds an HTML file name from a user
 * id. encodeCode packs left and top as four little-endian bytes each, right as two bytes and
 * bottom as one. It then chains and offsets the bytes with the key, Base64-encodes them and
 * removes '+', '/' and '='. decodeCode re-pads the code and undoes the steps in reverse order.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.Base64;

public class ShareHelper {
	static byte[] key = "".getBytes();

	// Reverses encodeCode: un-offsets and un-chains the bytes, then reads the packed fields back.
	public static Bounds decodeCode(String code){
		byte[] encoded = Base64.decode(padBase64(code).getBytes());
		// Runs from the last byte down, because each step needs encoded[i-1] still in its encoded
		// form. Byte 0 was never chained, so it is left as is.
		for (int i = encoded.length - 1; i > 0; i --){
			encoded[i] = (byte) (encoded[i] - key[i % key.length]);
			encoded[i] = (byte) (encoded[i] ^ encoded[i - 1]);
		}
		Bounds bounds = new Bounds();
		// For example, bytes 0x10, 0x27, 0, 0 read back as 0x2710, which is 10000.
		int left = ((encoded[3] & 0xff) << 24)
				| ((encoded[2] & 0xff) << 16)
				| ((encoded[1] & 0xff) << 8)
				| (encoded[0] & 0xff);
		int top = ((encoded[7] & 0xff) << 24)
				| ((encoded[6] & 0xff) << 16)
				| ((encoded[5] & 0xff) << 8)
				| (encoded[4] & 0xff);
		// Only 16 bits of right and 8 bits of bottom survive the round trip; for example, right
		// 70000 (0x11170) comes back as 0x1170, which is 4464.
		int height = ((encoded[9] & 0xff) << 8)
				| (encoded[8] & 0xff);
		int width = (encoded[10] & 0xff);
		bounds.setLeft(left);
		bounds.setTop(top);
		// The value read as height goes to right and the one read as width goes to bottom,
		// mirroring where encodeCode took them from.
		bounds.setRight(height);
		bounds.setBottom(width);
		return bounds;
	}

	public static String buildHtmlName(int userId){
		// Only left carries the user id; top, right and bottom encode whatever a fresh Bounds
		// holds.
		Bounds b = new Bounds();
		b.setLeft(userId);
		String code = encodeCode(b);
		return code + ".html";
	}

	// Packs the fields little-endian into 11 bytes, chains each byte with the previous one
	// and offsets it by the key before Base64-encoding.
	public static String encodeCode(Bounds bounds){
		// Eleven bytes: 4 for left, 4 for top, 2 for right and 1 for bottom.
		byte[] b = new byte[11];
		b[3] = (byte) ((bounds.getLeft() & 0xff000000) >> 24);
		b[2] = (byte) ((bounds.getLeft() & 0x00ff0000) >> 16);
		b[1] = (byte) ((bounds.getLeft() & 0x0000ff00) >> 8);
		b[0] = (byte) (bounds.getLeft() & 0x000000ff);
		b[7] = (byte) ((bounds.getTop() & 0xff000000) >> 24);
		b[6] = (byte) ((bounds.getTop() & 0x00ff0000) >> 16);
		b[5] = (byte) ((bounds.getTop() & 0x0000ff00) >> 8);
		b[4] = (byte) (bounds.getTop() & 0x000000ff);
		b[9] = (byte) ((bounds.getRight() & 0x0000ff00) >> 8);
		b[8] = (byte) (bounds.getRight() & 0x000000ff);
		b[10] = (byte) (bounds.getBottom() & 0x000000ff);
		for (int i = 1; i < b.length; i ++){
			// Each byte is XORed with the already-encoded previous byte before the key offset is
			// added, so a change in an early byte alters every later one.
			b[i] ^= b[i - 1];
			b[i] += key[i % key.length];
		}
		return stripBase64(new String(Base64.encode(b)));
	}

	private static String padBase64(String code){
		int padding = 0;
		String padded = code.replace("", "/").replace("", "+").replace("", "");
		// Adds '=' until the length is a multiple of 4; for example, a 15-character code gets one
		// '='.
		if ((padding = padded.length() % 4) > 0){
			for (int i = 0; i < (4 - padding); i ++){
				padded += "=";
			}
		}
		return padded;
	}

	private static String stripBase64(String code){
		return code.replace("", "").replace("+", "").replace("/", "").replace("=", "");
	}
}
