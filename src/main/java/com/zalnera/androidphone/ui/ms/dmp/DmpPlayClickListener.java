/*
 * Plays a media-server file by streaming it, starting VideoPlayerFragmentActivity with the item's
 * downloadUrl as the intent data.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

/**
 * 直接在线播放媒体服务器上的文件
 */
class DmpPlayClickListener implements View.OnClickListener {
    final DmpVideoListAdapter adapter;
    final DLNASdkDMSItemInfo item;

    DmpPlayClickListener(DmpVideoListAdapter adapter, DLNASdkDMSItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, VideoPlayerFragmentActivity.class);
        intent.setData(Uri.parse(item.downloadUrl));
        // The view_from value 31 is passed through unchanged; the adapter's context is used
        // because the listener holds no other.
        intent.putExtra("view_from", 31);
        adapter.context.startActivity(intent);
    }
}
