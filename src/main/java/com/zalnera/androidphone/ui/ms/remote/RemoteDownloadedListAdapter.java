/*
 * Shows the remote device's completed downloads as rows with the channel image, title and total
 * size, and marks each row with a delete icon while edit mode is on. Rows are recycled through a
 * RemoteItemHolder kept in the view tag, and setItems swaps the whole list and redraws.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class RemoteDownloadedListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<DownloadInfo> items;
    private LayoutInflater inflater;

    /**
     * Set by the activity, which calls notifyDataSetChanged afterwards so visible rows pick up the
     * change.
     */
    private boolean editMode;

    public RemoteDownloadedListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<DownloadInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // Before the first load the list is null, and the adapter reports no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so callers must not rely on ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RemoteItemHolder holder = null;
        // Views are looked up once per inflated row and cached in the holder; recycled rows reuse
        // them.
        if (view == null) {
            view = inflater.inflate(R.layout.downloaded_list_item, null);
            holder = new RemoteItemHolder();
            holder.folderIcon = (AsyncImageView) view.findViewById(R.id.download_icon_folder);
            holder.icon = (AsyncImageView) view.findViewById(R.id.download_icon);
            holder.slotIcon = (AsyncImageView) view.findViewById(R.id.download_slot);
            holder.appIcon = (AsyncImageView) view.findViewById(R.id.download_app_icon);
            holder.titleView = (TextView) view.findViewById(R.id.download_title);
            holder.markView = view.findViewById(R.id.download_mark);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rating);
            holder.durationLayout = view.findViewById(R.id.download_duration);
            holder.durationView = (TextView) view.findViewById(R.id.duration);
            holder.sizeView = (TextView) view.findViewById(R.id.download_size);
            holder.controlImage = (ImageView) view.findViewById(R.id.download_control_img);
            holder.controlText = (TextView) view.findViewById(R.id.download_control_text);
            view.setTag(holder);
        } else {
            holder = (RemoteItemHolder) view.getTag();
        }
        // The list view only asks for positions below getCount, so items is non-null here.
        DownloadInfo info = items.get(position);
        // A recycled row still shows the previous item's state, so every view is reset before this
        // item is bound.
        holder.appIcon.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);
        holder.slotIcon.setVisibility(View.GONE);
        holder.folderIcon.setVisibility(View.GONE);
        holder.icon.setImageBitmap(null);
        holder.slotIcon.setImageBitmap(null);
        holder.folderIcon.setImageBitmap(null);
        holder.appIcon.setImageBitmap(null);
        holder.titleView.setText("");
        holder.titleView.setMaxLines(2);
        holder.markView.setVisibility(View.GONE);
        holder.durationLayout.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        // The control image stays hidden unless edit mode turns it into a delete icon below.
        holder.controlImage.setVisibility(View.INVISIBLE);
        holder.controlText.setText("");

        String showName = null;
        String channelImgurl = null;
        channelImgurl = info.channelImgurl;
        // Only the main icon is used; the channel image URL is loaded into it, with default_img
        // passed as the fallback.
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageUrl(channelImgurl, R.drawable.default_img);
        showName = info.mTitle;
        holder.titleView.setText(showName);
        holder.sizeView.setVisibility(View.VISIBLE);
        long totalBytes = info.mTotalBytes;
        // The platform Formatter turns the total byte count into a size with a unit, which is
        // inserted into the download_size string.
        holder.sizeView.setText(context.getString(R.string.download_size,
                Formatter.formatFileSize(context, totalBytes)));
        if (editMode) {
            holder.controlImage.setImageResource(R.drawable.download_delete);
            holder.controlImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
