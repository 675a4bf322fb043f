/*
 * Shares content to QQ through the Tencent SDK. prepareShare first points the shared QqListener at
 * the caller's ShareListener, then picks a builder by content type. Each builder fills a Bundle
 * and calls shareToQQ with that listener, which reports back on channel 6. The constructor's
 * context is cast to Activity on every share, so it must be an Activity.
 */
package com.zalnera.androidphone.ui.share.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.FriendItem;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.ShareChannel;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.tencent.tauth.Tencent;

public class QqShare extends ShareChannel {
    private Context context;
    private Tencent tencent;

    /**
     * There is one listener per instance, so a later prepareShare replaces the callback of any
     * share still pending.
     */
    private QqListener listener = new QqListener(this);
    
    public QqShare(Context context) {
        this.context = context;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    @Override
    public Boolean isAvailable() {
        return true;
    }

    @Override
    public int getMaxLength() {
        return 140;
    }

    @Override
    public int getShareType() {
        return 0;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_qq);
    }

    @Override
    public String getFriendName(FriendItem friend) {
        return null;
    }

    @Override
    public FriendPage getFriends(int page, int count, int mode) {
        return null;
    }

    @Override
    public FriendPage searchFriends(String keyword, int page, int count, int mode) {
        return null;
    }

    @Override
    public String getRedirectUrl() {
        return null;
    }

    /**
     * Image types 2 and 3 and unknown codes fall to default, so nothing is sent and the listener
     * is never called.
     */
    @Override
    public void prepareShare(ShareContent shareContent, ShareListener listener) {
        this.listener.setCallback(listener);
        // content types: 0 text, 1 video, 4 url
        switch (shareContent.getType()) {
        case 0:
            shareText(shareContent.getTitle());
            break;
        case 4:
            shareLink(shareContent);
            break;
        case 1:
            shareVideo(shareContent);
            break;
        default:
            break;
        }
    }

    /**
     * Requires getItem() to be non-null, as set by the channel or schedule constructors or by
     * setVid. The item title is the heading, the text is the summary and videoId is the target
     * URL. The image is the item's getDisplayName(), or getAppendix() when that is empty.
     */
    private void shareVideo(ShareContent shareContent) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getItem().title);
        params.putString("summary", shareContent.getText());
        params.putString("targetUrl", shareContent.getVideoId());
        String url = shareContent.getItem().getDisplayName();
        if (TextUtils.isEmpty(url)) {
            url = getAppendix();
        }
        params.putString("imageUrl", url);
        params.putInt("cflag", 2);
        tencent.shareToQQ((Activity) context, params, listener);
    }

    /**
     * Reached for type 4 content through prepareShare. It uses the inherited default text as the
     * title and falls back to getAppendix() when no image URL was set.
     */
    public int shareLink(ShareContent shareContent) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getDefaultText());
        params.putString("summary", shareContent.getText());
        params.putString("targetUrl", shareContent.getLinkUrl());
        String url = shareContent.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            url = getAppendix();
        }
        params.putString("imageUrl", url);
        params.putInt("cflag", 2);
        tencent.shareToQQ((Activity) context, params, listener);
        return 0;
    }

    /**
     * Text goes in as both title and summary, linked to a fixed portal URL with getAppendix() as
     * the image.
     */
    @Override
    public int shareText(String text) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", text);
        params.putString("summary", text);
        params.putString("targetUrl", "http://www.video-portal.example");
        String url = getAppendix();
        params.putString("imageUrl", url);
        params.putInt("cflag", 2);
        tencent.shareToQQ((Activity) context, params, listener);
        return 0;
    }

    /**
     * Returns 0 without calling the SDK, so no listener result follows; shareImage and
     * shareImageUrl below do the same.
     */
    @Override
	public int shareLink(String url, String title) {
		return 0;
	}

	/**
	 * Works like shareText, but targets the caller's URL instead of the fixed one.
	 */
	@Override
	public int shareWebpageNoTitle(String url, String text) {
		Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", text);
        params.putString("summary", text);
        params.putString("targetUrl", url);
        String imageUrl = getAppendix();
        params.putString("imageUrl", imageUrl);
        params.putInt("cflag", 2);
        tencent.shareToQQ((Activity) context, params, listener);
        return 0;
	}

	@Override
	public int shareImage(String path, String image) {
		return 0;
	}

	@Override
	public int shareImageUrl(String url, String image) {
		return 0;
	}

}
