/*
 * Field holder for one footer logo row's title, subtitle, poster and divider views, tied to the
 * FooterLogoTemplate passed at construction.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class FooterLogoHolder {
    final FooterLogoTemplate template;
    TextView titleView;
    TextView subtitleView;
    AsyncImageView posterView;
    View divider;

    FooterLogoHolder(FooterLogoTemplate footerLogoTemplate) {
        this.template = footerLogoTemplate;
    }
}
