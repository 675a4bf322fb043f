package b.a.a.a.a.a;

import android.util.Base64;

/**
 * Encodes the key-mixed report payload of SignedQueryBuilder as Base64 text on one line.
 */
public class a_2 {

	public static String a(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
