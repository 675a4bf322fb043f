/*
 * Holds one card's views so they can be set without further lookups. Every field is
 * package-private and null until the code that inflates a card assigns it, and nothing here checks
 * for null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * The groups follow the card's layout: left side, right side, then bottom, with the match fields
 * kept apart.
 */
class CardViewHolder {
    View leftView;
    AsyncImageView coverImage;
    AsyncImageView logoImage;
    TextView labelView;
    TextView titleView;
    TextView subtitleView;

    View rightView;
    View overlayView;
    ImageView iconView;
    TextView statusView;
    TextView priceView;
    TextView tagView;

    TextView timeView;
    View bottomView;
    TextView footerView;

    // Match cards (SportRecommendTemplate): teams, scores and the match state.
    TextView hostNameView;
    TextView guestNameView;
    AsyncImageView hostIconView;
    AsyncImageView guestIconView;
    TextView hostScoreView;
    TextView guestScoreView;
    View hostWinView;
    View guestWinView;
    View scoreLineView;
    View scoreLayout;
    ImageView unstartIconView;
    TextView noScoreStatusView;
}
