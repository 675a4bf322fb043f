/*
 * Shares text, images and web pages to WeChat by wrapping the matching media object in a
 * WXMediaMessage and passing it to the WeChat SDK through api.sendReq. Each share returns 11 when
 * sendReq accepts the request and 12 when it does not; shareImage and shareImageUrl return -1 when
 * their image cannot be loaded. sceneType, fixed at construction, picks both the scene sent with
 * each request and the name shown for the channel. Thumbnails are scaled by scaleThumb and encoded
 * through BitmapUtils.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.FriendItem;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.ShareChannel;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeixinShare extends ShareChannel {
    /**
     * Title used for links when hasTitle is true; it must be set before shareLink is called.
     */
    public String title;
    public String imageUrl;
    /**
     * Thumbnail source for shareWebpage; if it is null or cannot be downloaded, the app icon is
     * used instead.
     */
    public String thumbUrl;
    public boolean shareEnabled = true;
    public String suffix = "";
    private Context context;
    public IWXAPI api;
    /**
     * A value of 1 sends to scene 0, and any other value sends to scene 1; a value of 2 also
     * switches getName to the timeline label.
     */
    private int sceneType;

    public WeixinShare(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("weixin_token", Context.MODE_PRIVATE);
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);

        sceneType = 0;
    }

    public WeixinShare(Context context, int sceneType) {
        this(context);
        this.sceneType = sceneType;
    }

    @Override
    public Boolean isAvailable() {
        // Only a missing WeChat install (-1) makes the channel unavailable; an older WeChat (0)
        // still counts as available.
        if (checkApiSupport() == -1) {
            return false;
        }
        return true;
    }

    @Override
    public int getShareType() {
        return 0;
    }

    @Override
    public String getName() {
        if(sceneType == 2){
            return context.getString(R.string.weixin_to_timeline);
        }
        return context.getString(R.string.share_weixin);
    }

    @Override
    public String getRedirectUrl() {
        return null;
    }

    private String buildTransaction(final String type) {
        // Tags each request with its type plus the current time in milliseconds, e.g. "img"
        // followed by the millisecond count, so requests can be told apart.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private int getScene() {
        // The default sceneType 0 maps to scene 1, the same as 2 does.
        return (sceneType == 1) ? 0 : 1;
    }

    public int shareWebpage(String url, String desc, boolean hasTitle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // With a title, msg.title comes from the title field; without one, sceneType 1 uses
        // getDefaultText() and other scenes reuse desc.
        if (hasTitle) {
        	msg.title = title;
		} else {
        	msg.title = sceneType == 1 ? getDefaultText() : desc;
		}
        msg.description = desc;
        
        // The thumbnail download blocks until it finishes or times out; on failure, compressBitmap
        // falls back to the app icon.
        Bitmap b = scaleThumb(BitmapUtils.downloadBitmap(thumbUrl));
        msg.thumbData = BitmapUtils.compressBitmap(context, b, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getScene();
        return api.sendReq(req) ? 11 : 12;
    }

    @Override
    public FriendPage getFriends(int count, int cursorType, int cursor) {
        return null;
    }

    @Override
    public FriendPage searchFriends(String query, int count, int cursorType, int cursor) {
        return null;
    }

    @Override
    public String getFriendName(FriendItem friend) {
        return null;
    }

    @Override
    public int getMaxLength() {
        return 140;
    }

    public int checkApiSupport() {
        // 返回 0 ，表示获取失败
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 553779201) {
            return 1;
        } else if (wxSdkVersion == 0) {
            // 没有安装微信
            return -1;
        } else {
            // 低于 553779201 表示不支持分享到朋友圈
            return 0;
        }
    }

    @Override
    public int shareImage(String imgPath, String desc) {

        // 创建自定义的分享消息对象
        WXImageObject imageObject = new WXImageObject();
        // The full image is sent by file path; the decoded copy below only feeds the thumbnail,
        // and an unreadable file returns -1 before any request is made.
        imageObject.setImagePath(imgPath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap original = BitmapFactory.decodeFile(imgPath);
        if (original == null) {
            return -1;
        }
        Bitmap b = scaleThumb(original);
        // small images are not scaled, so the thumb may be the original itself
        if (b != original) {
            original.recycle();
        }
        // compressBitmapBytes recycles the thumb as well, so neither bitmap survives this call.
        msg.thumbData = BitmapUtils.compressBitmapBytes(b, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getScene();
        return api.sendReq(req) ? 11 : 12;
    }

    @Override
    public int shareImageUrl(String imageUrl, String desc) {
        // 创建自定义的分享消息对象
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageUrl = imageUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        
        // The thumbnail comes from the imageUrl parameter, which is also what WeChat
        // receives. A failed download returns -1, which is neither 11 nor 12.
        Bitmap b = BitmapUtils.downloadBitmap(imageUrl);
        if (b == null) {
			return -1;
		}
        Bitmap thumb = scaleThumb(b);
        // small images are not scaled, so the thumb may be the original itself
        if (thumb != b) {
            b.recycle();
        }
        msg.thumbData = BitmapUtils.compressBitmapBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getScene();

        return api.sendReq(req) ? 11 : 12;
    }

    @Override
    public int shareText(String title) {

        // 创建自定义的分享消息对象
        WXTextObject textObject = new WXTextObject();
        // The text fills both the text object and the message description.
        textObject.text = title;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getScene();
        return api.sendReq(req) ? 11 : 12;
    }

    private Bitmap scaleThumb(Bitmap bitmap) {

        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int maxSize = 88;
        if (w < maxSize)
            return bitmap;
        // Width becomes 88 and height keeps the aspect ratio: a 400x300 image gives 300/400*88 =
        // 66, so 88x66. Widths under 88 are returned unchanged.
        int newHeight = (int) ((float) bitmap.getHeight() / w * maxSize);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxSize, newHeight, true);
        return scaled;
    }

	@Override
	public int shareWebpageNoTitle(String url, String text) {
		// Without a title, the message title follows the sceneType rule in shareWebpage.
		return shareWebpage(url, text, false);
	}

	@Override
	public int shareLink(String url, String text) {
		return shareWebpage(url, text, true);
	}

}
