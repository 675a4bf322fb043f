/*
 * Exposes encryption and decryption through one shared ThirdDESUtil, built from the key table when
 * the class loads; both calls pass the table index through untouched and turn checked failures
 * into unchecked ones.
 */
package com.zalnera.android.util;

/**
 * 3DES (DESede/CBC/PKCS5Padding, Base64 text) with the app's key table; the work is done by
 * ThirdDESUtil. Entry 0 is the IV, entries 1 to 10 are the keys that callers pick by index. A
 * text that does not decrypt, or an index outside 1 to 10, throws an unchecked exception.
 */
public class ThreeDESUtil {

    /**
     * Position matters: reordering the entries changes which key every index selects, so text
     * encrypted before would no longer decode.
     */
    private static final String[] KEYS = {
            "F8A62D518781A9EC",
            "CDFC8524F09BEDE7394AC48B58F3C0269E071A5DBD70580F",
            "131821E6D1DE385779CAE714A77391F5FF4B3044E76F2990",
            "D13B2C490645A488BBA386B864B207E5C18EB45E77CDD54F",
            "5EDC50CE5F7713662D2BFD570685955FE4D2F381C637AFDE",
            "9942AFDC5710F173B683B8DD89A74A40E8CE2ACE4F790B00",
            "3E123DCC837BA41429438383FCD64F0E85192CA87E915A6A",
            "9FA57AEE9F654AA172D2EA8B6931564A4D81681D748EC47E",
            "748BB06A0CF2B3330B44B84B27F74DCFF7EF94598DD06EC1",
            "8D1C6EC9248FC34FAD626C5E661A4A8677C3E88C0F771AAE",
            "CA4832E5A142F05FD46C87C6C4F2F157881C77D6B0C57C80"};

    private static final ThirdDESUtil des = new ThirdDESUtil(KEYS);

    public static String Encode(String data, int index) {
        try {
            return des.Encode(data, index);
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged and checked ones are wrapped below, so
            // callers see the same unchecked failure for a bad index or bad input and Encode
            // declares no checked exception.
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String Decode(String data, int index) {
        try {
            return des.Decode(data, index);
        } catch (RuntimeException e) {
            // Same wrapping as Encode, so a text that fails to decrypt surfaces as an unchecked
            // exception.
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
