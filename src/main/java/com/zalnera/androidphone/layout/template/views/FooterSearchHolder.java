/*
 * Field holder for one footer search row: its divider, title, time and count text, and a container
 * for tag views, bound to its FooterSearchTemplate.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class FooterSearchHolder {
    final FooterSearchTemplate template;
    View divider;
    TextView titleView;
    TextView timeView;
    TextView countView;
    LinearLayout tagsContainer;

    FooterSearchHolder(FooterSearchTemplate footerSearchTemplate) {
        this.template = footerSearchTemplate;
    }
}
