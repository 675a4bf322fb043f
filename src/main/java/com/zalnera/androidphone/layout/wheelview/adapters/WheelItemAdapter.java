/*
 * Maps the other naming onto the base adapter: getItemCount answers from getItemsCount, and
 * getView goes through getItem. A subclass that overrides getItem therefore changes every view the
 * wheel draws.
 */
package com.zalnera.androidphone.layout.wheelview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 同 wheelview.adapter.WheelItemAdapter，子类以 getItem / getItemsCount 实现。
 */
public abstract class WheelItemAdapter extends com.zalnera.androidphone.layout.wheelview.adapter.WheelItemAdapter {

    protected WheelItemAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    public abstract int getItemsCount();

    @Override
    public int getItemCount() {
        return getItemsCount();
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getView(index, convertView, parent);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        return getItem(index, convertView, parent);
    }
}
