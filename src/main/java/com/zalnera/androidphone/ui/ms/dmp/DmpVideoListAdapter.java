/*
 * An adapter for the entries of a media server folder. Directories are shown as folder rows, and
 * files as video rows with a size, a play area and a download button. If a DMP download exists for
 * the item on this device, the row also shows its status, progress and speed. Each bind looks up
 * that download through DownloadHelper, attaches a progress listener through DownloadManager and
 * installs fresh click listeners, so recycled rows reflect the item they now show.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadingListAdapter;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

import java.util.ArrayList;

public class DmpVideoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<DLNASdkDMSItemInfo> items;
    Context context;
    DlnaDevice device;

    /**
     * Builds a fresh listener on each bind; download is null when the item has no DMP download
     * yet.
     */
    private View.OnClickListener createDownloadClickListener(DmpVideoViewHolder holder,
            DLNASdkDMSItemInfo item, DownloadInfo download) {
        return new DmpDownloadClickListener(this, download, holder, item);
    }

    /**
     * The progress listener is given the holder, so it writes into whichever row that holder
     * belongs to.
     */
    private IDownloadListener createDownloadListener(DmpVideoViewHolder holder) {
        return new DmpDownloadProgressListener(this, holder);
    }

    public DmpVideoListAdapter(Context context, DlnaDevice device) {
        this.context = context;
        this.device = device;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller must call it to redraw
     * the list.
     */
    public void setItems(ArrayList<DLNASdkDMSItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DmpVideoViewHolder holder;
        if (convertView == null) {
            holder = new DmpVideoViewHolder(this);
            convertView = inflater.inflate(R.layout.dmp_browser_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.dmp_name);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.dmp_img);
            holder.statusText = (TextView) convertView.findViewById(R.id.dmp_size);

            holder.container = convertView.findViewById(R.id.dmp_play);
            holder.actionButton = (Button) convertView.findViewById(R.id.dmp_download);
            holder.speedText = (TextView) convertView.findViewById(R.id.dmp_speed);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.dmp_progress);
            convertView.setTag(holder);
        } else {
            holder = (DmpVideoViewHolder) convertView.getTag();
        }

        DLNASdkDMSItemInfo item = (DLNASdkDMSItemInfo) getItem(position);
        holder.titleText.setText(item.titleName);
        if (item.isDirectory) {
            holder.thumbnail.setImageResource(R.drawable.dmp_folder);
            // The padding shrinks the folder icon; the video branch resets it to zero because rows
            // are recycled between both kinds.
            holder.thumbnail.setPadding(10, 10, 10, 10);

            holder.statusText.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);

            holder.speedText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setImageResource(R.drawable.dmp_video_icon);
            holder.thumbnail.setPadding(0, 0, 0, 0);

            holder.statusText.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new DmpPlayClickListener(this, item));

            // The lookup is keyed by device id and item objectId, so the same object on another
            // server has its own download.
            DownloadInfo download = DownloadHelper.getDMPDownloadInfo(context, device.id,
                    item.objectId);

            // Button state, text and listener are reset on every bind, so a recycled row does not
            // keep a previous item's disabled state or label.
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText(R.string.detail_download);
            holder.actionButton.setOnClickListener(createDownloadClickListener(holder, item, download));
            holder.statusText.setText(context.getString(R.string.download_size,
                    Formatter.formatFileSize(context, item.fileSize)));

            // Speed and progress start hidden and at 0, and are shown below only when the download
            // state calls for them.
            holder.speedText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            if (download != null) {
                // The listener is registered on each bind with the current holder and keyed by
                // download id.
                DownloadManager.getInstance(context).setDownloadListener(download.mId,
                        createDownloadListener(holder));

                // The label comes from the download's control value. Value 3 also disables the
                // button and leaves progress hidden, while any other value shows the progress bar.
                holder.actionButton.setText(RemoteDownloadingListAdapter.getStatusText(download.mControl));
                if (download.mControl == 3) {
                    holder.actionButton.setEnabled(false);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (download.mTotalBytes > 0) {
                        // This is the percentage of bytes done, so 250 of 1000 bytes gives
                        // 250*100/1000 = 25; a total of 0 or less leaves the bar at 0.
                        int progress = (int) (download.mCurrentBytes * 100 / download.mTotalBytes);
                        holder.progressBar.setProgress(progress);
                    }
                    // Speed appears only for control value 1, shown as a formatted size followed
                    // by "/s".
                    if (download.mControl == 1) {
                        holder.speedText.setVisibility(View.VISIBLE);
                        holder.speedText.setText(Formatter.formatFileSize(context, download.mSpeedBytes) + "/s");
                    }
                }
            }

        }
        return convertView;
    }

}
