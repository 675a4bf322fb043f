/*
 * Holds the version title, the update row with its text and icon, and the owning VersionTemplate,
 * tagged on the inflated row.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.TextView;

public class VersionTemplateHolder {

    public TextView titleText;
    public View updateView;
    public TextView updateText;
    public View updateIcon;
    final VersionTemplate owner;

    public VersionTemplateHolder(VersionTemplate aVersionTemplate) {
        owner = aVersionTemplate;
    }
}
