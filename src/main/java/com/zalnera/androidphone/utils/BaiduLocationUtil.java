/*
 * Reads the newest last-known fix from the system location providers, copies it into the shared
 * AdLocation and hands the result to every registered listener on the caller's thread.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 取设备位置，存进 AdLocation（广告、统计用）并回调。位置取系统最近一次的定位结果，
 * 没有时回调 null。
 */
public class BaiduLocationUtil {

    public interface OnGetLocationListener {
        void onGetLocation(AdLocation location);
    }

    final Context context;
    final List<OnGetLocationListener> listeners = new ArrayList<OnGetLocationListener>();

    public BaiduLocationUtil(Context context) {
        // The application context is kept when there is one, so this object does not hold on to an
        // activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void registerLocationListener(OnGetLocationListener listener) {
        // Listeners are called in the order they were added; one added twice is called twice.
        listeners.add(listener);
    }

    /** 取位置并更新 AdLocation */
    public void getAppLocation() {
        AdLocation result = null;
        Location location = getLastKnownLocation();
        if (location != null) {
            // The shared AdLocation is updated only when a fix was found. Otherwise it keeps its
            // old values and listeners get null.
            result = AdLocation.getinstance();
            result.setLatitude(location.getLatitude());
            result.setLongitude(location.getLongitude());
            result.setAccuracy(location.getAccuracy());
        }
        for (OnGetLocationListener listener : listeners) {
            listener.onGetLocation(result);
        }
    }

    public void requestLocationFromServer() {
        // Same as getAppLocation; no server is contacted here.
        getAppLocation();
    }

    private Location getLastKnownLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // Among enabled providers, the fix with the latest time wins. A missing location
            // permission is logged and gives null.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            LogUtils.error("location not permitted " + e);
            return null;
        }
    }
}
