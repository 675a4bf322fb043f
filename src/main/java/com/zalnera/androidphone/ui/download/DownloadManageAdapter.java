/*
 * Backs a download-management list of recent download items, with a local-video entry (negative
 * type, no data) at position 0 that is present only outside edit mode. reload fills items from
 * UserCenterDataFiller, inserts that entry when not editing, resets one unchecked state per
 * position, and registers a DownloadTaskListener for each queue item (types 101 and 102). Clicks
 * toggle checks in edit mode and route by item type otherwise. deleteSelected collects the checked
 * items, deletes queue tasks by the ids in their tag or single downloads through deleteDownload,
 * then calls reload. getView inflates the local-entry layout or binds a download row through
 * DownloadItemViewHolder and, for non-queue items, bindItemView.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.database.PlayedRecordTable;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BaseEditActivity.BaseEditAdapter;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManageAdapter extends BaseEditAdapter {
    /**
     * Keyed by list position, not by item. Every change to items (reload, setEditMode via
     * selectAll) must rebuild it, or checks would land on shifted rows.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Stays null until the first reload. getCount, getItemAt and setEditMode treat null as an
     * empty list.
     */
    private List<UsercenterItemData> items;
    /**
     * One instance is kept for the adapter's lifetime so setEditMode can remove it and insert it
     * again at position 0.
     */
    private UsercenterItemData headerItem = null;

    /**
     * Reads keys 0..size()-1, not valueAt(i). This is only correct because reload and
     * selectAll put an entry for every position, so the keys are contiguous from 0.
     */
    private int getCheckedCount() {
        int count = 0;

        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                count++;
            }
        }

        return count;
    }

    public DownloadManageAdapter(Context context) {
        super(context);
        headerItem = new UsercenterItemData();
        // 类型为负数的是本地视频入口
        headerItem.type = -1;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (editMode) {
            if (v != null) {
                // In edit mode the entry row has been removed, so every clicked row carries the
                // DownloadItemViewHolder tag set in getView.
                DownloadItemViewHolder holder = (DownloadItemViewHolder) v.getTag();
                final boolean isChecked = holder.deleteCheck.isChecked();
                holder.deleteCheck.setChecked(!isChecked);
                checkedStates.put(position, !isChecked);

                if (selectionListener != null) {
                    int count = getCheckedCount();
                    // The second argument is true when every entry is checked. For example, three
                    // rows with all three checked gives (3, true).
                    selectionListener.onSelectionChanged(count, count == checkedStates.size());
                }
            }
        } else {
            // Outside edit mode the click goes by item type: 103 plays the downloaded file with
            // argument 9, 104 opens its folder, 101 and 102 open the download list, and a negative
            // type (the local entry) opens DownloadListActivity on tab 2.
            UsercenterItemData item = getItemAt(position);
            if (item != null) {
                if (item.type == 103) {
                    UserCenterClickHandler.playDownloadedFile(item, context, 9);
                } else if (item.type == 104) {
                    UserCenterClickHandler.openDownloadFolder(item, context);
                } else if (item.type == 101 || item.type == 102) {
                    // 101、102 为下载队列中的任务
                    UserCenterClickHandler.openDownloadList(item, context);
                } else if (item.type < 0) {
                    Intent intent = new Intent(context, DownloadListActivity.class);
                    intent.putExtra("extra_tab_to_show", 2);
                    context.startActivity(intent);

                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        if (editMode) {
            // Edit mode has no entry row, so the count is exactly the number of download items.
            return this.getCount() == 0;
        } else {
            // 因为有个header
            return this.getCount() <= 1;
        }
    }

    public void deleteDownload(final DownloadInfo info) {
        // Only a local mp4 entry with a file name gets its file and played record removed here.
        // Any exception is logged and swallowed, so the channel delete below still runs.
        if ("video/mp4-local".equals(info.mMimeType) && !TextUtils.isEmpty(info.mFileName)) {
            try {
                File file = new File(info.mFileName);
                boolean b = file.delete();
                PlayedRecordTable.getInstance(context).getTable().deleteByFileName(info.mFileName);
                LogUtils.info("dltrace :delete " + info.mFileName + " " + b);
            } catch (Exception e) {
                LogUtils.error("dltrace " + e, e);
            }
        }
        // Runs for every info, local or not, keyed by the channel vid.
        DownloadHelper.deleteDownloadByChannel(context, info.channelVid);
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Does nothing before the first reload has created items.
        if (items == null) return;
        super.setEditMode(editMode);

        if (editMode) {
            // Removing the entry row shifts every other position down by one.
            items.remove(headerItem);
        } else {
            // The entry goes back only into a non-empty list that does not already start with it,
            // so an empty list stays empty and the entry is never doubled.
            if (!items.isEmpty() && items.get(0) != headerItem) {
                items.add(0, headerItem);
            }
        }

        // Rebuilds checkedStates for the shifted positions and clears any selection made before
        // the switch.
        selectAll(false);
    }

    public UsercenterItemData getItemAt(int position) {
        // Returns null for a position at or past the end, or before the first reload.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void selectAll(boolean checked) {
        // A null or empty list leaves the states untouched and sends no selection callback.
        if (items != null && !items.isEmpty()) {
            checkedStates.clear();
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, checked);
            }
            notifyDataSetChanged();

            if (selectionListener != null) {
                // When selecting all, every position was just set true, so the count equals
                // items.size().
                selectionListener.onSelectionChanged(checked ? getCheckedCount() : 0, checked);
            }
        }
    }

    @Override
    public boolean isAllSelected() {
        int count = getCheckedCount();
        // Requiring count > 0 keeps an empty list from reporting itself as all selected.
        return count > 0 && count == checkedStates.size();
    }

    @Override
    public void deleteSelected() {
        if (items == null || items.isEmpty()) return;

        // The selection is collected first and only then deleted. reload at the end rebuilds
        // items and clears every check.
        final ArrayList<UsercenterItemData> dataList = new ArrayList<UsercenterItemData>();

        for (int i = 0; i < items.size(); i++) {
            // A missing key reads as false, so positions without an entry are skipped.
            if (checkedStates.get(i)) {
                dataList.add(items.get(i));
            }
        }

        if (dataList != null && !dataList.isEmpty()) {
            for (UsercenterItemData data : dataList) {
                if (data.data == null) continue;

                if (data.data instanceof DownloadInfo) {
                    // Queue items keep their task ids as a comma-separated list in tag. For
                    // example, "12,,7" becomes [12, -1, 7]. Empty parts and text that does not
                    // parse fall back to -1.
                    if (data.type == 101 ||
                            data.type == 102) {
                        if (!TextUtils.isEmpty(data.tag)) {
                            String[] ss = data.tag.split(",");
                            int[] ds = new int[ss.length];
                            for (int i = 0; i < ss.length; i++) {
                                if (TextUtils.isEmpty(ss[i])) {
                                    ds[i] = -1;
                                } else {
                                    ds[i] = ParseUtil.parseInt(ss[i], -1);
                                }
                            }

                            // The whole id array for the queue item is handed over in one call.
                            DownloadManager.getInstance(context).deleteAllTasks(ds);
                        }
                    } else {
                        // Any other DownloadInfo item is deleted singly through deleteDownload.
                        DownloadInfo info = (DownloadInfo) data.data;

                        // 删除下载任务
                        deleteDownload(info);
                    }
                }
            }

            // Runs only when at least one item was selected. It rebuilds the list from storage, so
            // the deleted items drop out.
            reload();
        }
    }

    /**
     * Counts non-empty comma-separated parts. For example, "5,,8," splits to ["5", "", "8"] and
     * gives 2.
     */
    private int countSegments(String channels) {
        int count = 0;
        if (!TextUtils.isEmpty(channels)) {
            String[] ss = channels.split(",");
            for (String s : ss) {
                if (!TextUtils.isEmpty(s)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void reload() {
        if (items == null) {
            items = new ArrayList<UsercenterItemData>();
        }

        // The same list object is cleared and refilled, so headerItem and the list reference stay
        // valid.
        items.clear();

        // Integer.MAX_VALUE is passed as the limit, asking for all recent items.
        items.addAll(UserCenterDataFiller.loadRecentItems(context, Integer.MAX_VALUE));

        if (!editMode) {
            // Mirrors setEditMode: the entry sits at position 0 only outside edit mode.
            items.add(0, headerItem);
        }


        checkedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            // One false entry per position keeps the keys contiguous from 0, which getCheckedCount
            // depends on.
            checkedStates.put(i, false);

            UsercenterItemData item = items.get(i);

            if (item.type == 101 ||
                    item.type == 102) {
                if (items.get(i).data instanceof DownloadInfo) {
                    DownloadInfo downloadInfo = (DownloadInfo) items.get(i).data;
                    // Each queue item gets a listener keyed by its download id and bound to this
                    // adapter and its info.
                    DownloadManager.getInstance(context).setDownloadListener(downloadInfo.mId, new DownloadTaskListener(DownloadManageAdapter.this, downloadInfo));
                }
            }
        }

        notifyDataSetChanged();

        // The entry row is added whenever not editing, so the list can only be empty here in edit
        // mode with no loaded items.
        if (selectionListener != null && items.isEmpty()) {
            selectionListener.onDataChanged();
        }
    }

    private long getDurationByVid(Context context, long vid, int position) {
        // The logged-in account's sync record is tried first. When it yields 0 or less, the local
        // play history record at index position is used instead.
        long time = getDurationByAccount(context, vid + "", position);
        if (time <= 0) {
            PlayRequest entity = new PlayHistoryManager(context).getRecordByIndex(position);
            if (entity != null) time = entity.getStartTime();
        }
        return time;
    }

    private long getDurationByFile(Context context, String file) {
        if (TextUtils.isEmpty(file)) return 0;

        // Local files are looked up in play history by file name. No name or no record gives 0.
        PlayRequest entity = new PlayHistoryManager(context).getRecordByKey(file);
        return entity == null ? 0 : entity.getStartTime();
    }

    private long getDurationByAccount(Context context, String channelVt, int position) {
        // Returns 0 when no user is logged in.
        return AccountPreferences.getLogin(context) ?
                getDurationByAccount(context, AccountPreferences.getUsername(context), channelVt, position) : 0;
    }

    private long getDurationByAccount(Context context, String account, String channelVt, int position) {
        if (TextUtils.isEmpty(account)) {
            return 0;
        }

        SyncItem item = SyncDao.getInstance(context)
                .getRecentRecord(account, channelVt);

        // The sync record counts only when its subId equals the position. Its position is taken as
        // seconds, so 90 becomes 90000 ms.
        return item != null && item.subId.equals(String.valueOf(position)) ?
                item.position * 1000L : 0;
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

    @Override
    public int getItemViewType(int position) {
        // Type 1 is only the entry row at position 0 outside edit mode. getViewTypeCount below
        // matches this.
        if (editMode || position > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return editMode ? 1 : 2;
    }

    private void bindItemView(DownloadItemViewHolder holder, DownloadInfo downloadInfo) {

        // The holder may come from a recycled queue row, so the queue-only views are hidden first.
        holder.statusText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadingLayout.setVisibility(View.GONE);

        int downloadedCount = downloadInfo.videoCount;
        String channelVt = downloadInfo.channelVt;

        // Shown as a series when more than one episode is downloaded, or exactly one when
        // channelVt is "21" or "22".
        if (downloadedCount > 1 || (downloadedCount == 1 && ("21".equals(channelVt) || "22".equals(channelVt)))) {
            // 已下载
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.folderTip.setVisibility(View.VISIBLE);
            String channelName = downloadInfo.channelName;
            if (TextUtils.isEmpty(channelName)) {
                channelName = "未知视频集";
            }
            holder.titleText.setText(channelName);

            String channelVid = downloadInfo.channelVid + "";
            // The total comes from DownloadTable for the channel. A total of zero or less shows an
            // empty size.
            long totalSize = DownloadTable.getChannelTotalSize(context, channelVid);
            if (totalSize > 0) {
                holder.sizeText.setText(Formatter.formatFileSize(context, totalSize));
            } else {
                holder.sizeText.setText("");
            }

            holder.durationText.setText("已缓存" + downloadedCount + "集");

            holder.downloadingCountText.setVisibility(View.VISIBLE);
            // The badge caps at "9+" for ten or more episodes.
            holder.downloadingCountText.setText(downloadedCount > 9 ? "9+" : downloadedCount + "");
        } else {
            // 已下载
            holder.arrowView.setVisibility(View.GONE);
            holder.folderTip.setVisibility(View.INVISIBLE);
            holder.downloadingCountText.setVisibility(View.GONE);

            String videoTitle = "";
            String title = null;

            // A videoCount of -1 uses videoTitle. A title that parses above 0 is formatted through
            // recent_lastview_subvideo. An empty result falls back to mTitle.
            if (downloadedCount == -1) {
                videoTitle = downloadInfo.videoTitle;
                if (ParseUtil.parseInt(videoTitle) > 0) {
                    videoTitle = context.getString(R.string.recent_lastview_subvideo, videoTitle);
                }
            }

            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = downloadInfo.mTitle;
            }
            holder.titleText.setText(videoTitle);
            holder.sizeText.setText(Formatter.formatFileSize(context, downloadInfo.mTotalBytes));

            int channelDuration = downloadInfo.channelDuration;
            if (channelDuration > 0) {
                holder.durationText.setText(context.getString(R.string.download_duration) + channelDuration + context.getString(R.string.minute));
            } else {
                holder.durationText.setText(context.getString(R.string.duration_short));
            }

            // Local mp4 entries look up progress by file. Others use the channel vid, with videoId
            // cast to int as the position.
            long time = "video/mp4-local".equals(downloadInfo.mMimeType) ?
                    getDurationByFile(context, downloadInfo.mFileName) :
                    getDurationByVid(context, downloadInfo.channelVid, (int) downloadInfo.videoId);

            // Only whole minutes are shown. For example, 150000 ms gives 2, prepended as
            // "recent_time 2 minute | " before the duration text. Under 60000 ms nothing is added.
            if (time / (60 * 1000) > 0) {
                title = context.getString(R.string.recent_time) + time / (60 * 1000);
                title += context.getString(R.string.minute);
                holder.durationText.setText(title + (" | ") + holder.durationText.getText());
            }
        }

        boolean isNew = downloadInfo.videoCount > downloadInfo.readCount;
        // Drawable 0 clears the flag, which matters on recycled rows.
        int newIcon = isNew ? R.drawable.game_center2_msg_unread_flag : 0;
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, newIcon, 0);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        UsercenterItemData item = getItemAt(position);
        if (item != null) {
            // The entry row is inflated fresh each time with a null tag, so it is never reused as
            // a download row.
            if (item.type < 0 && item.data == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.download_manage_local_item, parent, false);
                convertView.setTag(null);
            } else {
                DownloadItemViewHolder holder;
                // A recycled view is reused only when it carries a holder tag.
                if (convertView != null && convertView.getTag() != null) {
                    holder = (DownloadItemViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.download_manage_item, parent, false);
                    holder = new DownloadItemViewHolder(convertView);
                    convertView.setTag(holder);
                }

                holder.deleteCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
                holder.deleteCheck.setChecked(checkedStates.get(position));
                // The checkbox takes no touch or focus, so the row click reaches onItemClick,
                // which toggles it.
                holder.deleteCheck.setClickable(false);
                holder.deleteCheck.setFocusable(false);
                holder.deleteCheck.setFocusableInTouchMode(false);

                if (item.data instanceof DownloadInfo) {
                    DownloadInfo downloadInfo = (DownloadInfo) item.data;
                    String cover = downloadInfo.videoSolturl;
                    if (!TextUtils.isEmpty(cover)) {
                        // 将120尺寸的封面图换成308尺寸
                        cover = cover.replace("/cp120/", "/cp308/");
                    }
                    holder.slotImage.setImageUrl(cover, R.drawable.cover_bg_loading_small);

                    if (item.type == 101
                            || item.type == 102) {

                        // The speed area shows only for type 101. Both queue types show progress.
                        holder.downloadingLayout.setVisibility(item.type == 101 ? View.VISIBLE : View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);

                        int count = countSegments(item.tag);
                        holder.titleText.setText("下载队列 (" + count + ")");
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        //下载速度
                        String speed = FileSizeFormatter.formatSize(downloadInfo.mSpeedBytes, 1) + "/s";
                        holder.downloadingText.setText(speed);
                        holder.folderTip.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
                        holder.downloadingCountText.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
                        holder.downloadingCountText.setText(count > 9 ? "9+" : count + "");
                        holder.sizeText.setText(item.itemName);
                        if (downloadInfo.mTotalBytes > 0) {
                            // Percent from bytes. For example, 25 of 200 bytes gives 12. A zero
                            // total is guarded and shows 0.
                            holder.progressBar.setProgress((int) (downloadInfo.mCurrentBytes * 100 / downloadInfo.mTotalBytes));
                        } else {
                            holder.progressBar.setProgress(0);
                        }
                        holder.durationText.setText(FileSizeFormatter.formatSize(downloadInfo.mCurrentBytes, 1) + "/" + FileSizeFormatter.formatSize(downloadInfo.mTotalBytes, 1));
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(DownloadingListAdapter.getStatusStringRes(downloadInfo.mControl));
                    } else {
                        bindItemView(holder, downloadInfo);
                    }

                    // Applied after either binding branch, so the arrow is always hidden while
                    // editing.
                    if (editMode) {
                        holder.arrowView.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }
}
