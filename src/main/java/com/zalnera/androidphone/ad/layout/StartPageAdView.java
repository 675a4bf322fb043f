/*
 * Shows the app start-page ad within PageAdView: either an image with a countdown driven by a
 * java.util.Timer, or a video played over a cover image. show branches on the type of the first
 * action of the clickable ad. For images it decodes a bitmap at the screen's aspect, then
 * setStatus starts or restarts the countdown task, whose length applyDuration takes from the ad's
 * landing URL. stopTimer, called from onEndAd and from loadContent while playing, tears the timer
 * down so the next setStatus builds a new one. Outcomes are reported as messageHandler messages
 * tagged with requestCount.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdType;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StartPageAdView extends PageAdView {
    /**
     * Countdown tick period in milliseconds, used as the Timer's fixed-delay period in setStatus.
     */
    static int frameInterval = 100;
    private ImageView adImage;
    TextView skipText;
    private View countdownView;
    private StartPageCountdownTask countdownTask;
    private Timer countdownTimer;
    /**
     * Guards the reset and duration update of an already scheduled countdown task in setStatus.
     */
    volatile Lock lock;
    ImageView videoCover;
    VideoView videoView;

    public StartPageAdView(Context context) {
        super(context);
        lock = new ReentrantLock();
        initViews();
    }

    /**
     * Both durationSeconds and closeSeconds get the landing URL parsed as an int, with 3 passed as
     * the fallback and an upper cap of 15: "8" gives 8 and "40" gives 15. This does nothing until
     * setStatus has created the task.
     */
    void applyDuration(AdInfo adInfo) {
        if (countdownTask != null) {
            int duration = ParseUtil.parseInt(adInfo.getLandingUrl(), 3);
            duration = duration > 15 ? 15 : duration;
            countdownTask.durationSeconds = duration;
            countdownTask.closeSeconds = duration;
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.start_ad_view, this, true);
        adImage = (ImageView) findViewById(R.id.ad_image);
        videoView = (VideoView) findViewById(R.id.ad_video);
        skipText = (TextView) findViewById(R.id.ad_circle_skip_text);
        countdownView = findViewById(R.id.ad_circle_countdown_wraper);
        videoCover = (ImageView) findViewById(R.id.ad_video_cover);
    }

    /**
     * Pauses and drops the task, then cancels and purges the timer. Nulling both makes the next
     * setStatus build a fresh pair, since a cancelled Timer cannot schedule again.
     */
    private void stopTimer() {
        if (countdownTask != null) {
            countdownTask.pause();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    void updateCountdown(int interval, int countdown) {
        // Posts the view update to the UI thread, so it can be called from the Timer's own
        // background thread.
        activity.runOnUiThread(new SkipCountdownRunnable(this, countdown, interval));
    }

    @Override
    protected void loadContent() {
        AdAction action = adInfo.getClickableAd().getActions().get(0);
        String url = action.getActionUrl();
        if (!TextUtils.isEmpty(url)) {
            // Loads the first action's URL; the countdown is stopped only when isPlaying reports
            // true.
            loadPage(url, true);
            if (isPlaying())
                stopTimer();
        }
    }

    @Override
    public boolean reset() {
        // The cover is hidden and the references are cleared only when the base reset succeeds,
        // yet true is returned either way. Nulling the timer and task makes the next setStatus
        // create a new pair.
        if (super.reset()) {
            countdownTimer = null;
            countdownTask = null;
            videoCover.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected void onDismissed() {
    }

    @Override
    protected void onEndAd() {
        stopTimer();
        if (videoView != null)
            videoView.stopPlayback();
    }

    @Override
    protected void onAdReady() {
        // Message 8 is sent only when adInitParams is set.
        if (adInitParams != null)
            adInitParams.sendEmptyMessage(8);
    }

    protected void setStatus(AdInfo info) {
        // The first call, or the first after stopTimer or reset, builds a new Timer and task and
        // schedules the task to run at once and then every frameInterval ms. A later call reuses
        // the running task, resetting it and reapplying the duration while holding the lock.
        if (countdownTimer == null || countdownTask == null) {
            countdownTimer = new Timer();
            countdownTask = new StartPageCountdownTask(this);
            applyDuration(info);
            countdownTimer.schedule(countdownTask, 0L, frameInterval);
        } else {
            lock.lock();
            try {
                countdownTask.reset();
                applyDuration(info);
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        } else {
            // A successful base prepare posts message 4 tagged with requestCount.
            messageHandler.sendMessage(messageHandler.obtainMessage(4, requestCount, 0, null));
            return true;
        }
    }

    @Override
    protected boolean show() {
        if (!super.show())
            return false;
        AdInfo adInfo = this.adInfo.getClickableAd();
        if (adInfo == null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            return true;
        }
        AdAction action = adInfo.getActions().get(0);
        String adPath = action.mediaUrl;
        int type = action.type;
        if (type == AdType.IMAGE) {
            // In image mode the countdown area uses the close listener; the TEXT branch gives it
            // the dismiss listener instead.
            countdownView.setOnClickListener(new StartPageCloseClickListener(this));
            // The available height leaves out 100 dp. On a 1080 x 1920 px screen where 100 dp is
            // 300 px, the height is 1620 and the aspect 1080/1620 ≈ 0.67, which the bitmap loader
            // receives.
            int mainHeight = DeviceInfo.getDisplayHeight(context) - DisplayUtil.dip2px(context, 100.0);
            int mainWidth = DeviceInfo.getDisplayWidth(context);
            float aspect = ((float) mainWidth) / ((float) mainHeight);
            Bitmap adBitmap = AdUtils.getBitmapByLocalPath(context, adPath, aspect);
            if (adBitmap != null) {
                adImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                adImage.setImageBitmap(adBitmap);
                adImage.setOnClickListener(new StartPageSkipClickListener(this));
                // The countdown starts only after the bitmap is shown; a failed decode posts
                // message 10 and starts no timer.
                setStatus(adInfo);
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            }
        } else {
            // The TEXT type plays a video: it hides the image, shows the VideoView and the parent
            // view, and lays a cover over the video.
            if (type == AdType.TEXT) {
                countdownView.setOnClickListener(new StartPageDismissClickListener(this));
                skipText.setText("\u8DF3\u8FC7");
                adImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                View parent = (View) getParent();
                if (parent != null)
                    parent.setVisibility(View.VISIBLE);
                // flag stays true unless a downloaded start logo whose mControl equals 3 decodes
                // into a bitmap.
                boolean flag = true;
                String logoUrl = ConfigUtil.getAppStartLogo(context);
                if (!TextUtils.isEmpty(logoUrl)) {
                    DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, AdUtils.getMtrFileCacheName(logoUrl));
                    if (downloadInfo != null && downloadInfo.mControl == 3) {
                        Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, downloadInfo.mFileName);
                        if (bitmap != null) {
                            videoCover.setImageBitmap(bitmap);
                            flag = false;
                        }
                    }
                }
                if (flag) // no downloaded start logo: plain white cover
                    videoCover.setImageDrawable(new ColorDrawable(Color.WHITE));
                videoCover.setVisibility(View.VISIBLE);
                // Message 10 is queued to arrive after 3000 ms whatever playback does. The
                // listeners below each hold this view, and the prepared listener also gets the ad
                // info.
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(10, requestCount, 0, null), 3000L);
                videoView.setOnPreparedListener(new StartPageVideoPreparedListener(this, adInfo));
                videoView.setOnCompletionListener(new StartPageVideoCompletionListener(this));
                videoView.setOnErrorListener(new StartPageVideoErrorListener(this));
                if (!TextUtils.isEmpty(adPath)) {
                    videoView.setVideoPath("file://" + adPath);
                    LogUtils.info("adlog: play video: file://" + adPath);
                } else {
                    videoView.setVideoURI(Uri.parse(action.getName()));
                    LogUtils.info("adlog: play video: " + action.getName());
                }
            } else {
                // Any type other than IMAGE or TEXT posts message 10 at once.
                messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            }
        }
        return true;
    }

}
