/*
 * Click callback with a single method that receives the clicked View.
 */
package com.zalnera.androidphone.ui.detail.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view);
}
