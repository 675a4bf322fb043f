/*
 * Integer codes for an ad's media kind; AdAction.type starts at NONE.
 */
package com.zalnera.android.ad;

public class AdType {
    public static int NONE = 0;
    public static int IMAGE = 1;    
    public static int VIDEO = 2;
    public static int TEXT = 3;
}
