/*
 * Shows the remote device's in-progress downloads with title, image, status icon and text, speed,
 * and progress as a bar, a percentage and a current/total size. The status comes from each item's
 * control value through getStatusIcon and getStatusText. In edit mode the control image becomes a
 * delete icon. Rows are recycled through a RemoteDownloadHolder in the view tag, and setItems
 * replaces the list and redraws.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class RemoteDownloadingListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until the first setItems call, so the count reads as zero until then.
     */
    private ArrayList<DownloadInfo> items;
    private LayoutInflater inflater;

    private boolean editMode;

    public RemoteDownloadingListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps a control value to a status string resource: 1 start, 0 wait, 6 pausing, 2 paused, 4
     * error and 3 finish; any other value yields 0.
     */
    public static int getStatusText(int control) {
        int resId = 0;
        if (control == 1) {
            resId = R.string.download_status_start;
        } else if (control == 0) {
            resId = R.string.download_status_wait;
        } else if (control == 6) {
            resId = R.string.download_status_pausing;
        } else if (control == 2) {
            resId = R.string.download_status_paused;
        } else if (control == 4) {
            resId = R.string.download_status_error;
        } else if (control == 3) {
            resId = R.string.download_status_finish;
        }
        return resId;
    }

    /**
     * Picks the row's status drawable: 1 gets download_run, 2 and 4 get download_pause, and every
     * other value, including 0, 3 and 6, keeps download_wait.
     */
    private int getStatusIcon(int control) {
        int imgResId = R.drawable.download_wait;
        if (control == 1) {
            imgResId = R.drawable.download_run;
        } else if (control == 2
                || control == 4) {
            imgResId = R.drawable.download_pause;
        }
        return imgResId;
    }

    public void setItems(ArrayList<DownloadInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Set by the activity, which redraws the list right after.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RemoteDownloadHolder holder = null;
        // A fresh row is inflated, and its views are found once and cached in the holder; recycled
        // rows reuse the holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.downloading_list_item, null);
            holder = new RemoteDownloadHolder();
            holder.folderIcon = (AsyncImageView) view.findViewById(R.id.download_icon_folder);
            holder.icon = (AsyncImageView) view.findViewById(R.id.download_icon);
            holder.slotIcon = (AsyncImageView) view.findViewById(R.id.download_slot);
            holder.appIcon = (AsyncImageView) view.findViewById(R.id.download_app_icon);
            holder.titleView = (TextView) view.findViewById(R.id.download_title);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
            holder.progressText = (TextView) view.findViewById(R.id.download_progress_text);
            holder.controlImage = (ImageView) view.findViewById(R.id.download_control_img);
            holder.controlText = (TextView) view.findViewById(R.id.download_control_text);
            holder.sizeView = (TextView) view.findViewById(R.id.download_size);
            holder.speedView = (TextView) view.findViewById(R.id.download_speed);
            view.setTag(holder);
        } else {
            holder = (RemoteDownloadHolder) view.getTag();
        }
        DownloadInfo info = items.get(position);
        // Recycled rows keep the previous item's values, so each view is reset to a blank, visible
        // state before binding.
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
        holder.controlImage.setImageResource(R.drawable.download_delete);
        holder.controlText.setText("");
        holder.progressBar.setProgress(0);
        holder.progressText.setText("");
        holder.sizeView.setText("");
        holder.speedView.setText("");
        holder.controlImage.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.sizeView.setVisibility(View.VISIBLE);
        holder.speedView.setVisibility(View.VISIBLE);

        String showName = null;
        String channelImgurl = null;
        channelImgurl = info.channelImgurl;
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageUrl(channelImgurl, R.drawable.default_img);
        showName = info.mTitle;
        holder.titleView.setText(showName);
        long totalBytes = info.mTotalBytes;
        int control = info.mControl;
        holder.controlImage.setImageResource(getStatusIcon(control));
        holder.controlText.setText(getStatusText(control));
        // Speed is filled in only for control value 1; for other values the speed text stays empty
        // from the reset above.
        if (control == 1) {
            long speed = info.mSpeedBytes;
            String speedStr = Formatter.formatFileSize(context, speed) + "/s";
            holder.speedView.setText(speedStr);
        }
        ProgressBar progress = holder.progressBar;
        progress.setIndeterminate(false);
        progress.setProgress(0);
        StringBuffer sb = new StringBuffer();
        // Only a positive total produces a percentage and a size text; otherwise the bar stays at
        // 0 and those texts remain blank from the reset.
        if (totalBytes > 0) {
            long currentBytes = info.mCurrentBytes;
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25, shown as "25%", whereas 512 / 2048 alone would already be 0.
            int temp = (int) ((currentBytes * 100) / totalBytes);
            String total = sb.append(Formatter.formatFileSize(context, currentBytes)).append("/")
                    .append(Formatter.formatFileSize(context, totalBytes)).toString();
            holder.sizeView.setText(total);
            progress.setIndeterminate(false);
            progress.setProgress(temp);
            holder.progressText.setText(temp + "%");
        } else {
            // 文件大小待定
            progress.setIndeterminate(false);
            progress.setProgress(0);
        }
        // In edit mode the delete icon replaces the status icon set above.
        if (editMode) {
            holder.controlImage.setVisibility(View.VISIBLE);
            holder.controlImage.setImageResource(R.drawable.download_delete);
        }
        return view;
    }

}
