/*
 * Supplies the header popup's list rows from an in-memory list of ChannelItems. Items are appended
 * with addItem. getView reuses a recycled row together with the PopupItemViewHolder stored in its
 * tag, and inflates a new row only when none is given. Each row shows the item's title and the
 * icon chosen by HeaderTemplate.loadTabIcon.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class PopupItemAdapter extends BaseAdapter {
    
    private Context context = null;
    private ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
    
    public PopupItemAdapter(Context context) {
        this.context = context;
    }
    
    public ChannelItem getItemAt(int pos) {
        // A position past the end returns null instead of throwing, but a negative position still
        // reaches ArrayList.get.
        return pos >= items.size() ? null : items.get(pos);
    }
    
    public void addItem(ChannelItem item) {
        this.items.add(item);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with false takes the layout params from the list without
            // attaching the row, since the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.header_template_popup_item, parent, false);
            holder = new PopupItemViewHolder(this);
            holder.titleView = (TextView)convertView.findViewById(R.id.popup_item_tv);
            holder.imageView = (AsyncImageView)convertView.findViewById(R.id.popup_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemViewHolder)convertView.getTag();
        }
        
        ChannelItem item = getItemAt(position);
        // When the item is null, a recycled row keeps whatever it showed before.
        if (item != null) {
            HeaderTemplate.loadTabIcon(holder.imageView, item);
            holder.titleView.setText(item.title);
        }
        
        return convertView;
    }

}
