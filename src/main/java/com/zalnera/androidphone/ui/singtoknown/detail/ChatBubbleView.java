/*
 * A chat row built entirely in code: a horizontal bubble holding a 25dp avatar and a text view
 * capped at 193dp wide. The bubble sits inside a RelativeLayout so setSide can pin it left or
 * right. ChatAdapter creates each row and calls setSide once, then calls loadAvatar and setContent
 * for every item it binds to that row.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.androidphone.nubia.R;

class ChatBubbleView extends RelativeLayout {

    final BubbleChatView chatView;
    
    private LinearLayout bubbleLayout;
    private ImageView avatarView;
    private TextView contentView;
    private int textColor;
    private int highlightColor;
    private DisplayImageOptions imageOptions;

    public ChatBubbleView(BubbleChatView chatView, Context context) {
        super(context);
        this.chatView = chatView;
        init();
    }

    private void init() {
        Resources res = getResources();
        textColor = res.getColor(R.color.bubble_font);//设置对话内容颜色
        highlightColor = res.getColor(R.color.chat_red);
        //聊天事件包裹对象
        bubbleLayout = new LinearLayout(getContext());
        bubbleLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12dp top margin separates consecutive bubbles in the list.
        params.setMargins(0, dpToPx(12), 0, 0);
        addView(bubbleLayout, params);
        //用户头像
        avatarView = new ImageView(getContext());
        avatarView.setId(1);
        //设置头像尺寸
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        params1.setMargins(dpToPx(5), dpToPx(5), 0, dpToPx(5));
        bubbleLayout.addView(avatarView, params1);
        //用户评论
        contentView = new TextView(getContext());
        contentView.setId(2);
        contentView.setMaxWidth(dpToPx(193));//设置评论内容最大尺寸
        contentView.setTextSize(14);//设置评论内容尺寸

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        params2.gravity = Gravity.CENTER_VERTICAL;
        bubbleLayout.addView(contentView, params2);

        // The bundled avatar drawable is shown while loading, on failure, and for an empty URL.
        // RGB_565 uses half the per-pixel memory of ARGB_8888 for the cached avatars.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar)
                .showImageOnLoading(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new ImageViewDisplayer()).build();
    }

    private int dpToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel. At density 1.5, 25dp gives 37.5 + 0.5 = 38px. At density 2,
        // 12dp gives 24.5, which truncates to 24px.
        return (int) (dp * metrics.density + 0.5f);
    }

    private String unescapeHtml(String html) {
        try {
            // Only strings containing an ampersand are rewritten; plain text and null pass through
            // unchanged.
            if (html != null && html.contains("&")) {
                html = html.replaceAll("&quot;", "\"");
                html = html.replaceAll("&apos;", "'");
                html = html.replaceAll("&lt;", "<");
                html = html.replaceAll("&gt;", ">");
                html = html.replaceAll("&nbsp;", " ");
                // &amp; is replaced last so an escaped entity is decoded only one level:
                // "&amp;lt;" becomes "&lt;", not "<".
                html = html.replaceAll("&amp;", "&");
            }
        } catch (Exception e) {

        }
        return html;
    }
    
    public void setSide(int mod) {
        // These are the params addView attached in init. They are edited in place and set back so
        // the layout is recomputed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // Mode 0 is another user's message: aligned left, with the normal colour and the left
        // bubble. Mode 1 is the user's own message: aligned right, with the highlight colour and
        // the right bubble. Any other value only reapplies the current params.
        switch (mod) {
            case 0:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                contentView.setTextColor(textColor);
                bubbleLayout.setBackgroundResource(R.drawable.bubble_left);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                contentView.setTextColor(highlightColor);
                bubbleLayout.setBackgroundResource(R.drawable.bubble_right);
                break;
        }
        bubbleLayout.setLayoutParams(params);
    }

    public void loadAvatar(String url) {
        // Universal Image Loader fetches the avatar asynchronously and caches it in memory, as
        // configured in imageOptions.
        ImageLoader.getInstance().displayImage(url, avatarView, imageOptions);
    }

    public void setContent(String content) {
        contentView.setText(unescapeHtml(content));
    }
}
