/*
 * Lets the user pick episodes of a channel to download. onCreate takes a ChannelDetail from the
 * "detail" extra and posts message 1000 to DownloadSeriesHandler, or otherwise queues a
 * ChannelDetailLoader on ThreadPool with the "channel_vid" extra. loadDownloadView handles ad-item
 * channels through the "siteid" extra, builds the year and month index, drops unstarted videos and
 * history records, and adds a bound DramaSerialsDownloadView to the container. A
 * DownloadCompleteReceiver is registered in each onResume and unregistered in each onPause.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadSeriesSelectActivity extends FragmentActivity {

    private FrameLayout downloadContainer;
    View progressView;
    private DownloadCompleteReceiver receiver;
    public DownloadCompleteReceiver getReceiver() {
        return receiver;
    }
    ChannelDetail videoDetail;
    private final List<String> years = new ArrayList<String>();
    /**
     * One comparator orders both the year keys and each year's month set.
     */
    private Comparator<String> dateComparator = new ReverseStringComparator(this);
    /**
     * Maps a four-digit year to the two-digit months seen for it. years mirrors its key order.
     */
    private final TreeMap<String, TreeSet<String>> yearMonths = new TreeMap<String, TreeSet<String>>(dateComparator);

    Handler handler = new DownloadSeriesHandler(DownloadSeriesSelectActivity.this);
    private EmptyView emptyView = null;

    /**
     * 获取时间列表
     */
    private boolean parseDates(ChannelDetail channelDetail) {
        // yearMonths is final and initialised, so this check never returns.
        if (yearMonths == null) {
            return false;
        }

        years.clear();
        yearMonths.clear();

        if (channelDetail == null || channelDetail.getVideos() == null || channelDetail.getVideos().size() <= 0) {
            return false;
        }

        Pattern p = Pattern.compile("\\d{8}"); // pattern for date yyyyMMdd
        for (int i = 0; i < channelDetail.getVideos().size(); i++) {
            Video video = channelDetail.getVideos().get(i);
            // A null video, or a date that is not exactly 8 characters, ends the scan with false.
            // years stays empty, and yearMonths may keep the months already added.
            if (video == null) return false;
            String dateString = video.getDateString();
            if (TextUtils.isEmpty(dateString) || dateString.length() != 8) {
                LogUtils.error("nodate?->" + dateString + "  title->" + video.getTitle());
                return false;
            }

            Matcher matchday = p.matcher(dateString);
            // For example, "20190312" gives year "2019" and month "03".
            if (matchday.find()) {
                dateString = matchday.group();
                String year = dateString.substring(0, 4);
                String month = dateString.substring(4, 6);
                if (yearMonths.containsKey(year)) {
                    TreeSet<String> set = yearMonths.get(year);
                    set.add(month);
                } else {
                    TreeSet<String> set = new TreeSet<String>(dateComparator);
                    set.add(month);
                    yearMonths.put(year, set);
                }
            } else {
                // An 8-character string that is not all digits clears the index before returning
                // false.
                yearMonths.clear();
                return false;
            }
        }

        // Copied only after every video parsed, in the comparator's order.
        for (String year : yearMonths.keySet()) {
            years.add(year);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_series_select_activity);
        progressView = findViewById(R.id.progress2);
        downloadContainer = (FrameLayout) findViewById(R.id.download_view);
        final Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        final long channelVid = intent.getLongExtra("channel_vid", 0);
        final ChannelDetail channelDetail = (ChannelDetail) intent.getSerializableExtra("detail");
        if (channelDetail != null) {
            videoDetail = channelDetail;
            // A detail in the intent skips the network load.
            handler.sendEmptyMessage(1000);
        } else {
            ThreadPool.add(new ChannelDetailLoader(DownloadSeriesSelectActivity.this,channelVid));
        }
        BaseActivity.onActivityCreate(this);

    }

    final void loadDownloadView() {
        // This may run after an asynchronous load, by which time the activity can be closing.
        if(isFinishing()) return;

        LogUtils.error(videoDetail.getTitle());
        // Ad-item channels need a "siteid" extra. Status "1" for that site shows the empty view,
        // and any other status replaces the videos with virtual ones from fillVirtualVideos.
        if (videoDetail.hasAdItems()) {
            if (!getIntent().hasExtra("siteid")) {
                showEmptyView();
                return;
            } else {
                String siteid = getIntent().getStringExtra("siteid");
                if (DetailHelper.findSetEntry(videoDetail, ParseUtil.parseInt(siteid)).status.equals("1")) {
                    showEmptyView();
                    return;
                }else{
                    videoDetail.getVideos().clear();
                    DetailHelper.fillVirtualVideos(videoDetail.getVideos(), this, ParseUtil.parseInt(siteid), videoDetail.description);
                }
            }
        }
        // The result is not checked, so a failed parse still goes on to bind the view.
        parseDates(videoDetail);
        ArrayList<ExtendedVideo> records = PlayHistoryManager.getHistoryItems(DownloadSeriesSelectActivity.this, videoDetail);
        if(videoDetail.getVideos()!=null && !videoDetail.getVideos().isEmpty()){
            ArrayList<Video> videos = videoDetail.getVideos();
            for (int i = 0; i < videos.size(); i++) {
                Video v = videos.get(i);
                if(!v.isVideoBegin()){
                    // The index steps back after each removal so the element that moved into slot
                    // i is also checked. Records are filtered the same way.
                    videos.remove(i);
                    i--;
                }
            }
            if(records != null) {
                for (int i=0; i<records.size(); i++){
                    ExtendedVideo v = records.get(i);
                    if(!v.isVideoBegin()){
                        records.remove(i);
                        i--;
                    }
                }
            }
        }
        DramaSerialsDownloadView dramaSerialsView = new DramaSerialsDownloadView(DownloadSeriesSelectActivity.this);
        dramaSerialsView.bind(videoDetail, records, null, -1, -1, false, null);
        if (dramaSerialsView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            downloadContainer.addView(dramaSerialsView, layoutParams);
        }
    }

    final void showEmptyView() {
        // The empty view is created once. Later calls only refresh its icon and title for the
        // current network state.
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            downloadContainer.addView(emptyView, -1, -1);
            emptyView.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            emptyView.setIcon(R.drawable.no_network);
            emptyView.setTitles(getString(R.string.network_error), "");
        } else {
            emptyView.setIcon(R.drawable.no_data_download);
            emptyView.setTitles(getString(R.string.channel_dl_no_data), "");
        }
    }

    @Override
    public void onBackPressed() {
        BipManager.getInstance(DownloadSeriesSelectActivity.this).setReferPage();
        // An IllegalStateException from the default back handling is logged and swallowed, after
        // the refer page has been set.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            LogUtils.error("DownloadSeriesSelectActivity onBackPressed IllegalStateException catch");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onActivityPause(this);
        if (receiver != null) {
            // Pairs with the registration made in every onResume.
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.onActivityResume(this);
        // The same receiver instance is reused across resumes. It refreshes its views after each
        // registration.
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnera.androidphone.download.complete");
        registerReceiver(receiver, intentFilter);
        receiver.refreshViews();
    }
}
