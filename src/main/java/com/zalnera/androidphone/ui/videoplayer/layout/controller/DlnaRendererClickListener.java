/*
 * List item handler for the DLNA renderer picker. It tags the tapped row with the matching
 * RenderDeviceInfo from the widget's adapter, passes the row to the supplied click listener, and
 * closes the panel's DLNA dialog.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoDLNAWidget;

class DlnaRendererClickListener implements AdapterView.OnItemClickListener {
    
    DlnaRendererClickListener(PlayerPanelController panel, VideoDLNAWidget widget, View.OnClickListener click) {
        this.panel = panel;
        
        this.widget = widget;
        this.listener = click;
    }

    final PlayerPanelController panel;
    
    final VideoDLNAWidget widget;
    final View.OnClickListener listener;
    
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        final DMCRenderListAdapter adapter = widget.getRenderAdapter();
        if (adapter != null) {
            // The device reaches the listener only as the view tag, so the tag has to be set
            // before onClick. With no adapter, the tap is ignored and the dialog stays open.
            view.setTag((RenderDeviceInfo) adapter.getItem(position));
            listener.onClick(view);
            panel.dlnaDialog.dismiss();
        }
    }
}
