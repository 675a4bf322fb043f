/*
 * Dialog button callback that opens a Cover's rec-type info as a URL with ACTION_VIEW.
 * RecommendCover.handleClick passes it to AppUtils.showUnicomDialog when the device is on a mobile
 * network.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.Cover;

final class OpenUrlClickListener implements DialogInterface.OnClickListener{
    final Cover item ;
    final Context context;
    OpenUrlClickListener(Cover item, Context context) {
        super();
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so whichever dialog button is routed to this listener opens
        // the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRecTypeInfo()));        
        context.startActivity(intent);
    }
}
