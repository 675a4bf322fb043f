/*
 * Base view that keeps the playback controller's current mode and title for subclasses. It draws
 * nothing itself, and the mode checks are plain comparisons against controllerMode.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 播放控制层的基类：记录当前的控制模式（半屏、全屏、电台）和标题
 */
public class MediaControllerBase extends RelativeLayout {

    /**
     * 控制模式
     */
    public enum ControllerMode {
        NONE, HALF, FULL, RAIDO
    }

    protected ControllerMode controllerMode = ControllerMode.NONE;

    protected String title;

    public MediaControllerBase(Context context) {
        super(context);
    }

    public MediaControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 切换模式，返回模式是否变化
     */
    public boolean applyMode(ControllerMode mode) {
        // null and a repeat of the current mode are rejected, so a true result always means
        // controllerMode has just changed.
        if (mode == null || mode == controllerMode) {
            return false;
        }
        controllerMode = mode;
        return true;
    }

    public ControllerMode getControllerMode() {
        return controllerMode;
    }

    public boolean isFullMode() {
        return controllerMode == ControllerMode.FULL;
    }

    public boolean isHalfMode() {
        return controllerMode == ControllerMode.HALF;
    }

    public boolean isRadioMode() {
        return controllerMode == ControllerMode.RAIDO;
    }

    /**
     * Full screen here means FULL mode only; HALF, RAIDO and NONE all count as not full screen.
     */
    public boolean isFullScreen() {
        return isFullMode();
    }

    /**
     * Only stores the title; this class shows nothing with it.
     */
    public void showTitle(String title) {
        this.title = title;
    }
}
