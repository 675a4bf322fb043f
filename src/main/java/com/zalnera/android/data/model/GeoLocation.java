package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 地理位置信息
 *
 */
public class GeoLocation implements Serializable {
    public String address;
    public double latitude;
    public double longitude;
    public double altitude;
    /**
     * Starts as an empty map of string keys to string values.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    // the logo overlay reads these names; CloudRequest fills align, ax, ay and width above
    public String position;
    public double marginXRatio;
    public double marginYRatio;
    public double widthRatio;
    public HashMap<String, String> imageUrls = extras;
}
