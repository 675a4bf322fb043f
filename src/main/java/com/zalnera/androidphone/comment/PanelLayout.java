/*
 * LinearLayout for the emotion panel whose height follows KeyboardUtil.getPanelHeight. When the
 * height differs, it posts a PanelHeightUpdater. Setting hideOnMeasure makes the next measure pass
 * mark it GONE and measure it at 0×0. setVisibility ignores calls that would not change visibility
 * and, while visibilityLocked is set, ignores requests to become VISIBLE.
 */
package com.zalnera.androidphone.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;

public class PanelLayout extends LinearLayout {

    private boolean hideOnMeasure = false;

    private boolean panelVisible = true;
    private boolean visibilityLocked = false;

    public PanelLayout(Context context) {
        super(context);
        init();
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public PanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        refreshHeight();
    }

    public void refreshHeight() {
        // The check is skipped in the layout editor. The update is posted so it runs later on the
        // UI thread rather than inside construction.
        if (!isInEditMode() && (getHeight() != KeyboardUtil.getPanelHeight(getContext()))) {
            post(new PanelHeightUpdater(this));
        }
    }

    public void setVisibilityLocked(boolean visibilityLocked){
        this.visibilityLocked = visibilityLocked;
    }
    public void setPanelVisible(boolean panelVisible) {
        this.panelVisible = panelVisible;
        if (this.panelVisible) {
            // Calling super bypasses this class's setVisibility, so the panel is made visible even
            // while visibilityLocked is set.
            super.setVisibility(VISIBLE);
        }
    }

    public void setHideOnMeasure(boolean hide) {
        hideOnMeasure = hide;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hideOnMeasure) {
            // This call goes through the override below; the zero EXACTLY specs then make this
            // pass measure the panel at 0×0.
            setVisibility(GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // hideOnMeasure is cleared on any VISIBLE request, even one the lock then ignores.
            hideOnMeasure = false;
        }
        // The lock blocks only VISIBLE; GONE and INVISIBLE still apply.
        if(visibility != getVisibility() && !(visibilityLocked && visibility == VISIBLE)){
            super.setVisibility(visibility);
        }
    }
}
