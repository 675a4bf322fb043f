/*
 * Serializable holder of image URLs; AdInfo reads splashUrl and logoUrl.
 */
package com.zalnera.android.ad;

import java.io.Serializable;

public class Creative implements Serializable {

    public String logoUrl;

    public String splashUrl;

    public String imageUrl;
    
}
