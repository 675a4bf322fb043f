/*
 * List adapter that turns the fragment's detail blocks into module views. setData and updateItem
 * change the item list, and every change goes through the overridden notifyDataSetChanged, which
 * sorts the list before the views are told to redraw. Each row gets a view type from the loader's
 * module index for its tid, so recycled views match the block kind. The match detail and status
 * are stored separately and bound onto every row each time getView runs.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.LiveDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Adapter for sports detail module viewer
 */
public class LiveDetailSportsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds its own list of the blocks, kept in SportBlock's natural order. Changes to the
     * fragment's map reach it only through setData or updateItem.
     */
    private List<SportBlock> items;

    private SportsDetailCallback listener;

    private MatchSchedule detail;

    /**
     * Set through setStatus, which does not notify, so views see a new status only the next time
     * they are bound.
     */
    private MatchStatus status;

    public LiveDetailSportsAdapter(Context context, SportsDetailCallback listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<SportBlock>();
    }

    /**
     * Collections.sort needs SportBlock to be Comparable. It runs on every notify, so each insert
     * path ends up in sorted order.
     */
    private void sortItems() {
        if (items != null) {
            Collections.sort(items);
        }
    }

    public SportBlock getItemAt(int position) {
        return items != null ? items.get(position) : null;
    }

    /**
     * The detail is stored even when data is null. The items are replaced only for a non-null map,
     * and the list keeps its own copy of the map's values.
     */
    public void setData(MatchSchedule info, Map<String, SportBlock> data) {
        detail = info;
        if (data != null) {
            items.clear();
            items.addAll(data.values());
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the block the loader finds for the same tid, or appends the block if none matches.
     * The notify then re-sorts, so the appended position does not matter.
     */
    public void updateItem(SportBlock item) {
        if (item != null) {
            SportBlock old = LiveDetailLoader.findModule(item.tid, items);
            if (old != null) {
                items.remove(old);
            }
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view type is the loader's index for the block's tid. If the lookup throws for any
     * reason, such as a null item, the exception is swallowed and the type stays 0.
     */
    @Override
    public int getItemViewType(int position) {
        SportBlock item = getItemAt(position);
        int index = 0;
        try {
            index = LiveDetailLoader.moduleIndexes.get(item.tid);
        } catch (Exception e) {
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportBlock item = getItemAt(position);
        View moduleView = convertView;
        // A view is built only when the list has no recycled view. A recycled view already matches
        // this row's type because getItemViewType keys on the tid.
        if (moduleView == null) {
            moduleView = ModuleViewFactory.createModuleView(context, item, listener, detail);
        }
        // Detail, item and status are bound again on every call, so a recycled view shows the
        // current row and the latest status.
        if (moduleView instanceof SportsItemBinder) {
            ((SportsItemBinder) moduleView).bindDetail(detail);
            ((SportsItemBinder) moduleView).bindItem(item);
            ((SportsItemBinder) moduleView).bindStatus(status);
        }
        return moduleView;
    }

    @Override
    public int getViewTypeCount() {
        // The number of types must cover every value getItemViewType can return, so it is the size
        // of the same index map.
        return LiveDetailLoader.moduleIndexes.size();
    }

    @Override
    public void notifyDataSetChanged() {
        sortItems();
        super.notifyDataSetChanged();
    }
}
