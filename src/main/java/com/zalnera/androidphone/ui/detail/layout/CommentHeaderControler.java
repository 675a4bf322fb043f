/*
 * Wraps one FrameLayout that is added once as a non-selectable ListView footer and swaps the
 * status view it holds. addFooter() must run once for the footer to appear at all; every setter
 * funnels into setFooterContent(), which always clears the old child before adding the new one.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 评论列表底部的状态区（空、没有更多、加载中）：列表只加一次 footer，之后只换其中的内容。
 */
public class CommentHeaderControler {

    private Context context;
    private ListView listView;
    private FrameLayout footer;

    public CommentHeaderControler(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        footer = new FrameLayout(context);
    }

    public void addFooter() {
        // Passing false for isSelectable makes the footer row non-selectable, so the list does not
        // treat it as a clickable item.
        listView.addFooterView(footer, null, false);
    }

    /**
     * view 为 null 时清空底部区域。
     */
    public void setFooterContent(View view) {
        footer.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so a status view is detached from its current
            // container first; otherwise addView would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            footer.addView(view);
        }
    }

    public void setFooterView(View view) {
        setFooterContent(view);
    }

    public void setStateView(View view) {
        setFooterContent(view);
    }

    public void showFooter(View view) {
        setFooterContent(view);
    }

    public void bind(View view) {
        setFooterContent(view);
    }

    public void clearFooter() {
        setFooterContent(null);
    }
}
