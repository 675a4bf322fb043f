/*
 * Hosts one episode panel, chosen by style, inside a frame that is inflated on first use.
 * showSerials stores the data, inflates detail_serials_layout if needed and creates a panel
 * subclass if none exists yet. It then binds the panel and re-adds it to the container. The panel
 * is created only once, so later calls reuse it whatever style they pass.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class DramaSerialsDetailView extends LinearLayout {

    private RelativeLayout serialLayout;
    private ImageView closeButton;
    private LinearLayout container;

    private Context context;

    VoidCallback listener;

    private ChannelDetail album;
    private ArrayList<ExtendedVideo> videos;
    private ExtendedVideo currentVideo;
    private int selectedIndex;
    private BaseSerialsDetailView detailView;

    private VideoActionListener detailCallback;
    private DetailViewCallback dataManager;

    public DramaSerialsDetailView(Context context, VideoActionListener detailCallback, DetailViewCallback dataManager) {
        super(context);
        this.context = context;
        this.detailCallback = detailCallback;
        this.dataManager = dataManager;
    }

    private void initViews() {
        inflate(context, R.layout.detail_serials_layout, this);
        serialLayout = (RelativeLayout) findViewById(R.id.serial_layout);
        closeButton = (ImageView) findViewById(R.id.close);
        container = (LinearLayout) findViewById(R.id.container);

        serialLayout.setOnClickListener(new ReloadClickListener( this ));
        setOnClickListener(new EmptyClickListener( this ));

        AppUtils.postLayoutToParent(closeButton);
    }

    public void showSerials(ArrayList<ExtendedVideo> videos, ExtendedVideo currentVideo, ChannelDetail album, int maxIndex, int currentIndex,
            int limit, int style, VoidCallback listener) {
        // Without videos or album nothing changes, including the panel already shown.
        if (videos == null || album == null) {
            return;
        }
        this.videos = videos;
        this.currentVideo = currentVideo;
        this.album = album;
        this.selectedIndex = maxIndex;
        this.listener = listener;
        // Inflation happens only on the first call, keyed on container still being null.
        if (container == null) {
            initViews();
        }
        // Removed before the addView below, since adding a view that already has a parent throws
        // IllegalStateException.
        if (detailView != null)
            container.removeView(detailView);

        // Styles 2 and 3 give the text panel, 1 the numbered panel and 4 the short-drama panel. On
        // the first call, any other style leaves detailView null, and bindSerials then throws
        // NullPointerException.
        if (style == 2 || style == 3) {
            if (detailView == null) {
                detailView = new TextDramaSerialsDetailView(context, detailCallback, dataManager);
            }
        } else if (style == 1) {
            if (detailView == null) {
                detailView = new NumDramaSerialsDetailView(context, detailCallback, dataManager);
            }
        } else if (style == 4) {
            if (detailView == null) {
                detailView = new ShortDramaSerialsDetailView(context, detailCallback, dataManager);
            }
        }
        // maxIndex, currentIndex and limit pass straight through to the panel.
        detailView.bindSerials(album, videos, currentVideo, maxIndex, currentIndex, limit);
        container.addView(detailView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


}
