/*
 * Holds three URLs read from the backinfo object of the config reply.
 */
package com.zalnera.android.data.unicom2;

public class UnicomBackInfo {
    public String url;
    public String cancelUrl;
    public String submitUrl;
}
