/*
 * A live dialog that hosts a DramaSerialsDownloadView for choosing an episode. showSerials binds
 * the view to the given channel and videos and passes it a listener that closes this popup.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

import java.util.ArrayList;

public class DramaSerialsPopup extends LiveDialogBase {

    private DramaSerialsDownloadView serialsView;

    public DramaSerialsPopup(Context context) {
        super(context);
        serialsView = new DramaSerialsDownloadView(context);
        setContentView(serialsView);
    }

    public void showSerials(ChannelDetail channelDetail,
                            ArrayList<ExtendedVideo> videos,
                            ExtendedVideo curVideo) {
        // SerialsDismissListener gives the bound view a way to dismiss this popup.
        serialsView.bind(channelDetail, videos, curVideo, -1, -1, true,
                new SerialsDismissListener(this));
    }
}
