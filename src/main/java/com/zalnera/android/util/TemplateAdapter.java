/*
 * Base for list adapters backed by a List, leaving view creation to subclasses. The item count is
 * cached in a field. getCount fills it lazily, and notifyDataSetChanged and setData refresh it, so
 * changes to the list must be followed by one of these.
 */
package com.zalnera.android.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TemplateAdapter<T> extends BaseAdapter {
    protected List<T> datas;
    private int count;
    public TemplateAdapter(List<T> datas){
        // Keeps the caller's list, not a copy, so its later changes show up after
        // notifyDataSetChanged.
        this.datas=datas;

    }
    public TemplateAdapter(T[] datas){
        // The array is copied into a new list; a null array gives an empty list.
        this.datas=new ArrayList<T>();
        if(datas!=null){
            Collections.addAll(this.datas, datas);
        }
    }
    @Override
    public int getCount() {
        // A cached 0 looks unset, so an empty adapter rereads the size on every call.
        if (count == 0)
            count= datas != null ? datas.size() : 0;
        return count;
    }

    public List<T> getDatas() {
        return this.datas;
    }
    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public void notifyDataSetChanged() {
        // Recounts before notifying so the view sees the new size; datas must not be null here.
        setCount(datas.size());
        super.notifyDataSetChanged();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCount(List<T> datas) {
        if (datas != null) this.setCount(datas.size());
    }

    public void setData(List<T> datas) {
        this.datas = datas;
        // A null list leaves the old count in place.
        setCount(datas);
    }
}
