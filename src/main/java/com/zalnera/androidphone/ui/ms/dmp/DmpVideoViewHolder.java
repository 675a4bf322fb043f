/*
 * Per-row view references for a media-server file row. DmpDownloadProgressListener writes directly
 * to the progress bar and speed text.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DmpVideoViewHolder {
    final DmpVideoListAdapter adapter;
    TextView titleText;
    ImageView thumbnail;
    TextView statusText;
    View container;
    Button actionButton;
    TextView speedText;
    ProgressBar progressBar;

    DmpVideoViewHolder(DmpVideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
