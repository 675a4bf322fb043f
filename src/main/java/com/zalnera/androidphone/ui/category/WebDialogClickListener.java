/*
 * Dialog button handler that opens an html5 entry in CategoryWebActivity after the user confirms.
 * It builds the same caption extra as the direct path in CategoryRouter, with the link as the hint
 * and the title as the text, but it adds no view_from extra. It responds the same to every button.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;

final class WebDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ChannelItem entry;

    WebDialogClickListener(Context context, ChannelItem entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent(context, CategoryWebActivity.class);
        Caption caption = new Caption();
        caption.hint = entry.link;
        caption.setText(entry.title);
        it.putExtra("_type", caption);
        BipManager.sendInfo(it, context,entry.link);
        context.startActivity(it);
    }

}
