package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 数字集ViewHolder
 */
class NumDramaViewHolder {
    /**
     * 分集标题
     */
    TextView titleView;
    /**
     * 状态角标
     */
    ImageView iconView;
    /**
     * 可缓存视频标示
     */
    ImageView downloadIconView;
}
