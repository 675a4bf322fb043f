/*
 * Caches the child views of one titbit row, so DramaTitbitAdapter.getView looks them up only when
 * the row is first inflated; the holder travels in the row's tag.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TitbitViewHolder {
    RelativeLayout container;
    AsyncImageView coverImage;
    TextView time;
    TextView dramaName;
    TextView watchNum;
    LinearLayout playNumLayout;
}
