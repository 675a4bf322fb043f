/*
 * Holds the child views of one user_center_data_item row. DataItemAdapter.getView fills it once
 * and stores it as the row's tag, so recycled rows skip findViewById.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DataItemViewHolder {
    TextView title = null;
    TextView status = null;
    TextView count = null;
    AsyncImageView photo = null;
    ProgressBar progress = null;
    View root = null;
    View folderTip = null;
    View downloading = null;
    TextView downloadingText = null;
}
