/*
 * Caches a recommendation row's subviews so that DramaRecommendAdapter looks them up once per
 * inflated row and reuses them through the row's tag; the adapter fills the fields after
 * construction.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DramaRecommendViewHolder {
	final DramaRecommendView view;
	
	DramaRecommendViewHolder(DramaRecommendView recommendview){
		view = recommendview;
	}
	
	RelativeLayout container;
    AsyncImageView coverImage;
    LinearLayout playNumLayout;
    TextView watchNumText;
    TextView markText;
    TextView dramaNameText;
}
