/*
 * Callbacks from FloatTagGroup, each passing the tapped tag's displayed text.
 */
package com.zalnera.androidphone.ui.usercenter.view;

/**
 * 兴趣标签的点击和长按
 */
public interface OnTagActionListener {
    void onTagClick(String text);

    void onTagLongClick(String text);
}
