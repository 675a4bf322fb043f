/*
 * Shows how full the download directory's volume is, as a line of text and a percentage bar. The
 * constructor inflates the layout and fills it once. Callers refresh it through update or
 * updateStorageSize. Total and available sizes come from Helpers for the directory that
 * DownloadConfigManager reports.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.StorageUtils;

public class StorageSizeView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private ProgressBar progressBar;
    private TextView sizeText;

    public StorageSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.storage_size_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.storage_size_progress);
        sizeText = (TextView) findViewById(R.id.storage_size_text);

        updateStorageSize();
    }

    public void updateStorageSize() {
        String storageDir = DownloadConfigManager.getInstance(context).getStorageDirectory();
        //SD卡路径，手机内存路径
        String externalPath = StorageUtils.getExternalStoragePath(context);
        if (externalPath == null || "internal".equals(externalPath) || externalPath.equals(storageDir)) {
            // nothing is done for this case
        }
        // A missing or unavailable directory resets the bar to 0 and shows the not-exist message
        // instead of sizes.
        if (Helpers.isDirectoryAvailable(storageDir)) {
            sizeText.setText("");
            long totalSize = Helpers.getTotalSize(context, storageDir);
            long availableSize = Helpers.getAvailableSize(context, storageDir);  //存储卡可用大小
            long usedSize = totalSize - availableSize;  //SD卡已占用大小
            // With a zero total the text stays empty and the bar keeps its previous value, so the
            // percentage is never divided by zero.
            if (totalSize > 0) {
                sizeText.setText(context.getString(R.string.download_directory_size
                        , Formatter.formatFileSize(context, totalSize)
                        , Formatter.formatFileSize(context, availableSize)));
                // The long is multiplied before dividing so the percentage is not truncated to
                // zero. For example, 48 GB used of 64 GB gives 48*100/64 = 75.
                progressBar.setProgress((int) (usedSize * 100 / totalSize));
            }
        }else{
            progressBar.setProgress(0);
            sizeText.setText(R.string.download_directory_notexsit);
        }
    }

    public void update() {
        updateStorageSize();
    }
}
