/*
 * Shared base for page ads, where each lifecycle override runs the BaseAdView step first and stops
 * if that step fails. init builds an AdLoader that posts to the messageHandler created in the
 * constructor, and load starts the loader's material task for the current requestCount.
 * showPageAdOf lets the message handler run the first ad's material check. Subclasses display the
 * clickable ad in show, open its URL in loadContent via loadPage or showPage, and react in
 * onEndAd, which stop calls. reset clears the loader, the selector and both flags.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.MacUrlSender;
import com.zalnera.android.ad.player.AdEventHandler;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.player.AdTimerHandler;
import com.zalnera.android.ad.vast.AdMonitorThread;
import com.zalnera.android.ad.vast.AdSelector;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.download.AdLoader;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

public abstract class PageAdView extends BaseAdView {
    protected AdSelector adInfo;
    /**
     * loaded is cleared by load and reset. ready is what isPlaying returns and is cleared by
     * reset. Both are package-private, so other classes in this package can set them.
     */
    boolean loaded;
    /**
     * Shared with the AdLoader built in init, so loader results and this view's own messages pass
     * through one handler.
     */
    protected AdEventHandler messageHandler;
    /**
     * Exists only between init and reset. load and the material check both depend on it.
     */
    private AdLoader pageLoader;
    boolean ready;
    private AdWebView webView;

    public PageAdView(Context context) {
        super(context);
        this.loaded = false;
        this.ready = false;
        this.messageHandler = new AdEventHandler(new PageAdMessageHandler(this));
    }

    // Lets the message handler start the material check of the first ad.
    static void showPageAdOf(PageAdView view) {
        view.showPageAd();
    }

    private void showPageAd() {
        // Checks the first ad's material for the current requestCount. A missing first ad is only
        // logged, and no message is sent.
        AdInfo firstAd = this.adInfo.getFirstAd();
        if (firstAd != null) {
            this.pageLoader.checkMaterial(this.requestCount, firstAd, true);
        } else {
            LogUtils.error("adlog: should never happen!");
        }
    }

    /**
     * Sends nothing unless both the selector and a clickable ad exist. "start" and "end" also send
     * act=0 and act=1. For example, "end" sends act=1 plus every "end" tracking URL, with the mac
     * placeholder replaced. The click flag is true only for "click". event must not be null.
     */
    protected void trackEvent(String event) {
        if (this.adInfo != null) {
            List<String> trackingUrls = this.adInfo.getTrackingUrls(event);
            AdInfo clickableAd = this.adInfo.getClickableAd();
            if (clickableAd != null) {
                if (event.equals("start")) {
                    new MacUrlSender(this.context, clickableAd.getSource(), "&act=0").start();
                } else if (event.equals("end")) {
                    new MacUrlSender(this.context, clickableAd.getSource(), "&act=1").start();
                }
                boolean isClick = event.equals("click");
                for (String url : trackingUrls) {
                    // The creative logoUrl of the clickable ad accompanies every monitor call.
                    AdMonitorThread.sendMonitors(this.context, null, AppUtils.replaceMacPlaceholder(url, this.context), clickableAd.getCreative().logoUrl, isClick);
                }
            }
        }
    }

    /**
     * Replaces webView with a new AdWebView on every call. The page is attached under the
     * activity's content view through a PageAdAnimator; if that view is missing, nothing is shown.
     * Fullscreen is turned off before the URL is handled, and bindKeys adds the web view's key
     * listener.
     */
    protected void loadPage(String url, boolean bindKeys) {
        this.webView = new AdWebView(this.context);
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        if (viewGroup != null) {
            setFullscreen(false);
            this.webView.handleUrl(url, new PageAdAnimator(this, viewGroup));
            if (bindKeys) {
                this.webView.bindKeyListener();
            }
        }
    }

    @Override
    protected boolean stop(int gotoWhat) {
        // Status is read before super.stop, so the REQUESTING check sees the state from before the
        // stop. Pending loader tasks are cancelled only in that state, and onEndAd runs on every
        // successful stop.
        PlayerState playerState = this.status;
        if (!super.stop(gotoWhat)) {
            return false;
        }
        if (playerState == PlayerState.REQUESTING && this.pageLoader != null) {
            this.pageLoader.cancelTasks();
        }
        onEndAd();
        return true;
    }

    @Override
    public boolean init(AdRequest adRequest, AdTimerHandler adTimerHandler, AdPlayerCallback adPlayerCallback) {
        if (!super.init(adRequest, adTimerHandler, adPlayerCallback)) {
            return false;
        }
        // The loader is built only after super.init succeeds, and it posts to the shared
        // messageHandler.
        this.pageLoader = new AdLoader(this.context, adRequest, this.messageHandler);
        return true;
    }

    @Override
    protected boolean start(boolean force) {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    protected void showPage(String url) {
        loadPage(url, false);
    }

    @Override
    public boolean load() {
        if (!super.load()) {
            LogUtils.error("adlog:can load page ad for wrong ad status - " + this.status.name());
            return false;
        } else {
            // Clears loaded and then starts the material task tagged with requestCount. This needs
            // the pageLoader from init, because reset sets it to null.
            this.loaded = false;
            this.pageLoader.startMtrTask(this.requestCount);
            return true;
        }
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        AdInfo clickableAd = this.adInfo.getClickableAd();
        // Without a clickable ad, message 4 is still sent, but prepare returns false.
        if (clickableAd == null) {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(4, this.requestCount, 0, null));
            return false;
        }
        // Message 4 is sent only for an IMAGE or VIDEO first action. Any other type sends nothing,
        // yet prepare still returns true.
        int i = clickableAd.getActions().get(0).type;
        if (i == com.zalnera.android.ad.AdType.IMAGE) {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(4, this.requestCount, 0, null));
        } else if (i == com.zalnera.android.ad.AdType.VIDEO) {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(4, this.requestCount, 0, null));
        }
        return true;
    }

    @Override
    protected boolean pause() {
        LogUtils.info("adlog: pause ad~");
        return true;
    }

    protected abstract void onAdReady();

    protected abstract void onDismissed();

    protected abstract void onEndAd();

    @Override
    protected boolean reset() {
        if (!super.reset()) {
            return false;
        }
        // After this, init must run again before load can start a material task.
        this.pageLoader = null;
        this.adInfo = null;
        this.loaded = false;
        this.ready = false;
        return true;
    }

    protected abstract void loadContent();

    @Override
    public boolean isPlaying() {
        return this.ready;
    }
}
