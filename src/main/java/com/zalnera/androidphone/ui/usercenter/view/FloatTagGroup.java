/*
 * Stacks two full-size children in a FrameLayout: an ImageView loaded through Universal Image
 * Loader, and a centred horizontal row of TextView tags above it. tags mirrors the text of each
 * child that addTag creates, so callers can compare with hasSameTags before rebuilding. Clicks and
 * long clicks on any tag report the tag's text to the optional listener. startAnimating must be
 * called after the tags are added.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心头部：背景图上浮动显示的兴趣标签，点击标签交给 OnTagActionListener。
 */
public class FloatTagGroup extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    private final ImageView backgroundView;
    private final LinearLayout tagLayout;
    private final List<String> tags = new ArrayList<String>();
    private OnTagActionListener listener;

    public FloatTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the tag row, added second, draws on top of it.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tagLayout = new LinearLayout(context);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setGravity(Gravity.CENTER);
        addView(tagLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTagActionListener(OnTagActionListener listener) {
        this.listener = listener;
    }

    // 支持 http 地址和 "drawable://资源id"
    public void setBackgroundUrl(String url) {
        ImageLoader.getInstance().displayImage(url, backgroundView);
    }

    public boolean hasSameTags(List<String> other) {
        // When no tags are shown the result is false, even for an empty incoming list, so callers
        // treat it as a change.
        return other != null && tags.equals(other)
                && !tags.isEmpty();
    }

    public void removeAllTags() {
        // The list and the child views are cleared together to stay in step.
        tags.clear();
        tagLayout.removeAllViews();
    }

    // fontSize 以像素计
    public void addTag(String text, int fontSize) {
        TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // Horizontal padding is a third of the font size on each side, using integer division; for
        // example, 30 px or 31 px text both get 10 px.
        tagView.setPadding(fontSize / 3, 0, fontSize / 3, 0);
        tagView.setOnClickListener(this);
        tagView.setOnLongClickListener(this);
        tagLayout.addView(tagView);
        tags.add(text);
    }

    // 标签上下轻轻浮动，相邻标签方向相反
    public void startAnimating() {
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            // The offset is 6 dp, positive for even indexes and negative for odd ones; density 2
            // gives ±12 px, so neighbouring tags move in opposite directions.
            float distance = (i % 2 == 0 ? 1 : -1) * getResources().getDisplayMetrics().density * 6;
            TranslateAnimation animation = new TranslateAnimation(0, 0, -distance, distance);
            // Each later tag is 200 ms slower (tag 2 takes 1900 ms per sweep), so the tags drift
            // out of step. Only tags present now are animated; tags added later stay still until
            // this is called again.
            animation.setDuration(1500 + i * 200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            tagLayout.getChildAt(i).startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast holds because this listener is attached only to the TextViews that addTag
            // creates.
            listener.onTagClick(((TextView) v).getText().toString());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onTagLongClick(((TextView) v).getText().toString());
        }
        // Returns true even without a listener, so the long press is consumed and no click follows
        // it.
        return true;
    }
}
