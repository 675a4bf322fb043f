package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

    /**
     * Holds the views of one booking row. typeValue is always 7.
     */
    class BookingItemHolder {
        AsyncImageView poster;
        TextView title;
        TextView subtitle;
        TextView status;
        View divider;
        final int typeValue;

        BookingItemHolder() {
            typeValue = 7;
        }
    }
