/*
 * Shares content to Qzone through the Tencent SDK, mirroring QqShare except that image URLs travel
 * as a one-element string list and shareToQzone is called. prepareShare binds the caller's
 * ShareListener to the shared QzoneListener, then dispatches on content type, and results come
 * back on channel 7. The constructor's context is cast to Activity on each share, so it must be an
 * Activity.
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

import java.util.ArrayList;

public class QzoneShare extends ShareChannel {
    private Context context;
    private Tencent tencent;

    /**
     * Shared by every call on this instance, so the latest prepareShare callback receives all
     * later results.
     */
    private QzoneListener listener = new QzoneListener(this);
    
    public QzoneShare(Context context) {
        this.context = context;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
    }
    
    @Override
    public String getName() {
        return context.getString(R.string.share_qzone);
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
     * Returns 0, where QqShare returns 140.
     */
    @Override
    public int getMaxLength() {
        return 0;
    }

    /**
     * Image types 2 and 3 and any other code hit default, so no SDK call is made and no result is
     * reported.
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
     * Requires a non-null item, as set by the channel or schedule constructors or by setVid.
     * Title, summary and target come from the item title, the text and videoId. The list holds
     * exactly one URL: the item's getDisplayName(), or getAppendix() when that is empty.
     */
    private void shareVideo(ShareContent shareContent) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getItem().title);
        params.putString("summary", shareContent.getText());
        params.putString("targetUrl", shareContent.getVideoId());
        ArrayList<String> urls = new ArrayList<String>();
        String url = shareContent.getItem().getDisplayName();
        if (TextUtils.isEmpty(url)) {
            urls.add(getAppendix());
        } else {
            urls.add(url);
        }
        params.putStringArrayList("imageUrl", urls);
        tencent.shareToQzone((Activity) context, params, listener);
    }

    /**
     * Text goes in as both title and summary, with getSignature() as the target URL and
     * getAppendix() as the only image.
     */
    @Override
    public int shareText(String text) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", text);
        params.putString("summary", text );
        params.putString("targetUrl", getSignature());
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(getAppendix());
        params.putStringArrayList("imageUrl", urls);
        tencent.shareToQzone((Activity) context, params, listener);
        return 0;
    }
    
    /**
     * Reached for type 4 content from prepareShare. It falls back to getAppendix() when the
     * content has no image URL.
     */
    public int shareLink(ShareContent shareContent) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getDefaultText());
        params.putString("summary", shareContent.getText() );
        params.putString("targetUrl", shareContent.getLinkUrl());
        ArrayList<String> urls = new ArrayList<String>();
        if (TextUtils.isEmpty(shareContent.getImageUrl())) {
            urls.add(getAppendix());
        } else {
            urls.add(shareContent.getImageUrl());
        }
        params.putStringArrayList("imageUrl", urls);
        tencent.shareToQzone((Activity) context, params, listener);
        return 0;
    }

    /**
     * Returns 0 without calling the SDK, so no listener result follows; shareImage and
     * shareImageUrl below behave the same.
     */
    @Override
	public int shareLink(String url, String title) {
		return 0;
	}

	/**
	 * Works like shareText, but targets the given URL instead of getSignature().
	 */
	@Override
	public int shareWebpageNoTitle(String url, String text) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", text);
        params.putString("summary", text );
        params.putString("targetUrl", url);
        
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(getAppendix());
        params.putStringArrayList("imageUrl", urls);
        tencent.shareToQzone((Activity) context, params, listener);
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

	@Override
	public int getShareType() {
		return 0;
	}
}
