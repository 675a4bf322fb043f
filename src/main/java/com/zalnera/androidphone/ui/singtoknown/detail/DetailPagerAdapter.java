/*
 * Two-page adapter for the detail screen. Page 0 is a WebFragment showing a share URL built from
 * the video id. Page 1 is either a BubbleChatFragment, when hasSecondPage is set, or a
 * DetailFragment comment list keyed by the video id. onVideoChanged keeps existing pages pointed
 * at the current video without rebuilding them.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnera.androidphone.ui.detail.DetailFragment;
import com.zalnera.androidphone.ui.detail.helper.DetailItemBuilder;
import com.zalnera.androidphone.ui.share.Bounds;
import com.zalnera.androidphone.ui.share.ShareHelper;

class DetailPagerAdapter extends FragmentStatePagerAdapter {
	final SensationDetailActivity activity;
	private boolean hasSecondPage;
	private long videoId;
	private String shareUrl;
	DetailFragment channelFragment;
	BubbleChatFragment detailFragment;
	private WebFragment webFragment;

	public DetailPagerAdapter(SensationDetailActivity activity, FragmentManager fm,
			boolean hasSecondPage, long videoId) {
		super(fm);
		this.activity = activity;
		this.hasSecondPage = hasSecondPage;
		this.videoId = videoId;
		this.shareUrl = buildShareUrl(hasSecondPage, videoId);
	}
	
	public String buildShareUrl(boolean hasSecondPage, long videoId) {
		Bounds bounds = new Bounds();
		// The id is passed as an int through the left field of Bounds. The hasSecondPage argument
		// does not affect the URL.
		bounds.setLeft((int) videoId);
		return "http://share.example/app/run_ring/" + ShareHelper.encodeCode(bounds) + "?type=app";
	}
	
	public void onVideoChanged(boolean hasSecondPage, long vid) {
		String url = buildShareUrl(hasSecondPage, vid);
		// The web page reloads only when the new URL differs from the stored one and the fragment
		// exists.
		if(url != null && !url.equals(this.shareUrl) && webFragment != null) {
			webFragment.setUrl(url);
		}
		// The comment key is refreshed only for the comment page, and only when the vid actually
		// changed.
		if(!hasSecondPage && vid != this.videoId && channelFragment != null) {
			channelFragment.setCommentKey(DetailItemBuilder.buildKey(vid + "", ""));
		}
		this.hasSecondPage = hasSecondPage;
		this.videoId = vid;
		this.shareUrl = url;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			webFragment = new WebFragment(shareUrl);
			return webFragment;
		} else if(position == 1 && hasSecondPage) {
			detailFragment = new BubbleChatFragment();
			return detailFragment;
		} else {
			channelFragment = new DetailFragment(DetailItemBuilder.buildKey(videoId + "", ""));
			channelFragment.setEmojiEnabled(true);
    		return channelFragment;
		}
	}
	
}
