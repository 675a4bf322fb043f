/*
 * Opens the header template's popup window below the view that was tapped.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class HeaderPopupClickListener implements View.OnClickListener {
    final HeaderTemplate headerTemplate;
    
    HeaderPopupClickListener(HeaderTemplate headerTemplate) {
        this.headerTemplate = headerTemplate;
    }
    
    @Override
    public void onClick(View v) {
        // While popupWindow is still null the tap does nothing, rather than throwing.
        if (headerTemplate.popupWindow != null) {
            headerTemplate.popupWindow.showAsDropDown(v);
        }
    }
}
