/*
 * Download listener that, as each task is added, opens CategoryWebActivity with a Caption whose
 * hint holds a fixed page address.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Intent;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

class AdDownloadOpenListener extends IDownloadListener.SimpleOnDownloadListener {
    final AdWebView adWebView;
    
    AdDownloadOpenListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    /**
     * 当有下载被添加时，启动下载管理界面
     */
    @Override
    public void onTaskAdd(int downloadId) {
        super.onTaskAdd(downloadId);
        // No FLAG_ACTIVITY_NEW_TASK is added to this intent, so startActivity needs mContext to be
        // an Activity context.
        Intent intent = new Intent();
        Caption mLabel = new Caption();
        mLabel.hint = "http://m.g.videoapp.example/download";
        // Sent under the "_type" key, so Caption must be Parcelable or Serializable for putExtra
        // to accept it.
        intent.putExtra("_type", mLabel);
        intent.setClass(adWebView.mContext,
                CategoryWebActivity.class);
        // Started from adWebView.mContext.
        adWebView.mContext.startActivity(intent);
    }
}
