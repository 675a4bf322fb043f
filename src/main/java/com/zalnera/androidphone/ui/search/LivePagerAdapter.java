/*
 * Pages the live search results three rows per page. Booking rows from secondaryList come first
 * and live rows from primaryList follow, in one combined index that getItemType maps from a page
 * and slot. Each page is a vertical LinearLayout built fresh in instantiateItem. Booking rows get
 * a status button from bindStatus that compares the schedule with server time and the local
 * reservation records. The listener classes call back into openLiveDetail or notifyDataSetChanged.
 * notifyDataSetChanged arms pendingRefreshCount so that getItemPosition answers POSITION_NONE and
 * the pager rebuilds its pages.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.search2.CompetitionSchedule;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.Date;

class LivePagerAdapter extends PagerAdapter {
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE. notifyDataSetChanged
     * sets it to the page count and each call counts it down to zero.
     */
    private int pendingRefreshCount;
    /**
     * Returned by getItemType. instantiateItem switches on the literals 0 and 1, so these must
     * keep the values set in the constructor.
     */
    final int TYPE_BOOKING;
    final int TYPE_LIVE;
    /**
     * Owning view. It supplies the context, inflater, both data lists, the play report listener
     * and removeView for destroyItem.
     */
    final SearchResultLiveView liveView;

    LivePagerAdapter(SearchResultLiveView liveView) {
        this.liveView = liveView;
        TYPE_BOOKING = 0;
        TYPE_LIVE = 1;
        pendingRefreshCount = 0;
    }

    private void bindItemClick(View itemView, int position, VideoInfo video) {
        itemView.setOnClickListener(new LiveItemClickListener(this, video, position));
    }

    /**
     * Sets the booking row's status button to one of four states: playing, subscribed, subscribe,
     * or ended. Blank and disabled is used when a time is missing. Both times are parsed with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    private void bindStatus(TextView statusView, View itemView, CompetitionSchedule schedule, VideoInfo video, int position) {
        String startTimeStr = schedule.startTime;
        String endTimeStr = schedule.endTime;
        Date startTime = DateUtils.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtils.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        // Compared against TimeSync's server seconds, multiplied by 1000 to get the milliseconds
        // Date expects.
        long currentServerTime = TimeSync.getServerTimeSeconds();
        Date now = new Date(currentServerTime * 1000);
        // A positive competitionId marks a competition. Its id then keys the reservation and the
        // flag goes to every listener; otherwise the video id is used.
        boolean isCompetition = schedule.competitionId > 0;
        int itemId = isCompetition ? schedule.competitionId : video.videoId;
        // If either time parses to null, the button is disabled with empty text and no background.
        if (startTime != null && endTime != null) {
            // The slot counts as current only when start precedes end and now is before end; an
            // inverted or finished slot shows the ended state. Example: start 20:00 and end 22:00
            // with now 21:00 gives playing, now 19:00 gives subscribe or subscribed, and now 22:00
            // gives ended.
            if (startTime.compareTo(endTime) < 0 && now.compareTo(endTime) < 0) {
                if (now.compareTo(startTime) >= 0) {
                    statusView.setEnabled(true);
                    statusView.setText(R.string.live_status_playing);
                    statusView.setTextColor(liveView.context.getResources().getColor(R.color.white));
                    statusView.setBackgroundColor(liveView.context.getResources().getColor(R.color.default_orange_color));
                    // While playing, both the status button and the whole row open the live
                    // detail.
                    statusView.setOnClickListener(new LiveStatusClickListener(this, isCompetition, video, schedule, position));
                    itemView.setBackgroundResource(R.drawable.category_main_bg);
                    itemView.setOnClickListener(new LiveCoverClickListener(this, isCompetition, video, schedule, position));
                } else {
                    statusView.setEnabled(true);
                    // The reservation key is the item id string plus the raw start-time string,
                    // the same key SubscribeClickListener stores and SubscribeCancelListener
                    // deletes.
                    Boolean hasReserve = LiveReserveDao.getInstance(liveView.context).hasReserve(itemId + "", startTimeStr);
                    if (hasReserve) {
                        statusView.setText(R.string.live_status_subscribed);
                        statusView.setTextColor(liveView.context.getResources().getColor(R.color.white));
                        statusView.setBackgroundColor(liveView.context.getResources().getColor(R.color.default_bule_color));
                        statusView.setOnClickListener(new SubscribeCancelListener(this, itemId, startTimeStr, statusView, schedule));
                    } else {
                        statusView.setText(R.string.live_status_subscribe);
                        statusView.setTextColor(liveView.context.getResources().getColor(R.color.tv_station_reserve_text));
                        statusView.setBackgroundColor(liveView.context.getResources().getColor(R.color.tv_station_reserve));
                        statusView.setOnClickListener(new SubscribeClickListener(this, itemId, schedule, startTimeStr, endTimeStr, video, isCompetition, statusView));
                    }
                }
            } else {
                statusView.setEnabled(false);
                statusView.setText(R.string.live_status_end);
                statusView.setTextColor(liveView.context.getResources().getColor(R.color.tv_station_reserve_text));
                // Color 0 is fully transparent, so the background is removed.
                statusView.setBackgroundColor(0);
            }
        } else {
            statusView.setEnabled(false);
            statusView.setText("");
            statusView.setBackgroundColor(0);
        }
    }

    /**
     * Opens the VR player for flagged types and LiveDetailActivity otherwise. Competitions pass
     * version 1 and the competition id; other items pass a LiveVideo carrying the schedule name
     * and the video title. The play is then reported with a one-based position.
     */
    final void openLiveDetail(boolean isCompetition, VideoInfo video, CompetitionSchedule schedule, int position) {
        if (ScreenUtils.isSpecialChannel(video.type + "")) {
            NavigationHelper.openVrPlayer(liveView.context, "live", "", video.videoId + "", video.title, 4, "");
        } else {
            Intent intent = new Intent(liveView.context, LiveDetailActivity.class);
            if (isCompetition) {
                intent.putExtra("version", 1);
                intent.putExtra("competitionid", schedule.competitionId);
            } else {
                LiveVideo item = new LiveVideo(video.videoId);
                item.setProgramName(schedule.name);
                item.setTitle(video.title);
                intent.putExtra("video", item);
            }
            liveView.context.startActivity(intent);
        }
        if (liveView.listener != null) {
            liveView.listener.reportPlay(1, 0, video.videoId, video.title, 1, position + 1, 1, false);
        }
    }

    /**
     * Inflates a live row for primaryList at index. The logo falls back to coverPic when tvIcon is
     * empty, and the subtitle shows the now-playing program or a no-program string.
     */
    private View createLiveItemView(int index, ViewGroup parent) {
        VideoInfo video = liveView.primaryList.get(index);
        View itemView = liveView.inflater.inflate(R.layout.search_result_item_live, parent, false);
        AsyncImageView logo = (AsyncImageView) itemView.findViewById(R.id.live_tv_icon);
        TextView name = (TextView) itemView.findViewById(R.id.live_tv_name);
        TextView title = (TextView) itemView.findViewById(R.id.play_title);
        if (TextUtils.isEmpty(video.tvIcon)) {
            logo.setImageUrl(video.coverPic, R.drawable.img_tv_default);
        } else {
            logo.setImageUrl(video.tvIcon, R.drawable.img_tv_default);
        }
        name.setText(video.title);
        CompetitionSchedule schedule = video.nowPlayProgram;
        if (schedule != null) {
            title.setText(liveView.context.getString(R.string.now_play_label) + schedule.name);
        } else {
            title.setText(R.string.search_live_noprogram);
        }
        // index here is the live-list index, so reported positions count within live rows only.
        bindItemClick(itemView, index, video);
        return itemView;
    }

    int getLiveItemCount() {
        return liveView.primaryList != null ? liveView.primaryList.size() : 0;
    }

    /**
     * Maps a page and slot to the combined index page*3+slot. Bookings take the first
     * getBookingItemCount indices, live rows the next getLiveItemCount, and anything past the end
     * gives -1. Example: with 2 bookings and 4 live rows, page 1 slot 2 gives 5, and 5-2=3 is
     * below 4, so TYPE_LIVE.
     */
    int getItemType(int pageIndex, int childIndex) {
        int overallIndex = pageIndex * 3 + childIndex;
        return overallIndex < getBookingItemCount() ? TYPE_BOOKING : overallIndex - getBookingItemCount() < getLiveItemCount() ? TYPE_LIVE : -1;
    }

    /**
     * Uses the same layout as live rows but shows the status view, sets an opaque near-white
     * background and clears the row click. bindStatus sets the row click again only when the
     * program is playing.
     */
    public View createBookingItemView(int index, ViewGroup parent) {
        final VideoInfo video = liveView.secondaryList.get(index);
        View itemView = liveView.inflater.inflate(R.layout.search_result_item_live, parent, false);
        AsyncImageView logo = (AsyncImageView) itemView.findViewById(R.id.live_tv_icon);
        TextView name = (TextView) itemView.findViewById(R.id.live_tv_name);
        TextView title = (TextView) itemView.findViewById(R.id.play_title);
        final TextView status = (TextView) itemView.findViewById(R.id.booking);
        status.setVisibility(View.VISIBLE);
        itemView.setBackgroundColor(0xFFFAFAFA);
        itemView.setOnClickListener(null);
        if (TextUtils.isEmpty(video.tvIcon)) {
            logo.setImageUrl(video.coverPic, R.drawable.img_tv_default);
        } else {
            logo.setImageUrl(video.tvIcon, R.drawable.img_tv_default);
        }
        // Only the first schedule is shown. Without schedules, name and title are hidden and the
        // status is disabled.
        if (video.schedules != null && video.schedules.size() > 0) {
            CompetitionSchedule schedule = video.schedules.get(0);
            name.setVisibility(View.VISIBLE);
            // For type 8, name shows the video title and title shows the start as MM-dd HH:mm
            // followed by the schedule name.
            if (video.type == 8) {
                name.setText(video.title);
                title.setVisibility(View.VISIBLE);
                title.setText(DateUtils.dateToString(DateUtils.stringToDate(schedule.startTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm") + " " + schedule.name);
            } else if (!TextUtils.isEmpty(schedule.name)) {
                // A schedule name with a space after its first character is split at the first
                // space. For example, "A B" gives name "<MM-dd HH:mm> A" and title "B". A name
                // with no space or a leading space is shown whole.
                int index2 = schedule.name.indexOf(" ");
                if (index2 > 0) {
                    title.setVisibility(View.VISIBLE);
                    final String date = schedule.name.substring(0, index2);
                    String time = schedule.name.substring(index2 + 1, schedule.name.length());
                    name.setText(DateUtils.dateToString(DateUtils.stringToDate(schedule.startTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm") + " " + date);
                    title.setText(time);
                } else {
                    title.setVisibility(View.GONE);
                    name.setText(schedule.name);
                }
            } else {
                name.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }
            // Receives the booking index, which becomes the reported position in openLiveDetail.
            bindStatus(status, itemView, schedule, video, index);
        } else {
            status.setEnabled(false);
            name.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
        return itemView;
    }

    int getBookingItemCount() {
        return liveView.secondaryList != null ? liveView.secondaryList.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        liveView.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages of three: 7 rows give ceil(7/3.0)=3 pages, and zero rows give 0
        // pages.
        return (int) Math.ceil((getLiveItemCount() + getBookingItemCount()) / 3.0f);
    }

    @Override
    public int getItemPosition(Object object) {
        int position;
        // After a data change, report every page as changed so that it is rebuilt
        if (pendingRefreshCount > 0) {
            // Each call uses up one of the counts set by notifyDataSetChanged. At zero, the
            // superclass answer POSITION_UNCHANGED is returned.
            pendingRefreshCount--;
            return POSITION_NONE;
        } else {
            position = super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new page container holds up to three rows; the last page may hold fewer.
        LinearLayout owner = new LinearLayout(liveView.context);
        owner.setOrientation(LinearLayout.VERTICAL);
        for (int index = 0; index < 3; index++) {
            View child;
            // Slots of type -1 past the end add no row.
            switch (getItemType(position, index)) {
                case 0:
                    // Because bookings come first, the combined index is the booking index itself.
                    int bookingIndex = position * 3 + index;
                    if (bookingIndex < getBookingItemCount()) {
                        child = createBookingItemView(bookingIndex, owner);
                        owner.addView(child);
                    }
                    break;
                case 1:
                    // Live indices start after the bookings, so the booking count is subtracted.
                    // Example: 2 bookings, page 1 slot 0 gives 3-2=1.
                    int liveIndex = position * 3 + index - getBookingItemCount();
                    if (liveIndex < getLiveItemCount()) {
                        child = createLiveItemView(liveIndex, owner);
                        owner.addView(child);
                    }
                    break;
            }
        }
        // The page view is returned as the page object, which isViewFromObject relies on by
        // comparing identity.
        container.addView(owner);
        return owner;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the superclass call, because that call makes the pager query getItemPosition
        // for the pages it holds.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
}
