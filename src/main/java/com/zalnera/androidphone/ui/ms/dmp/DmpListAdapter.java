/*
 * An adapter for a list of DLNA devices that shows each device's name. When the count is positive,
 * it also shows how many DMP downloads for that device are in progress, as reported by
 * DownloadHelper. Rows are recycled through a DmpListViewHolder stored as the view tag.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

import java.util.ArrayList;

public class DmpListAdapter extends BaseAdapter {
    private Context context;
    private int itemLayout;
    private LayoutInflater inflater;
    private ArrayList<DlnaDevice> devices;

    /**
     * The list is kept, not copied, so changes made to it appear after notifyDataSetChanged.
     */
    public DmpListAdapter(Context context, ArrayList<DlnaDevice> list) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayout = R.layout.dmp_list_item;
        this.devices = list;
    }

    public void setDevices(ArrayList<DlnaDevice> devices) {
        this.devices = devices;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getItem on it.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DmpListViewHolder holder;

        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new DmpListViewHolder(this);
            convertView = inflater.inflate(itemLayout, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.render_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.dmp_img);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.dmp_num);
            convertView.setTag(holder);
        } else {
            holder = (DmpListViewHolder) convertView.getTag();
        }

        DlnaDevice item = (DlnaDevice) getItem(position);
        holder.titleText.setText(item.name);
        // The count is queried on every bind, so it is fresh each time the row is drawn.
        int downloadCount = DownloadHelper.getDMPDownloadingNum(context, item.id);
        if (downloadCount > 0) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText("" + downloadCount);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a count is
            // shown.
            holder.subtitleText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
