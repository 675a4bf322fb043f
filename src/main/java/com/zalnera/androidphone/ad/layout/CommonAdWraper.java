package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.player.AdEventLogger;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.player.AdTimerHandler;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.styleable.StyleableIds;

/**
 * Holds at most one ad view, chosen by adType, and forwards calls to it. Every public method
 * returns false while no ad view exists.
 */
public class CommonAdWraper extends RelativeLayout {

    private BaseAdView adView;
    private Activity activity;
    private Context context;
    private String adType;
    private boolean callbacksEnabled;
    AdEventLogger adCallback;

    private AdTimerHandler callbackWrapper;

    public CommonAdWraper(Context context, AttributeSet set) {
        super(context, set);
        callbackWrapper = new AdTimerHandler(new CommonAdHandler(this));
        this.context = context;
        // Index 0 is read as the ad slot type. Index 1 is the callback switch, which is true when
        // the attribute is absent.
        TypedArray styledAttrs = context.obtainStyledAttributes(set, StyleableIds.AdWrapper);
        this.adType = styledAttrs.getString(0);
        this.callbacksEnabled = styledAttrs.getBoolean(1, true);
        // Recycling returns the array to the shared pool, so every attribute has to be read before
        // this line.
        styledAttrs.recycle();
    }

    public CommonAdWraper(Context context, String adType) {
        super(context);
        callbackWrapper = new AdTimerHandler(new CommonAdHandler(this));
        this.context = context;
        this.adType = adType;
    }

    /**
     * The view is built only once. Later calls return the existing view, and an unknown adType
     * leaves adView null with nothing added.
     */
    private BaseAdView createAdView(Context context, String adType) {
        if (adView == null) {
            if (AdSlot.preRoll.equals(adType))
                adView = new PreRollVastAdView(context);
            else if (AdSlot.midRoll.equals(adType))
                adView = new PauseVastAdView(context);
            else if (AdSlot.overlay.equals(adType))
                adView = new StartPageAdView(context);
            else if (AdSlot.splash.equals(adType))
                adView = new ExitPageAdView(context);
            else if (AdSlot.banner.equals(adType))
                adView = new FloatPageAdView(context);
            else if (AdSlot.detail.equals(adType))
                adView = new SearchPageAdView(context);
            else if(AdSlot.pauseRoll.equals(adType))
                adView =  new PlayLogoVastAdView(context);

            if (adView != null) {
                // -1, -1 are MATCH_PARENT, so the ad view fills the wrapper.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                addView(adView, layoutParams);
                requestLayout();
                // This passes whatever activity initAd stored just before calling here.
                adView.setActivity(activity);
            }
        }
        return adView;
    }

    final void hideAdView() {
        setVisibility(View.GONE);
        requestLayout();
    }

    public void setControllerMode(ControllerMode controllerMode) {
        // The cast holds because adType never changes after construction, and the preRoll slot
        // always builds a PreRollVastAdView.
        if (adView != null && AdSlot.preRoll.equals(adType)) {
            ((PreRollVastAdView) adView).onControllerModeChanged(controllerMode);
        }
    }

    public boolean loadAd() {
        LogUtils.info("adlog: start to load ad");
        return adView == null ? false : adView.load();
    }

    public boolean stopAd(int gotoWhat) {
        LogUtils.info("adlog: stop ad");
        // The wrapper hides only when the ad view accepted the stop.
        if (adView == null || !adView.stop(gotoWhat)) {
            return false;
        }
        hideAdView();
        return true;
    }

    /**
     * Stores the activity before creating the view, because createAdView hands it to the new view.
     * With callbacks disabled, the player callback is dropped but the timer handler is still
     * passed.
     */
    public boolean initAd(Activity activity, AdRequest adRequest,
                          AdEventLogger adLogger, AdPlayerCallback callback) {
        LogUtils.info("adlog: init ad");
        this.activity = activity;
        adView = createAdView(context, adType);
        if (adView != null) {
            adCallback = adLogger;
            if (!callbacksEnabled) {
                callback = null;
            }
            return adView.init(adRequest, callbackWrapper, callback);
        }
        return false;
    }

    /**
     * Any status other than IDLE, STOP or ERROR counts as playing, including states before
     * playback begins.
     */
    public boolean isAdPlaying() {
        return (adView == null || adView.getStatus() == PlayerState.IDLE
                || adView.getStatus() == PlayerState.STOP || adView
                .getStatus() == PlayerState.ERROR) ? false : true;
    }

    /**
     * A missing view counts as stopped. IDLE does not.
     */
    public boolean isAdStopped() {
        return (adView == null
                || adView.getStatus() == PlayerState.STOP || adView
                .getStatus() == PlayerState.ERROR)? true : false;
    }

    /**
     * A view that is playing is switched to fullscreen and false is returned. Otherwise
     * start(true) decides the result.
     */
    public boolean togglePause() {
        if (adView == null) {
            return false;
        }
        if (adView.isPlaying()) {
            adView.setFullscreen(true);
            return false;
        }
        return adView.start(true);
    }

    /**
     * Whether the ad is on screen (playing or paused).
     */
    public boolean isShowing() {
        return isAdPlaying();
    }

    /**
     * State 0 puts the wrapper back to its initial state.
     */
    public void setState(int state) {
        if (state == 0) {
            resetAd();
        }
    }

    public boolean isAdReady() {
        return adView == null ? false : adView.isPlaying();
    }

    public boolean isAdActive() {
        // This calls pause() on the ad view, so asking the question pauses it. The answer is
        // whatever pause returns.
        return adView == null ? false : adView.pause();
    }

    public boolean skipAd() {
        LogUtils.info("adlog: skip ad");
        // The logger hears onStop only after the view accepted the skip code.
        if (adView == null || !adView.stop(AdErrorCode.SKIP_AD.getCode())) {
            return false;
        }
        hideAdView();
        if (this.adCallback != null) {
            this.adCallback.onStop();
        }
        return true;
    }

    public boolean resetAd() {
        LogUtils.info("adlog: reset ad module");
        if (adView == null || !adView.reset()) {
            return false;
        }
        // The logger is dropped so a later skipAd after reset does not notify it.
        adCallback = null;
        hideAdView();
        return true;
    }
}
