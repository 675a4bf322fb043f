/*
 * Hashes a server time's whole-second count, so every time within the same second gives the same
 * key.
 */
package com.zalnera.android.util;

/**
 * The key that play URLs carry for a server time: the MD5 of the time in whole seconds.
 */
public class Key {

    public static String getKey(long serverTimeMillis) {
        return MD5.MD5_32(String.valueOf(serverTimeMillis / 1000));
    }
}
