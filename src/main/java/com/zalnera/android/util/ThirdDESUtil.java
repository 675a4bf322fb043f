/*
 * Encrypts and decrypts text with Triple-DES in CBC mode with PKCS5 padding, using a key table
 * given at construction. Entry 0 holds the IV as hex, and entries 1 onward hold hex-encoded keys.
 * Encode and Decode pick a key by index. Ciphertext travels as Base64 text and plaintext as UTF-8.
 */
package com.zalnera.android.util;

import java.security.InvalidParameterException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @des 三级加密模式的解密算法
 */
public class ThirdDESUtil{
    /**
     * Uppercase digits, so toHexString output is uppercase.
     */
    private final static char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Used by decrypt only when the IV it is given has no bytes.
     */
    private final static byte[] defaultIv = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
    /**
     * keys[0] is the IV in hex, and keys[1] onward are DESede keys in hex.
     */
    private final String[] keys;
    public  ThirdDESUtil(String[]keys)
    {
        this.keys=keys;
    }
    private String decrypt(String data, String password, byte[] iv) throws Exception
    {
        byte[] bytes= base64Decode(data);
        Key securekey = getDesKey(password);
        // DESede in CBC mode needs an 8-byte IV, so keys[0] should hold 16 hex digits.
        IvParameterSpec ivp = iv.length != 0 ? createIvSpec(iv) : createIvSpec(defaultIv);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey, ivp);
        byte[] encryptedData = cipher.doFinal(bytes);
        return new String(encryptedData, "UTF-8");
    }

    private Key getDesKey(String keystring) throws Exception
    {
        // DESedeKeySpec needs at least 24 bytes, so the hex key must be at least 48 digits; only
        // the first 24 bytes are used.
        byte[] key = Hex.decode(keystring);
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(keySpec);
        return securekey;

    }

    private IvParameterSpec createIvSpec(byte[] ivb) throws Exception
    { return new IvParameterSpec(ivb); }

    private byte[] base64Decode(String data) throws Exception
    {
        return Base64.decode(data);
    }

    /**
     * Parses two hex digits per byte, so "0A1F" gives {0x0A, 0x1F}. An odd length throws before
     * parsing, and a non-hex digit throws NumberFormatException.
     */
    private byte[] hexToBytes(String hexcode) throws IllegalArgumentException
    {
        if (hexcode.length() % 2 != 0)
        {
            throw new IllegalArgumentException();
        }
        char[] arr = hexcode.toCharArray();
        byte[] b = new byte[hexcode.length() / 2];
        // i advances twice per pass, once in the body and once in the header, while j advances
        // once.
        for (int i = 0, j = 0, l = hexcode.length(); i < l; i++, j++)
        {
            String swap = "" + arr[i++] + arr[i];
            // The mask keeps 0..255, and byteValue stores values above 127 as negative, so "FF"
            // becomes -1.
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }

    /**
     * 解密方法
     * @param data 待解密字符串
     * @param num 密匙字符串的标示
     */
    public String Decode(String data,int num)throws Exception
    {
       // Index 0 is reserved for the IV, so valid indexes run from 1 to keys.length - 1; anything
       // else throws InvalidParameterException.
       if(num>0&&num<this.keys.length) {
           return decrypt(data, this.keys[num], hexToBytes(this.keys[0]));
       }
       throw new InvalidParameterException();
    }

    /**
     * 加密协议
     * @param data 待加密字符串
     * @param num 密匙字符串的标示
     */
    public String Encode(String data,int num) throws Exception
    {

        // Same index rule and IV source as Decode, so text encoded with index n decodes with index
        // n.
        if(num>0&&num<this.keys.length) {
            String password=this.keys[num];
            byte[]iv=hexToBytes(this.keys[0]);
        byte[] key = Hex.decode(password);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(keySpec);
        IvParameterSpec ivp = createIvSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ivp);
        // Plaintext is encoded as UTF-8 before encryption, matching the UTF-8 decoding in decrypt.
        byte[] encode = cipher.doFinal(data.getBytes("UTF-8"));
        return  new String(Base64.encode(encode), "UTF-8");
        }
        throw new InvalidParameterException();
    }

    /**
     * Writes the high nibble, then the low nibble of each byte; byte -1 becomes "FF" and 0x0A
     * becomes "0A".
     */
    public String toHexString(byte[] bytes)
    {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
        {
            hex.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            hex.append(hexDigits[bytes[i] & 0x0f]);
        }
        return hex.toString();
    }
}
