/*
 * Backs the history list with a mixed list of date headers and two kinds of record: SyncItem
 * entries from the synced store and PlayRequest entries from the local store. reload fills the
 * list from UserCenterDataFiller, inserts a header row before each run of entries that share a
 * time-group label, and resets a checked flag for every position. getView draws either a header or
 * an entry row; the shared progress text comes from HistoryFormatter.getPlayRange, then a
 * type-specific bind sets icon, title, next-episode button and thumbnail. In edit mode, clicks
 * toggle positions and report counts to the selection listener, and deleteSelected removes checked
 * records from SyncDao or PlayHistoryManager and reloads. checkedStates and dateHeaderPositions
 * use positions after headers are inserted, so reload rebuilds both.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BaseEditActivity.BaseEditAdapter;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryAdapter extends BaseEditAdapter {

    /**
     * Holds headers and entries in display order and stays null until the first reload.
     */
    List<UsercenterItemData> items;

    /**
     * Local play-record store, used to save records in applyChannelUpdates and to delete them in
     * deleteSelected.
     */
    private PlayHistoryManager historyStore;

    /**
     * Keyed by list position, header rows included; reload and selectAll write keys 0 to size-1
     * with no gaps.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * Positions of header rows in the list after insertion, used to keep headers out of selection
     * counts and to choose row dividers.
     */
    private List<Integer> dateHeaderPositions = new ArrayList<>();

    /**
     * Created in the constructor on the context's main looper and given this adapter.
     */
    Handler uiHandler = null;

    /**
     * Twelve dp converted to pixels; used as an entry row's top padding unless a header sits
     * directly above it.
     */
    private int dividerPadding = 0;

    public VideoHistoryAdapter(final Context context) {
        super(context);
        this.historyStore = new PlayHistoryManager(context);
        dividerPadding = DisplayUtil.dip2px(context, 12);

        this.uiHandler = new MainThreadHandler(this,
                context.getMainLooper());
    }

    /**
     * Binds a local record. The title is the channel title, a space, then the subtitle, and the
     * icon is always the phone one. The last episode is the video title parsed as an int,
     * defaulting to -1, and the channel state serves as the maximum episode. Type "211118" uses
     * the fixed history_radio_bg drawable; other types load the slot URL rewritten by
     * ImageUrlAdjuster, except live items, which keep the raw slot URL.
     */
    private void bindVideoItem(HistoryViewHolder holder, PlayRequest record) {
        // 标题
        String title = HistoryFormatter.getChannelTitle(record);
        String subtitle = HistoryFormatter.getChannelSubtitle(context,
                record);

        holder.titleView.setText(title + " " + subtitle);

        // 时间
        holder.timeView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.history_phone_icon, 0, 0, 0);

        // 继续观看
        if (!editMode
                && isResumable(record.channel.getType(),
                record.channel.getState(), ParseUtil.parseInt(record.getVideo().getTitle(), -1))) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        if ("211118".equals(record.channel.getType())) {
            holder.thumbnailView
                    .setImageResource(R.drawable.history_radio_bg);
        } else {
            String posturl = new ImageUrlAdjuster(context)
                    .replaceWithCp308(record.getChannel().getSloturl());

            if (HistoryFormatter.isLiveItem(record)) {
                posturl = record.getChannel().getSloturl();
            }
            holder.thumbnailView.setImageUrl(posturl);
        }

    }

    /**
     * Binds a synced record. The parsed device code picks the time icon: 1, 32 and 64 give the PC
     * icon, 2 and 8 the pad icon, and any other value the phone icon. The last episode is parsed
     * from subName. The thumbnail rules match bindVideoItem, using picInfo in place of the slot
     * URL.
     */
    private void bindHistoryItem(HistoryViewHolder holder, SyncItem historyItem) {

        // 时间
        switch (ParseUtil.parseInt(historyItem.device)) {
            case 1:
            case 32:
            case 64:
                // PC平台
                holder.timeView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.history_pc_icon, 0, 0, 0);
                break;
            case 2:
            case 8:
                // IPad
                holder.timeView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.history_pad_icon, 0, 0, 0);
                break;
            default:
                // Android
                holder.timeView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.history_phone_icon, 0, 0, 0);
                break;
        }

        // 标题
        holder.titleView.setText(HistoryFormatter.getVideoTitle(historyItem));

        // 继续观看
        if (!editMode
                && isResumable(historyItem.videoClassify, historyItem.state,
                parseEpisodeNumber(historyItem.subName))) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        if ("211118".equals(historyItem.videoClassify)) {
            holder.thumbnailView
                    .setImageResource(R.drawable.history_radio_bg);
        } else {

            String posturl = new ImageUrlAdjuster(context)
                    .replaceWithCp308(historyItem.picInfo);
            // 直播使用原始地址
            if (HistoryFormatter.isLiveItem(historyItem)) {
                posturl = historyItem.picInfo;
            }
            // 更新IconView显示的 URL
            holder.thumbnailView.setImageUrl(posturl);
        }
    }

    /**
     * Copies fresh channel data into every matching item; a null or empty list returns at once.
     * Each state is checked against every item, so the work grows with states times items. A
     * matching PlayRequest gets type, state and slot URL and is saved back through historyStore; a
     * save that throws is logged and the loop goes on. A matching SyncItem gets classify and state
     * and is written with updateNextEpisode. The in-memory items change, but no
     * notifyDataSetChanged is called here.
     */
    void applyChannelUpdates(ArrayList<ChannelInfo> states) {
        if (states == null || states.isEmpty())
            return;

        SyncDao syncDao = SyncDao.getInstance(context);

        for (ChannelInfo state : states) {
            for (UsercenterItemData item : items) {
                // 更新播放历史
                if (item.data instanceof PlayRequest) {
                    PlayRequest record = (PlayRequest) item.data;
                    if (record.channel.getVid() == state.getVid()) {
                        record.channel.setType(state.getType());
                        record.channel.setState(state.getState());
                        record.channel.setSloturl(state.getSloturl());

                        try {
                            historyStore.saveRecord(record.channel,
                                    record.video, record.startTime,
                                    record.tag, record.position,
                                    record.autoPlay, record.duration, true);
                        } catch (Exception e) {
                            LogUtils.error("" + e, e);
                        }
                    }
                }

                // 更新上次的下一期
                if (item.data instanceof SyncItem) {
                    SyncItem historyItem = (SyncItem) item.data;
                    // Sync record ids are strings, so compare against the vid's text form.
                    if (("" + state.getVid()).equals(historyItem.programId)) {

                        historyItem.videoClassify = state.getType();
                        historyItem.state = state.getState();
                        syncDao.updateNextEpisode(historyItem);
                    }
                }
            }
        }
    }

    /**
     * Returns the first run of digits between the last "(" and the last ")"; for "Show (Ep 12 of
     * 40)" the inner text is "Ep 12 of 40", the digits collected are "12", and the result is 12. A
     * missing "(", a "(" at index 0, a ")" that does not come at least two characters after "(",
     * or a null input that throws inside the try, all give -1.
     */
    static int parseEpisodeNumber(String str) {
        try {
            int start = str.lastIndexOf("(");
            if (start <= 0) {
                return -1;
            }

            int end = str.lastIndexOf(")");
            if (end > start + 1) {
                str = str.substring(start + 1, end);
                String text = "";
                for (char c : str.toCharArray()) {
                    if (c >= '0' && c <= '9') {
                        // 仅读取数字
                        text += c;
                    } else if (text.length() != 0) {
                        // 仅读取到一组数字
                        break;
                    }
                }
                return ParseUtil.parseInt(text);
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 判断是否可以继续观看
     *
     * @param playType   播放记录类型
     * @param maxEpisode 播放当前最大集数
     * @param lastEpisode 上次观看集数
     */
    static boolean isResumable(String playType, int maxEpisode,
                               int lastEpisode) {
        // Resumable only for types "2" or "3" with a positive last episode strictly below the
        // maximum: type "2" with max 10 and last 9 gives true, while last 10 or last -1 gives
        // false.
        return playType != null
                && (playType.equals("2") || playType
                .equals("3")) && lastEpisode > 0
                && lastEpisode < maxEpisode;
    }

    /**
     * Labels each entry's timestamp (the PlayRequest duration field or the SyncItem modifyTime)
     * and records a header at each index whose label differs from the previous entry's. Headers
     * are then inserted at their original index plus the number of headers already inserted. For
     * labels A, A, B the map is {0: A, 2: B}, so A goes in at 0 and B at 2+1=3, giving H, e0, e1,
     * H, e2 and header positions [0, 3]. An empty or null list is left as it is.
     */
    private void buildDateHeaders() {
        if (items != null && items.size() > 0) {
            SparseArray<String> datePosition = new SparseArray<>();

            String lastDate = "";
            for (int i = 0; i < items.size(); i++) {
                long timeInMillis = 0;

                UsercenterItemData item = items.get(i);
                if (item.data instanceof PlayRequest) {
                    timeInMillis = ((PlayRequest) item.data).duration;
                } else if (item.data instanceof SyncItem) {
                    timeInMillis = ((SyncItem) item.data).modifyTime;
                }

                String curDate = HistoryFormatter.getTimeGroupLabel(context,
                        timeInMillis);
                if (!lastDate.equals(curDate)) {
                    datePosition.put(i, curDate);
                    lastDate = curDate;
                }
            }

            // reset
            dateHeaderPositions.clear();

            // SparseArray keys come back in ascending order, so headers go in front to back and
            // the +i offset stays correct.
            for (int i = 0; i < datePosition.size(); i++) {
                UsercenterItemData item = new UsercenterItemData();
                // 6672 marks a header row; getItemViewType maps it to view type 1, which
                // isHeaderType accepts.
                item.layoutType = 6672;
                item.text = datePosition.get(datePosition.keyAt(i));
                int position = datePosition.keyAt(i) + i;
                items.add(position, item);

                dateHeaderPositions.add(position);
            }

        }
    }

    /**
     * Counts checked positions that are not headers; reading by index as key relies on
     * checkedStates having keys 0 to size-1.
     */
    private int countCheckedItems() {
        int selectedCount = 0;
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)
                    && !dateHeaderPositions.contains(i)) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    /**
     * In edit mode, a tap on a non-header row flips its checkbox and its checkedStates entry, then
     * reports the new count and all-selected state. Outside edit mode it passes the item's data
     * and 5 to HistoryFormatter.openVideo; an out-of-range position gives a null item and nothing
     * opens.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (editMode) {
            if (view != null && !isHeaderType(getItemViewType(position))) {
                HistoryViewHolder holder = (HistoryViewHolder) view.getTag();
                boolean isChecked = holder.checkBox.isChecked();
                holder.checkBox.setChecked(!isChecked);

                // 更新到checkedStates
                checkedStates.put(position, !isChecked);

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(countCheckedItems(),
                            isAllSelected());
                }
            }
        } else {
            UsercenterItemData item = getItemAt(position);
            if (item != null) {
                HistoryFormatter.openVideo(context, item.data, 5);
            }
        }
    }

    /**
     * Every switch into or out of edit mode clears all checks, which also reports a count of zero
     * to the listener.
     */
    @Override
    public void setEditMode(boolean isEditMode) {
        super.setEditMode(isEditMode);

        selectAll(false);
    }

    /**
     * Header rows get view type 1 from getItemViewType.
     */
    @Override
    public boolean isHeaderType(int dataType) {
        return dataType == 1;
    }

    /**
     * Returns null when there is no list or the position is past its end; a negative position
     * still reaches List.get and throws.
     */
    public UsercenterItemData getItemAt(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    /**
     * Sets every position, headers included, then redraws; the reported count still leaves headers
     * out, and deselecting reports 0 without counting. A null or empty list returns without
     * notifying.
     */
    @Override
    public void selectAll(boolean select) {
        if (items == null || items.isEmpty())
            return;

        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, select);
        }
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(
                    select ? countCheckedItems() : 0, select);
        }
    }

    /**
     * True when at least one entry is checked and the count reaches all positions minus headers:
     * with 5 positions and 2 headers, 3 checked entries give 3 >= 3, so true. With nothing checked
     * it is always false.
     */
    @Override
    public boolean isAllSelected() {
        int selectedCount = countCheckedItems();
        return selectedCount > 0
                && selectedCount >= checkedStates.size()
                - dateHeaderPositions.size();
    }

    /**
     * Collects the items at checked positions and reads the local records once, then removes each
     * item by kind. A synced item that is not file play is deleted from SyncDao. For a file-play
     * synced item, only the first local record whose channel vid text equals its programId is
     * deleted. A local item is deleted from historyStore. A final reload rebuilds headers and
     * clears every check.
     */
    @Override
    public void deleteSelected() {
        if (items == null || items.isEmpty())
            return;

        ArrayList<UsercenterItemData> delList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkedStates.get(i))
                delList.add(items.get(i));
        }

        if (delList == null || delList.isEmpty())
            return;

        ArrayList<PlayRequest> records = historyStore.getAllRecords();

        // 用户中心数据
        for (UsercenterItemData uitem : delList) {
            if (uitem.data instanceof SyncItem) {
                SyncItem history = (SyncItem) uitem.data;

                if (!history.isFilePlay) {
                    SyncDao.getInstance(context).deleteRecord(history, false);
                    continue;
                }

                // 若关联本地记录
                if (records != null && !records.isEmpty()) {
                    PlayRequest delItem = null;
                    for (PlayRequest record : records) {
                        if (history.programId.equals("" + record.channel.getVid())) {
                            delItem = record;
                            break;
                        }
                    }
                    if (delItem != null) {
                        historyStore.deleteRecord(delItem);
                    }
                }

            } else if (uitem.data instanceof PlayRequest) {
                PlayRequest record = (PlayRequest) uitem.data;
                historyStore.deleteRecord(record);
            }
        }

        reload();
    }

    /**
     * Reuses the list object, clearing it in place, and refills it with Integer.MAX_VALUE as the
     * load count. Headers are built before checkedStates is reset, so the checked map covers
     * header positions too. The selection listener's onDataChanged fires only when the reloaded
     * list is empty.
     */
    @Override
    public void reload() {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        items.addAll(UserCenterDataFiller.loadPlayHistory(context,
                Integer.MAX_VALUE));

        buildDateHeaders();

        checkedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();

        if (selectionListener != null && items.isEmpty()) {
            selectionListener.onDataChanged();
        }
    }

    /**
     * Queues a LoadHistoryTask for this adapter on the thread pool and returns immediately.
     */
    public void syncWithServer() {
        ThreadPool.add(new LoadHistoryTask(VideoHistoryAdapter.this));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The position serves as the id, so ids change when headers or rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows, marked by layoutType 6672, are type 1 and every other row is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).layoutType == 6672 ? 1 : 0;
    }

    /**
     * Both row types share one layout, with the header part and the entry part shown or hidden by
     * visibility; recycled views keep their holder in the view tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.history_list_item, parent, false);

            holder = new HistoryViewHolder();

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.history_item_title);
            holder.containerView = convertView.findViewById(R.id.history_date_layout);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.history_date_text);

            holder.timeView = (TextView) convertView
                    .findViewById(R.id.history_watch_time);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.history_delete);
            holder.deleteView = convertView
                    .findViewById(R.id.history_next);
            holder.thumbnailView = (AsyncImageView) convertView
                    .findViewById(R.id.history_image);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.history_progress);
            holder.playView = convertView
                    .findViewById(R.id.history_left_line);
            holder.downloadView = convertView
                    .findViewById(R.id.history_bottom_line);
            holder.badgeView = convertView
                    .findViewById(R.id.history_info_main);

            holder.bottomView = convertView
                    .findViewById(R.id.content_layout);

            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // Header rows are recognised from dateHeaderPositions rather than from layoutType; the
        // header background switches when edit mode is on.
        if (dateHeaderPositions.contains(position)) {
            UsercenterItemData item = getItemAt(position);
            if (item != null) {
                holder.subtitleView.setText(item.text);
                holder.bottomView.setVisibility(View.GONE);
                holder.containerView.setVisibility(View.VISIBLE);

                holder.subtitleView.setBackgroundResource(editMode ? R.drawable.history_day_selected_bg
                        : R.drawable.history_day_bg);

            }
        } else {
            // 前一项为分组，则无间隔
            holder.downloadView
                    .setVisibility(dateHeaderPositions
                            .contains(position + 1) ? View.GONE
                            : View.VISIBLE);
            // An entry directly below a header gets no top padding; all others get dividerPadding.
            holder.badgeView.setPadding(0,
                    dateHeaderPositions.contains(position - 1) ? 0
                            : dividerPadding, 0, 0);

            holder.bottomView.setVisibility(View.VISIBLE);

            holder.containerView.setVisibility(View.GONE);

            // A fresh listener is set on each bind because a recycled view can show a different
            // position.
            holder.deleteView.setOnClickListener(new PlayClickListener(this,
                    position));

            UsercenterItemData item = getItemAt(position);
            if (item != null) {
                holder.checkBox.setVisibility(editMode ? View.VISIBLE
                        : View.GONE);
                holder.checkBox.setChecked(checkedStates.get(position));
                // The checkbox takes no clicks or focus, so taps reach the list's item click, and
                // onItemClick flips it there.
                holder.checkBox.setClickable(false);
                holder.checkBox.setFocusable(false);
                holder.checkBox.setFocusableInTouchMode(false);

                holder.playView.setAlpha(editMode ? 0.35f : 1.0f);

                // range[1] is shown against range[0], which serves as the total for the percentage
                // and the " | " suffix.
                long[] range = HistoryFormatter.getPlayRange(item.data);
                // Integer.MIN_VALUE in range[1] gives a full bar and the already-watched text in
                // place of times.
                if (range[1] == -2147483648L) {
                    holder.progressBar.setProgress(100);
                    holder.timeView
                            .setText(R.string.recent_watch_already);
                } else {
                    // For range {3600, 1800} the percent is 1800*100/3600 = 50; a non-positive
                    // range[0] gives 0.
                    int percent = (int) (range[0] > 0 ? range[1] * 100f / range[0]
                            : 0);
                    holder.progressBar.setProgress(percent);

                    StringBuilder sb = new StringBuilder();
                    // 若看到 99% 以及以上就视为看完
                    if (percent >= 99) {
                        sb.append(context
                                .getString(R.string.recent_watch_finish));
                    } else {
                        // Whole minutes are shown when there is at least one: 1800 becomes 30 with
                        // the minute string, while 45 gives 0 minutes, so 45 is shown with the
                        // second string.
                        long time = range[1] / 60;
                        sb.append(context.getString(R.string.recent_time));
                        sb.append(time > 0 ? time : range[1]);
                        sb.append(context.getString(time > 0 ? R.string.minute
                                : R.string.second));
                    }

                    // The total is appended only when it is positive.
                    if (range[0] > 0) {
                        sb.append(" | ");
                        long time = range[0] / 60;
                        sb.append(time > 0 ? time : range[0]);
                        sb.append(context.getString(time > 0 ? R.string.minute
                                : R.string.second));
                    }
                    holder.timeView.setText(sb.toString());
                }

                // The type-specific bind runs after the shared progress text, and it sets the time
                // icon, title, next-episode button and thumbnail.
                if (item.data instanceof SyncItem) {
                    bindHistoryItem(holder, (SyncItem) item.data);
                } else if (item.data instanceof PlayRequest) {
                    bindVideoItem(holder, (PlayRequest) item.data);
                }
            }

        }

        return convertView;
    }
}
