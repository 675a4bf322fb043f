/*
 * Base adapter that turns each index into a view by inflating the item layout and filling in its
 * text. It keeps its own list of DataSetObserver to tell wheels when to redraw. Subclasses supply
 * only the count and the text for each index.
 */
package com.zalnera.androidphone.layout.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的适配器：每项由 itemResource 布局生成，文字填进 itemTextResource 指定的 TextView。
 */
public abstract class WheelItemAdapter {

    protected Context context;
    protected int itemResource;
    protected int itemTextResource;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected WheelItemAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    public View getView(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes yield null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        if (convertView == null) {
            // A view is inflated only when none is passed in; WheelView always passes null, so
            // each call inflates a new one.
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // With no text id set, the inflated root itself must be the TextView.
        TextView textView = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return convertView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** 数据或高亮变了，滚轮重画 */
    public void notifyDataChanged() {
        // Each registered observer hears onChanged, so a WheelView re-clamps its index and
        // redraws.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
