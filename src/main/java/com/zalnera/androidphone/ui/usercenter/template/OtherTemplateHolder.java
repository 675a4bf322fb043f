/*
 * Holds the image, title and subtitle views of one UsercenterOtherTemplateView card, stored as the
 * inflated child's tag so updateData can find them.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class OtherTemplateHolder {

    public AsyncImageView image;
    public TextView title;
    public TextView subTitle;
    final UsercenterOtherTemplateView view;

    public OtherTemplateHolder(UsercenterOtherTemplateView v) {
        view = v;
    }
}
