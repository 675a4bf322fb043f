/*
 * Dialog button handler that starts an AdWebView download of the stored URL, file name and MIME
 * type once DownloadHelper.check returns true.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.DialogInterface;

import com.zalnera.android.download.provider.DownloadHelper;

class DownloadConfirmListener implements
        DialogInterface.OnClickListener {
    final AdWebView adWebView;
    final String url;
    final String fileName;
    final String mimeType;
    
    DownloadConfirmListener(AdWebView adWebView, String url, String fileName, String mimeType) {
        this.adWebView = adWebView;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button runs the check; a false result starts
        // nothing.
        boolean res = DownloadHelper.check(adWebView.mContext, true, false, null,
                null, false);
        if (res) {
            adWebView.startDownload(url, fileName, mimeType);
        }
    }
}
