package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文艺集ViewHolder
 */
class TextDramaViewHolder {
    /**
     * 分集标题
     */
    TextView titleView;
    /**
     * 状态角标
     */
    ImageView iconView;
}
