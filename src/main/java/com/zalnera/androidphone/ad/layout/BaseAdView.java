/*
 * Base view for ad players, driven by a status state machine in which every change is made under
 * statusLock. The normal path is IDLE, init to INITED, load to REQUESTING, prepare to PREPAREING,
 * then show from PREPARED to PLAYING. stop moves to STOP, and reset returns from STOP or ERROR to
 * IDLE. Each transition logs and returns false when the current status does not allow it.
 * playStatus records the requested play or pause separately, so pause and start still succeed
 * during stages before playback.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.player.AdTimerHandler;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract  class BaseAdView extends RelativeLayout {
    protected Context context;
    protected Activity activity;
    protected AdRequest adManager;
    protected AdTimerHandler adInitParams;
    protected AdPlayerCallback adCallback;
    protected AdPlayerAdapter adListener;
    protected PlayerState status;
    /**
     * The requested play state, which is either PLAYING or PAUSE; it can differ from status while
     * an ad is still loading.
     */
    protected PlayerState playStatus;
    protected Lock statusLock;
    /**
     * Counts successful load() calls; reset() does not clear it.
     */
    protected int requestCount;
    private boolean fullscreen;

    public BaseAdView(Context context) {
        super(context);
        status = PlayerState.IDLE;
        playStatus = PlayerState.PLAYING;
        statusLock = new ReentrantLock();
        requestCount = 0;
        fullscreen = false;
        this.context = context;
    }

    public PlayerState getStatus() {
        return status;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets any status without the checks the transition methods make. Nothing here moves status to
     * PREPARED, so show() needs a caller to do so through this method.
     */
    protected void setStatus(PlayerState status) {
        statusLock.lock();
        try {
            this.status = status;
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Allowed from every status except STOP and ERROR, including IDLE; calling it twice returns
     * false the second time.
     */
    protected boolean stop(int value) {
        statusLock.lock();
        try {
            if ((this.status == PlayerState.STOP) || (this.status == PlayerState.ERROR)) {
                LogUtils.error("adlog: can not stop ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.STOP;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Succeeds only from IDLE, so a used view must be reset before it can be initialised again.
     */
    public boolean init(AdRequest adManager, AdTimerHandler adInitParams, AdPlayerCallback adCallback) {
        statusLock.lock();
        try {
            if (this.status != PlayerState.IDLE) {
                LogUtils.error("adlog: can not init ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.INITED;
                this.adManager = adManager;
                this.adInitParams = adInitParams;
                this.adCallback = adCallback;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * From PAUSE, both fields return to PLAYING. From a stage before playback, such as REQUESTING,
     * only playStatus changes. From IDLE, STOP, ERROR, or from PLAYING itself, it returns false.
     */
    protected boolean start(boolean force) {
        statusLock.lock();
        try {
            if (this.status == PlayerState.PAUSE) {
                status = PlayerState.PLAYING;
                playStatus = PlayerState.PLAYING;
                return true;
            }
            if ((this.status != PlayerState.IDLE) && (this.status != PlayerState.STOP) && (this.status != PlayerState.ERROR) && (this.status != PlayerState.PLAYING)) {
                playStatus = PlayerState.PLAYING;
                return true;
            } else {
                LogUtils.error("adlog: can not start ad module for wrong status stage - " + this.status.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    protected boolean load() {
        statusLock.lock();
        try {
            if (this.status != PlayerState.INITED) {
                LogUtils.error("adlog: can not load ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.REQUESTING;
                requestCount += 1;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    protected boolean prepare() {
        statusLock.lock();
        try {
            // ADFINISH and ADERROR are allowed too, so a following ad can be prepared after one
            // finishes or fails.
            if ((this.status != PlayerState.REQUESTING) && (this.status != PlayerState.ADFINISH) && (this.status != PlayerState.ADERROR)) {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.PREPAREING;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    protected boolean show() {
        statusLock.lock();
        try {
            if (this.status != PlayerState.PREPARED) {
                LogUtils.error("adlog: can not show ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.PLAYING;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Always false at this level.
     */
    public boolean isPlaying() {
        return false;
    }

    public String getAdType() {
        return adManager != null ? adManager.getSlotId() : null;
    }

    /**
     * Mirrors start(). From PLAYING, both fields become PAUSE. From a stage before playback, only
     * playStatus changes. From IDLE, STOP, ERROR, or from PAUSE itself, it returns false.
     */
    protected boolean pause() {
        statusLock.lock();
        try {
            if (status == PlayerState.PLAYING) {
                status = PlayerState.PAUSE;
                playStatus = PlayerState.PAUSE;
                return true;
            } else if ((status != PlayerState.IDLE) && (status != PlayerState.STOP) && (status != PlayerState.ERROR) && (status != PlayerState.PAUSE)) {
                playStatus = PlayerState.PAUSE;
                return true;
            } else {
                LogUtils.error("adlog: can not pause ad module for wrong status stage - " + this.status.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }
    }

    protected boolean reset() {
        statusLock.lock();
        try {
            // Only a stopped or failed view can be reset. The fields from init and adListener are
            // cleared, while requestCount, fullscreen and activity are kept.
            if ((this.status != PlayerState.STOP) && (this.status != PlayerState.ERROR)) {
                LogUtils.error("adlog: can not reset ad module for wrong status stage - " + this.status.name());
                return false;
            } else {
                status = PlayerState.IDLE;
                this.playStatus = PlayerState.PLAYING;
                adManager = null;
                adInitParams = null;
                adCallback = null;
                adListener = null;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }
}
