/*
 * Holds the open flag and the phone text from the free section.
 */
package com.zalnera.android.data.unicom2;

public class UnicomFreeInfo {
    public int open;

    public String phones;
}
