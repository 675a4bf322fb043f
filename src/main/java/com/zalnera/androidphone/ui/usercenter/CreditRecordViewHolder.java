/*
 * Holds the three text views of a credit-record row, so getView can skip repeated view lookups.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.widget.TextView;

class CreditRecordViewHolder {
    final CreditRecordAdapter adapter;
    CreditRecordViewHolder(CreditRecordAdapter creditRecordAdapter) {
        this.adapter = creditRecordAdapter;
    }
    TextView dateView, titleView, ioView;
}
