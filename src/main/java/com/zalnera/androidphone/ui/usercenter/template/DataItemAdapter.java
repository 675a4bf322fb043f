/*
 * Binds a list of UsercenterItemData into rows inflated from user_center_data_item. Each row keeps
 * a DataItemViewHolder as its tag so that recycled rows can be reused. updateItems copies the
 * caller's list, scans its leading DownloadInfo entries to set hasDownloading, and notifies the
 * list. getView then hands each position to bindItem, which chooses the layout by type. Types 3
 * and 4 get a cover image and a status badge, 101 to 104 get a download image and download state,
 * and 105 and 106 get a history image and a progress value. For any other type only the title is
 * set, and every other view keeps whatever the recycled row last showed.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.history.HistoryFormatter;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;
import java.util.List;

class DataItemAdapter extends BaseAdapter {

    /**
     * Stays null until the first updateItems call; getCount and getItemAt treat null as an empty
     * list.
     */
    private List<UsercenterItemData> items = null;
    private Context context = null;
    /**
     * Set by updateItems. When it is true, rows of type 101 to 103 keep folderTip INVISIBLE
     * instead of GONE, so they still take its space and line up with rows that show it.
     */
    private boolean hasDownloading = false;

    public DataItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null data or holder leaves the row untouched. getView passes null data when the position
     * is at or past the list's end.
     */
    private void bindItem(UsercenterItemData data, DataItemViewHolder holder) {
        if (data == null || holder == null) {
            return;
        }
        holder.title.setText(data.itemName);
        switch (data.type) {
            case 3:
            case 4:
                holder.folderTip.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);

                // Builds new 93 by 70 dp params only when there are none or the width is not 93
                // dp, so a row that is already sized does not get fresh params on every bind.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
                if (lp == null || lp.width != DisplayUtil.dip2px(context, 93.0)) {
                    lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 93.0), DisplayUtil.dip2px(context, 70.0));
                    holder.root.setLayoutParams(lp);
                }
                bindCoverImage(holder, data.data);
                bindStatus(holder, data);
                holder.progress.setVisibility(View.GONE);
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                // Type 104 shows folderTip and count, with the error code as the count text; for
                // example, an error code of 5 shows "5".
                if (data.type == 104) {
                    holder.folderTip.setVisibility(View.VISIBLE);
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(data.getErrorCode() + "");
                } else {
                    holder.folderTip.setVisibility(hasDownloading ? View.INVISIBLE : View.GONE);
                    holder.count.setVisibility(View.GONE);
                }

                // Only types 101 and 102 show the downloading overlay. For those types, an error
                // code above 1 also shows folderTip and count, overriding the visibility set just
                // above.
                if (data.type != 101 && data.type != 102) {
                    holder.downloading.setVisibility(View.GONE);
                } else {
                    if (data.getErrorCode() > 1) {
                        holder.folderTip.setVisibility(View.VISIBLE);
                        holder.count.setVisibility(View.VISIBLE);
                        holder.count.setText(data.getErrorCode() + "");
                    }

                    holder.downloading.setVisibility(View.VISIBLE);
                    // Type 102 gets the pause icon and the paused text, and 101 gets the
                    // downloading icon and the start text. The icon is the background of the
                    // dataDownloadingProgress child inside the overlay.
                    if (data.type == 102) {
                        holder.downloading.findViewById(R.id.dataDownloadingProgress)
                                .setBackgroundResource(R.drawable.usercenter_pause_icon);
                        holder.downloadingText.setText(R.string.download_status_paused);
                    } else {
                        holder.downloading.findViewById(R.id.dataDownloadingProgress)
                                .setBackgroundResource(R.drawable.usercenter_downloading_icon);
                        holder.downloadingText.setText(R.string.download_status_start);
                    }
                }
                bindDownloadImage(holder, data.data);

                holder.progress.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
                break;
            case 105:
            case 106:
                holder.folderTip.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);
                bindHistoryImage(holder, data.data);

                long[] rangeArray = HistoryFormatter.getPlayRange(data.data);
                // this value marks an item played to the end
                if (rangeArray[1] == -2147483648L) {
                    holder.progress.setProgress(100);
                } else {
                    int progressVal = 0;
                    // Progress is the second range value as a percentage of the first, computed in
                    // float. For example, {3600, 900} gives 900 * 100 / 3600 = 25. A zero or
                    // negative first value leaves progress at 0.
                    if (rangeArray[0] > 0) {
                        progressVal = (int) (rangeArray[1] * 100.0f / rangeArray[0]);
                    }
                    holder.progress.setProgress(progressVal);
                }
                holder.status.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears the badge text and background first, so a recycled row does not keep an earlier
     * label.
     */
    private void bindStatus(DataItemViewHolder holder, UsercenterItemData data) {
        if (data == null || holder == null) {
            return;
        }
        holder.status.setText("");
        holder.status.setBackgroundColor(Color.TRANSPARENT);

        // A SyncItem shows its tag only when its error code is 1. For a Program, codes 0 and 8
        // always set a label, while 4 sets one only when the tag is "100". Every other combination
        // leaves the badge empty and transparent.
        if (data.data instanceof SyncItem) {
            if (data.getErrorCode() == 1) {
                holder.status.setText(data.tag);
                holder.status.setBackgroundColor(0xfffaa519);
            }
        } else if (data.data instanceof Program) {
            switch (data.getErrorCode()) {
                case 0:
                    holder.status.setText("未开始");
                    holder.status.setBackgroundColor(Color.parseColor("#fffd5151"));
                    break;
                case 8:
                    holder.status.setText("直播中");
                    holder.status.setBackgroundColor(0xfffaa519);
                    break;
                case 4:
                    if ("100".equals(((Program) data.data).getTag())) {
                        holder.status.setText(R.string.competition_review);
                        holder.status.setBackgroundColor(0xfffaa519);
                    }
                    break;
            }
        }
    }

    /**
     * Only a DownloadInfo with a non-empty videoSolturl loads an image; any other value leaves the
     * photo as the recycled row had it.
     */
    private void bindDownloadImage(DataItemViewHolder holder, Object data) {
        if (data == null || holder == null) {
            return;
        }
        if (data instanceof DownloadInfo) {
            String imgUrl = ((DownloadInfo)data).videoSolturl;
            if (!TextUtils.isEmpty(imgUrl)) {
                // Swaps the size segment in the path; for example, ".../cp120/a.jpg" becomes
                // ".../cp308/a.jpg".
                imgUrl = imgUrl.replace("/cp120/", "/cp308/");
                holder.photo.setImageUrl(imgUrl, R.drawable.user_center_item_data_bg);
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call. A null argument throws from addAll.
     */
    void updateItems(List<UsercenterItemData> items) {
        if (this.items == null) {
            this.items = new ArrayList<UsercenterItemData>();
        }
        this.items.clear();
        this.items.addAll(items);

        // Reset before each scan. Null entries and entries with null data are skipped, and the
        // loop stops at the first entry whose data is not a DownloadInfo, so only the leading run
        // of downloads counts. For example, [download type 101 with error 0, a Program, download
        // type 104] leaves the flag false.
        hasDownloading = false;
        for (UsercenterItemData item : items) {
            if (item == null || item.data == null) {
                continue;
            }
            if (item.data instanceof DownloadInfo) {
                if (item.type == 104 || item.getErrorCode() > 1) {
                    hasDownloading = true;
                }
            } else {
                break;
            }
        }

        // Must come after the copy and the flag update, because the rebind reads both.
        notifyDataSetChanged();
    }

    /**
     * A SyncItem loads picInfo. A Program loads its image URL, or, when that is empty, a fixed
     * drawable chosen by tag: live_sports_default_bg for "100", live_game_default_bg for "104",
     * and the generic item background otherwise.
     */
    private void bindCoverImage(DataItemViewHolder holder, Object syncData) {
        if (syncData == null || holder == null) {
            return;
        }
        if (syncData instanceof SyncItem) {
            holder.photo.setImageUrl(((SyncItem) syncData).picInfo,
                    R.drawable.user_center_item_data_bg);
        }
        if (syncData instanceof Program) {
            Program program = (Program) syncData;
            if (!TextUtils.isEmpty(program.getImageUrl())) {
                holder.photo.setImageUrl(program.getImageUrl(), R.drawable.user_center_item_data_bg);
            } else {
                String tag = program.getTag();
                if ("100".equals(tag)) {
                    holder.photo.setImageResource(R.drawable.live_sports_default_bg);
                } else if ("104".equals(tag)) {
                    holder.photo.setImageResource(R.drawable.live_game_default_bg);
                } else {
                    holder.photo.setImageResource(R.drawable.user_center_item_data_bg);
                }
            }
        }
    }

    /**
     * A PlayRequest whose channel type is "211118", or a SyncItem whose videoClassify is "211118",
     * gets history_radio_bg and returns early. Other live items use their URL unchanged, and
     * non-live items pass theirs through ImageUrlAdjuster.replaceWithCp308. Any other object
     * leaves imgUrl empty, so nothing is loaded.
     */
    private void bindHistoryImage(DataItemViewHolder holder, Object historyData) {
        if (historyData == null || holder == null) {
            return;
        }
        String imgUrl = "";
        if (historyData instanceof PlayRequest) {
            PlayRequest playRequest = (PlayRequest) historyData;
            if ("211118".equals(playRequest.channel.getType())) {
                holder.photo.setImageResource(R.drawable.history_radio_bg);
                return;
            }
            if (HistoryFormatter.isLiveItem(playRequest)) {
                imgUrl = playRequest.getChannel().getSloturl();
            } else {
                ImageUrlAdjuster adjuster = new ImageUrlAdjuster(context);
                imgUrl = adjuster.replaceWithCp308(playRequest.getChannel().getSloturl());
            }
        } else if (historyData instanceof SyncItem) {
            SyncItem syncPlayRequest = (SyncItem) historyData;
            if ("211118".equals(syncPlayRequest.videoClassify)) {
                holder.photo.setImageResource(R.drawable.history_radio_bg);
                return;
            }
            if (HistoryFormatter.isLiveItem(syncPlayRequest)) {
                imgUrl = syncPlayRequest.picInfo;
            } else {
                ImageUrlAdjuster adjuster = new ImageUrlAdjuster(context);
                imgUrl = adjuster.replaceWithCp308(syncPlayRequest.picInfo);
            }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            holder.photo.setImageUrl(imgUrl, R.drawable.user_center_item_data_bg);
        }
    }

    /**
     * Returns null when the list is unset or the position is at or beyond its size.
     */
    public UsercenterItemData getItemAt(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different entry after updateItems reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataItemViewHolder holder = null;
        // Views are inflated and looked up only for a new row. A recycled convertView must carry
        // the holder that this branch stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.user_center_data_item, parent, false);
            holder = new DataItemViewHolder();
            holder.root = convertView.findViewById(R.id.dataInfo);
            holder.title = (TextView) convertView.findViewById(R.id.dataTitleTv);
            holder.photo = (AsyncImageView) convertView.findViewById(R.id.dataPhotoIv);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.dataProgress);
            holder.status = (TextView) convertView.findViewById(R.id.dataStatusTv);
            holder.count = (TextView) convertView.findViewById(R.id.dataCountTv);
            holder.folderTip = convertView.findViewById(R.id.folderTip);
            holder.downloading = convertView.findViewById(R.id.dataDownloading);
            holder.downloadingText = (TextView) convertView.findViewById(R.id.dataDownloadingTv);
            convertView.setTag(holder);
        } else {
            holder = (DataItemViewHolder) convertView.getTag();
        }
        UsercenterItemData data = getItemAt(position);
        bindItem(data, holder);
        return convertView;
    }

}
