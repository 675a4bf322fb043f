/*
 * Abstract base that stores an Activity and a list of result items for subclasses; each subclass
 * defines load to act on those items.
 */
package com.zalnera.androidphone.ad.nativead.loader;

import android.app.Activity;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

public abstract class BaseAdLoader {

    protected Activity activity;
    protected ArrayList<? extends BaseResult> items;
    public BaseAdLoader(Activity activity, ArrayList<? extends BaseResult> items) {
        this.activity = activity;
        this.items = items;
    }

    public abstract void load();
}
