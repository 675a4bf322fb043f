/*
 * Holds the views of one result row (image, duration, title, and the viewTimes text with its
 * layout) and fixes typeValue at 7 in the constructor.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

    class BookingItemHolder {
        AsyncImageView image;
        TextView duration;
        TextView title;
        View viewTimesLayout;
        TextView viewTimes;
        final int typeValue;

        BookingItemHolder() {
            typeValue = 7;
        }
    }
