package com.zalnera.androidphone.ad.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.player.AdTimerHandler;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdUrl;
import com.zalnera.android.ad.vast.model.LevelConstants;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

/**
 * Pre-roll VAST ad view. The constructor inflates its layout and starts it hidden; show() makes it
 * visible only once the current node's content is ready.
 */
public class PreRollVastAdView extends VastAdView {
    private ImageView adImage;

    private View backButton;
    boolean muted = true;
    AudioManager audioManager;
    private ImageView voiceButton;
    TextView skipText;
    private View skipButton;
    View detailButton;
    private ImageView screenSwitchButton;
    Context context2;

    public PreRollVastAdView(Context context) {
        super(context);
        this.context2 = context;

        // Inflates the layout and binds every view and the AudioManager, so it must run before any
        // other method touches them.
        reportPrepared();
    }

    void fillTaskFields(AdNode node) {
        // Only non-linear nodes are handled here; null or other nodes leave the sound state
        // untouched.
        if (node == null || node.duration != ModeConstants.MODE_NON_LINEAR)
            return;

        // node.linear can only stay true while muted is true; once muted is false, every later
        // node gets linear == false.
        node.linear = muted && node.linear;
        LogUtils.info("adlog: set ad mute: " + node.linear);

        // Clears any existing mute before applying the final state. The stream is audible and the
        // icon shows soundmax when node.linear is true.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !node.linear);
        voiceButton.setImageResource(node.linear ? R.drawable.soundmax : R.drawable.soundless);
    }

    /**
     * Despite its name, this only sets control visibility. LEVEL_HIGH hides every control; any
     * other level shows them, following screenMode and showScreenSwitch.
     */
    private void sendPlayErrorLog(int sequenceNumber) {
        if (sequenceNumber == LevelConstants.LEVEL_HIGH) {
            backButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            screenSwitchButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);

            // screenMode 0 is what onControllerModeChanged sets for ControllerMode.FULL, so the
            // switch icon then offers the half-screen mode.
            if (adManager.screenMode == 0) {
                detailButton.setVisibility(View.VISIBLE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);
            } else {
                detailButton.setVisibility(View.GONE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);
            }

            if (adManager.showScreenSwitch) {
                screenSwitchButton.setVisibility(View.VISIBLE);
            } else {
                screenSwitchButton.setVisibility(View.GONE);
            }

        }
    }

    private void reportPrepared() {
        LayoutInflater inflater = (LayoutInflater) context2
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vastad_preroll_layout, this);
        // Stays hidden until show() succeeds.
        setVisibility(View.GONE);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        adImage = (ImageView) findViewById(R.id.image_ad);
        backButton = findViewById(R.id.ad_back_btn);
        voiceButton = (ImageView) findViewById(R.id.ad_voice_btn);
        skipText = (TextView) findViewById(R.id.ad_skip_text);
        skipButton = findViewById(R.id.ad_skip_btn);
        detailButton = findViewById(R.id.ad_detail_btn);
        screenSwitchButton = (ImageView) findViewById(R.id.ad_screen_switch);
        voiceButton.setOnClickListener(new PreRollMuteListener(this));
        skipText.setOnClickListener(new PreRollActionListener(this));
        backButton.setOnClickListener(new PreRollErrorListener(this));
        screenSwitchButton.setOnClickListener(new PreRollControlsToggleListener(this));
        detailButton.setOnClickListener(new PreRollSkipClickListener(this));
        setOnClickListener(new PreRollReplayClickListener(this));
    }

    /**
     * A user who is not logged in gets a dialog with VIP and login options instead of skipping. A
     * logged-in user gets the stream unmuted and message 9 sent.
     */
    final void onSkipClicked() {
        AccountManager.sendEventNoWarning(activity, "player_skip_ad");
        // 跳过广告处理,判断是否登录
        if (!AccountPreferences.getLogin(getContext())) {
            Dialog skipAdDialog = new Dialog(activity, R.style.dim_back_dialog);
            skipAdDialog.setContentView(R.layout.skip_ad_dialog);
            skipAdDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = skipAdDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER | Gravity.CENTER;
            skipAdDialog.findViewById(R.id.getvip).setOnClickListener(new VipOpenClickListener(this));
            skipAdDialog.findViewById(R.id.login).setOnClickListener(new FastLoginClickListener(this, skipAdDialog));
            skipAdDialog.show();
        } else {
            // Restores sound before the skip, since the ad may have left the music stream muted.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            adInitParams.sendEmptyMessage(9);
        }
    }

    /**
     * Does nothing when the detail button was not found. The back button is only made visible in
     * FULL mode and is never hidden here.
     */
    public void onControllerModeChanged(ControllerMode mode) {
        if (detailButton != null) {
            if (mode == ControllerMode.FULL) {
                detailButton.setVisibility(View.VISIBLE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);
                adManager.screenMode = 0;
                backButton.setVisibility(View.VISIBLE);
            } else {
                detailButton.setVisibility(View.GONE);
                screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);
                adManager.screenMode = 1;
            }
        }
    }

    @Override
    protected int getAdDuration() {
        return 1;
    }

    @Override
    public boolean stop(int what) {
        // Hides the view only when the base class accepted the stop.
        if (super.stop(what)) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void resetPlayCount() {
        // Puts back the default muted flag and unmutes the stream, so audio is not left muted
        // after the ad.
        setVisibility(View.GONE);
        muted = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public boolean init(AdRequest request, AdTimerHandler handler, AdPlayerCallback callback) {
        if (super.init(request, handler, callback)) {
            // A first request (retryCount 0) starts in screenMode 0; any retry uses 1.
            if (request.retryCount == 0) {
                adManager.screenMode = 0;
            } else {
                adManager.screenMode = 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean show() {
        // Every failure after super.show() posts message 10 and returns false.
        // adCallback.onAdComplete() runs before the node is rendered.
        if (super.show()) {
            if (vastManager == null) {
                LogUtils.error("adlog: never happen, show ad can not be null");
                handler.sendEmptyMessage(10);
                return false;
            }

            if (adCallback != null)
                adCallback.onAdComplete();

            AdNode node = vastManager.getCurrentAd();
            if (node != null) {
                // Controls are set before fillTaskFields, which then updates the voice button
                // icon.
                sendPlayErrorLog(node.sequenceNumber);
                fillTaskFields(node);

                if (node.duration == ModeConstants.MODE_LINEAR) {
                    // For linear nodes the image is read from the local path held in errorMessage.
                    String path = node.errorMessage;
                    Bitmap bitmap = AdUtils.getBitmapByLocalPath(context2, path);
                    if (bitmap == null) {
                        // A missing bitmap is reported as IMAGE_NOT_DOWNLOAD, with requestCount as
                        // arg1, before giving up.
                        ErrorBipLog errorLog = (ErrorBipLog) createAdReport(true);
                        errorLog.setErrorType(AdErrorCode.IMAGE_NOT_DOWNLOAD.getCode());
                        handler.sendMessage(handler.obtainMessage(10,
                                requestCount, 0, errorLog));
                        return false;
                    }
                    adImage.setVisibility(View.VISIBLE);
                    adImage.setImageBitmap(bitmap);
                } else if (node.duration == ModeConstants.MODE_NON_LINEAR) {
                    adImage.setVisibility(View.GONE);
                    adCallback.onAdPause();
                } else {
                    // Node types other than linear and non-linear are rejected with a null
                    // payload.
                    handler.sendMessage(handler.obtainMessage(10,
                            requestCount, 0, null));
                    return false;
                }
                // Made visible only after the branch above has prepared the content.
                setVisibility(View.VISIBLE);
                startTimer(node);
            } else {
                LogUtils.error("adlog: never happen, show ad can not be null");
                handler.sendEmptyMessage(10);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onAdPlayed(int restSeconds) {
        // The countdown is posted to the UI thread, and is dropped when no activity is attached.
        if (activity != null)
            activity.runOnUiThread(new JumpCountdownRunnable(this, restSeconds));
    }

    @Override
    protected void onPlayStart() {
    }

    @Override
    protected void onPlayEnd() {

    }

    @Override
    protected void onPlayError() {
        // Only the first URL of the current node is used. Playback pauses only when that URL is
        // non-empty and a web ad is opened.
        AdNode node = vastManager.getCurrentAd();
        if (node != null) {
            List<AdUrl> urls = node.urls;
            if (urls != null && !urls.isEmpty()) {
                String url = urls.get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    showWebAd(url);
                    pause();
                }
            }
        }

    }

    @Override
    protected void onAdStopped() {
        // Same cleanup as resetPlayCount, except the view's visibility is left as it is.
        muted = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public boolean reset() {
        if (super.reset()) {
            // The muted flag resets only when the base reset succeeded.
            muted = true;
            return true;
        }
        return false;
    }


}
