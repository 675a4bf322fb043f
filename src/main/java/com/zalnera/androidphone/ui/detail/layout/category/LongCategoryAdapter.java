/*
 * List adapter that groups a flat channel list into rows of three, each drawn by a
 * CategoryRecommendItemView. setChannels copies in the list, getCount and getChannelsPage work out
 * the rows from it, and getView builds each row view once and rebinds recycled ones.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.ChannelInfo;

import java.util.ArrayList;

public class LongCategoryAdapter extends BaseAdapter {

    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    private Context context;

    public LongCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row position covers indices position*3 to position*3+2, clipped at the end of the list; with
     * 7 channels, row 2 gets only index 6. The slice is copied into a new list, so later changes
     * to channels don't alter a bound row.
     */
    public ArrayList<ChannelInfo> getChannelsPage(int position) {
        ArrayList<ChannelInfo> channels = null;
        if (this.channels != null) {
            int channelSize = this.channels.size();

            if ((position + 1) * 3 < channelSize) {
                channels = new ArrayList<ChannelInfo>(this.channels.subList(position * 3, (position + 1) * 3));
            } else {
                channels = new ArrayList<ChannelInfo>(this.channels.subList(position * 3, channelSize));
            }
        }
        return channels;
    }

    /**
     * Copies each element into the adapter's own list, so later changes to the caller's list are
     * not seen until setChannels runs again; null just empties it.
     */
    public void setChannels(ArrayList<ChannelInfo> channels) {
        if (channels == null) {
            this.channels.clear();
        } else {
            this.channels.clear();
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                ChannelInfo channel = channels.get(i);
                this.channels.add(channel);
            }
        }
    }

    @Override
    public int getCount() {
        int channelSize = 0;
        if (this.channels != null) {
            channelSize = channels.size();
            // Row count is the channel count divided by three, rounded up; for example, 7 channels
            // make 3 rows.
            return (channelSize / 3) + (channelSize % 3 == 0 ? 0 : 1);
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getChannelsPage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per possible row length, one to three channels, which matches the values
        // getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are recycled only into rows with the same number of channels.
        return getChannelsPage(position).size() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<ChannelInfo> items = getChannelsPage(position);
        CategoryRecommendItemView rowView;
        // New rows inflate their item views from this slice. Recycled rows only rebind, which
        // relies on recycling keeping row lengths equal.
        if (convertView == null) {
            rowView = new CategoryRecommendItemView(context);
            rowView.setChannels(items);
        } else {
            rowView = (CategoryRecommendItemView) convertView;
            rowView.bindChannels(items);
        }
        return rowView;
    }
}
