/*
 * Shows a match's title row (name, start time, a booking checkbox, and share and download buttons)
 * and fills it through the SportsItemBinder calls. bindDetail stores the MatchSchedule that
 * booking, sharing, the download list and bindStatus all read. bindItem fills the name and date
 * from a "t_title_info" block, restores the checkbox from LiveReserveDao and keeps the block's
 * commentator list. bindStatus then picks the controls for the match phase: the booking checkbox
 * before the match, a commentator label while it plays, and the download button after it.
 * updateBooking keeps the database row, the alarm and the checkbox in step, and reverts the
 * checkbox whenever the database write does not succeed.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailCallback;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportDataBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoList;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LiveSeasonView extends RelativeLayout implements SportsItemBinder {

    /**
     * Last title block bound; its subtitle is saved with each new reserve in updateBooking.
     */
    SportDataBlock titleInfo;

    TextView commentatorView;

    private TextView seasonNameView;

    private TextView dateView;

    private CheckBox bookingCheckBox;

    private ImageView shareButton;

    private ImageView downloadButton;

    /**
     * Kept so that each new booking message cancels the previous one instead of queueing behind
     * it.
     */
    private Toast bookingToast;

    /**
     * Created on the first showDownloadDialog call and reused after that.
     */
    private DramaSerialsPopup downloadDialog;

    private MatchSchedule matchInfo;

    private LiveReserveDao bookingDatabase;

    Context context;

    /**
     * Null until setDetailPresenter gets a non-null presenter; while null, findCurrentCommentator
     * skips matching and returns the first commentator.
     */
    SportsDetailCallback detailPresenter;

    public LiveSeasonView(Context context) {
        this(context, null);
    }

    public LiveSeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.live_season_title, this);
        seasonNameView = (TextView) findViewById(R.id.seasonname);
        dateView = (TextView) findViewById(R.id.date);
        commentatorView = (TextView) findViewById(R.id.commentator);
        bookingCheckBox = (CheckBox) findViewById(R.id.booking);
        downloadButton = (ImageView) findViewById(R.id.download);
        shareButton = (ImageView) findViewById(R.id.share);
        bookingDatabase = new LiveReserveDao(context);

        shareButton.setOnClickListener(new SeasonPrevClickListener(this));
        downloadButton.setOnClickListener(new SeasonNextClickListener(this));

    }

    /**
     * Taken from the last title block; bindStatus uses it only when it holds more than one entry.
     */
    List<Commentator> commentators;

    CommentatorPopup detailCallback;

    // With a presenter attached, only a live play item yields a commentator
    Commentator findCurrentCommentator(List<Commentator> commentators) {
        // A null or empty list yields null before the presenter is consulted.
        if (commentators == null || commentators.size() == 0) {
            return null;
        }

        Commentator commentator = null;
        long currentVideoId = -1L;

        if (detailPresenter != null) {
            PlayItem playItem = detailPresenter.getVideoPlayer();
            if (playItem == null || !playItem.isLive()) {
                return null;
            }
            currentVideoId = playItem.liveInfo.getVideoId();
            // The first non-null entry whose videoId equals the live item's video id wins; the
            // loop stops there.
            for (Iterator<Commentator> iter = commentators.iterator(); iter.hasNext();) {
                Commentator temp = iter.next();
                if (temp != null && temp.videoId == currentVideoId) {
                    commentator = temp;
                    break;
                }
            }
        }

        // Fallback when no presenter is set or no id matched. For example, ids [11, 12] with live
        // video 12 pick the second entry, while live video 30 picks the first.
        if (commentator == null) {
            commentator = commentators.get(0);
        }

        return commentator;
    }

    /**
     * Reads the checkbox's current state and makes storage agree with it: checked adds a reserve
     * and sets an alarm, unchecked deletes the reserve and cancels its alarm. Does nothing until
     * bindDetail has stored a match.
     */
    final void updateBooking() {

        if (matchInfo == null) {
            return;
        }

        String competitionId = Integer.toString(matchInfo.id);
        String competitionTitle = matchInfo.reserveTitle;
        // The begin string is both stored with the reserve and used as the lookup key on delete.
        // bindItem checks for a reserve with TimeUtil.dateToStrLong, so the two must produce the
        // same text for a saved booking to show as checked.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String beginTime = format.format(new Date(matchInfo.startTime));
        String endTime = format.format(new Date(matchInfo.endTime));
        if (bookingCheckBox.isChecked()) {
            // Add Reserve
            long reserveId = bookingDatabase
                    .addReserve(competitionId, competitionTitle, beginTime, endTime,
                            new Date().getTime(), 1, titleInfo.subtitle, "100");

            // An id of -1 or less means the row was not added, so the checkbox is unchecked again
            // to match storage.
            if (reserveId > -1) {
                // The row id, converted to int, identifies the alarm, so the delete branch can
                // cancel it with the id it reads back from getReserveId.
                LiveAlarmReceiver.setAlarm(context, competitionId, competitionTitle, beginTime, 0,
                        ParseUtil.parseInt(reserveId + ""));
                AccountManager.sendEventNoWarning(context, "live_alarm_click");
                if (bookingToast != null) {
                    bookingToast.cancel();
                }

                bookingToast = ToastHelper.makeToastWithLength(
                        context.getString(R.string.booking_success), context, true);
            } else {
                bookingCheckBox.setChecked(false);
            }
        } else {
            // Delete Reserve
            int reserveId = bookingDatabase.getReserveId(competitionId, beginTime);
            // The id is read on the line before because the row can no longer be looked up once
            // deleteReserve removes it.
            int delId = bookingDatabase.deleteReserve(competitionId, beginTime);
            // Both a found id and exactly one deleted row are required; otherwise the checkbox is
            // checked again because the reserve still stands.
            if (reserveId > -1 && delId == 1) {
                LiveAlarmReceiver.cancelAlarm(context, competitionId, competitionTitle, beginTime, 0,
                        reserveId);
                AccountManager.sendEventNoWarning(context, "live_alarm_cancel");
                if (bookingToast != null) {
                    bookingToast.cancel();
                }

                bookingToast = ToastHelper.makeToastWithLength(
                        context.getString(R.string.booking_cancle), context, true);
            } else {
                bookingCheckBox.setChecked(true);
            }
        }
        // Sent on every call, whether or not the add or delete succeeded.
        AccountManager.sendEventNoWarning(context, "competition_reserve");
    }

    /**
     * Without a bound match, only a failure message is shown; the share event is sent in both
     * cases.
     */
    final void share() {
        if (matchInfo != null) {
            String contentUrl = "http://m.video.example/common/game?id=" + matchInfo.id;
            String content = matchInfo.reserveTitle;
            ShareContent shareContent = new ShareContent(4, contentUrl,
                    content);
            shareContent.setImageUrl(matchInfo.competitionIcon);
            new ShareDialog(context, shareContent, new SeasonShareResultListener(this)).show();
        } else {
            ToastHelper.makeToastWithLength(context.getString(R.string.share_fail), context, true);
        }
        AccountManager.sendEventNoWarning(context, "competition_share");
    }

    private boolean isOutsideBookingWindow(MatchSchedule matchInfo) {
        // True when the match starts more than seven days (604,800,000 ms) after updateTime. For
        // example, updateTime 0 and a start eight days later gives true, which hides the booking
        // checkbox. A null match gives false.
        return matchInfo != null && matchInfo.updateTime + 7L * 24L * 3600L * 1000L < matchInfo.startTime;
    }

    /**
     * Builds the dialog list from the match's videos, numbered from 1 in list order. The dialog is
     * still shown when no match is bound, with whatever it held before.
     */
    final void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new DramaSerialsPopup(context);
        }
        if (matchInfo != null) {
            ArrayList<ExtendedVideo> videos = new ArrayList<ExtendedVideo>();
            ExtendedVideo selected = null;
            if (matchInfo.videos != null && matchInfo.videos.videos != null) {
                int pos = 1;
                for (VideoItem item : matchInfo.videos.videos) {
                    Video video = new Video();
                    video.title = item.title;
                    video.vid = item.videoId;
                    video.sloturl = item.imageUrl;

                    ExtendedVideo exVideo = new ExtendedVideo(video, pos);
                    videos.add(exVideo);
                    // Reference comparison: only the exact VideoItem object held as featuredVideo
                    // becomes the preselected entry.
                    if (item == matchInfo.videos.featuredVideo) {
                        selected = exVideo;
                    }
                    pos++;
                }
            }

            downloadDialog.showSerials(null, videos, selected);
        }

        downloadDialog.show();
        AccountManager.sendEventNoWarning(context, "competition_download");
    }

    /**
     * 设置数据源
     */
    public void setDetailPresenter(SportsDetailCallback presenter) {
        // A null presenter is ignored. Each non-null call adds one more player listener, so
        // calling this twice registers two.
        if (presenter != null) {
            this.detailPresenter = presenter;
            this.detailPresenter.getPlayerHolder().addListener(new SeasonPlayerListener(this));
        }
    }

    @Override
    public void bindDetail(MatchSchedule match) {
        this.matchInfo = match;
    }

    @Override
    public void bindItem(SportBlock item) {
        // Blocks with any other tid are ignored.
        if (item != null && "t_title_info".equals(item.tid)) {
            SportDataBlock info = (SportDataBlock) item;
            this.seasonNameView.setText(info.title);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            this.dateView.setText(format.format(new Date(info.startTime)));

            // With no match bound, the checkbox is cleared. The lookup uses the title block's
            // start time, not the match's.
            boolean hasBooked = matchInfo != null && bookingDatabase.hasReserve(Integer.toString(matchInfo.id),
                    TimeUtil.dateToStrLong(new Date(info.startTime)));
            bookingCheckBox.setChecked(hasBooked);
            this.titleInfo = info;
            commentators = info.commentators;
        }
    }

    @Override
    public void bindStatus(MatchStatus status) {
        // No branch hides a view that an earlier call made visible, so views shown for one phase
        // stay visible in later phases.
        if (status == MatchStatus.STATUS_BEFORE) {
            if (isOutsideBookingWindow(matchInfo)) {
                bookingCheckBox.setVisibility(View.GONE);
            } else {
                bookingCheckBox.setVisibility(View.VISIBLE);
                bookingCheckBox.setOnClickListener(new SeasonRefreshClickListener(this));
            }
        } else if (status == MatchStatus.STATUS_PLAYING) {
            // The commentator label appears only when there are at least two commentators to
            // choose between.
            if (commentators != null && commentators.size() > 1) {
                // 隐藏预约信息
                bookingCheckBox.setVisibility(View.GONE);

                // 显示解说员信息
                Commentator currentCom = findCurrentCommentator(commentators);
                // Null when the presenter's current item is missing or not live; the label then
                // stays as it was.
                if (currentCom != null) {
                    commentatorView.setVisibility(View.VISIBLE);
                    String comFormat = context.getString(R.string.commentator);
                    commentatorView.setText(String.format(comFormat, currentCom.commentator));

                    Drawable drawable = this.getResources().getDrawable(R.drawable.downarrow_blue);
                    // setCompoundDrawables draws a drawable at its own bounds, so without this
                    // 40x40 px box the arrow would have no size.
                    drawable.setBounds(0, 0, 40, 40);
                    commentatorView.setCompoundDrawables(null, null, drawable, null);
                    commentatorView.setCompoundDrawablePadding(4);

                    commentatorView.setOnClickListener(new SeasonCommentatorClickListener(this));
                }
            }

        } else if (status == MatchStatus.STATUS_AFTER) {
            if (matchInfo != null) {
                VideoList list = matchInfo.videos;
                // The download button appears only when the match has at least one video.
                if (list != null && list.videos != null && list.videos.size() > 0) {
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
