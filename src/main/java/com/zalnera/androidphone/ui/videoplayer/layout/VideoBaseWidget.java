/*
 * Base for LinearLayout panels built from layouts. The constructor keeps the Context in a
 * protected field for subclasses, which find their child views in initViews.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 播放器上弹出的面板：由布局生成，持有 context，子类在 initViews 里找自己的子视图
 */
public abstract class VideoBaseWidget extends LinearLayout {

    protected Context context;

    public VideoBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The constructor does not call this, so the owner calls it after inflation.
     */
    public abstract void initViews();
}
