/*
 * A list row that shows one CommentBean: the author's name and avatar, a VIP badge, the time,
 * content with emoji spans and an up-vote count. bindComment() may run many times on the same row,
 * so every style it changes is restored from defaults captured in initView(). A tap on the vote
 * text or icon calls ding(), which sends at most one vote per bound comment and updates the count
 * on screen at once.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.emotion.EmotionSpanner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.net.URLDecoder;

public class FansCommentItemView extends LinearLayout implements View.OnClickListener {
	
	private AsyncImageView avatarImage;
    private ImageView vipImage;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;

    protected ImageView dingImage;
    protected TextView dingText;

    private CommentBean comment;
    private String source = "zalnera";
    /**
     * Tracks a vote only for the comment object that is currently bound; binding a different
     * object resets it to false.
     */
    private boolean isDinged;
    /**
     * Layout defaults captured once, so bindComment() can undo VIP and vote styling when a row is
     * rebound.
     */
    private int vipDefaultVisibility;
    private ColorStateList nameDefaultColors;
    private Drawable dingDefaultDrawable;

    public FansCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();  
    }

    public FansCommentItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {


        LayoutInflater.from(getContext()).inflate(R.layout.fans_comment_listview_item, this);

        avatarImage = (AsyncImageView) findViewById(R.id.image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        contentText = (TextView) findViewById(R.id.content);
        dingText = (TextView) findViewById(R.id.ding_text);
        dingImage = (ImageView) findViewById(R.id.ding_image);

        vipDefaultVisibility = vipImage.getVisibility();
        nameDefaultColors = nameText.getTextColors();
        // Null when the layout has no ding_image view.
        dingDefaultDrawable = dingImage != null ? dingImage.getDrawable() : null;

        setupClickListeners();

    }

    /**
     * Only the first tap per bound comment sends a vote. The count is raised locally and the icon
     * switched to pressed straight away, without waiting for the server reply, which goes to an
     * EmptyCommentCallback.
     */
    private void ding() {
        if (!isDinged) {
            CommentService cs = new CommentService();
            cs.dingComment(getContext(), source, comment.getId() + "", new EmptyCommentCallback(this));
            isDinged = true;
            comment.incrementUpCount();
            dingText.setText(comment.getUpCount() + "");
            dingImage.setImageResource(R.drawable.good_pressed);
        }
    }

    protected void setupClickListeners() {
        if (dingText != null) {
            AppUtils.postLayoutToParent(dingText);
            dingText.setOnClickListener(this);
        }

        if (dingImage != null) {
            AppUtils.postLayoutToParent(dingImage);
            dingImage.setOnClickListener(this);
        }
    }

    /**
     * A null comment leaves the row unchanged. Binding the same object again keeps the vote state,
     * and any other object clears it.
     */
    public void bindComment(String source, CommentBean comment) {
        if (comment != null) {
            this.source = source;
            if (this.comment != comment) {
                isDinged = false;
            }
            this.comment = comment;

            if (null != comment.getUser()) {
                String name = "";
                // The name falls back to userId when the nickname is empty, and then to "" if that
                // is null too.
                if (TextUtils.isEmpty(comment.getUser().getNickname())) {
                    name = comment.getUser().getUserId();
                } else {
                    name = comment.getUser().getNickname();
                }
                if (name == null) {
                    name = "";
                }
                nameText.setText(name);
                // The avatar is loaded only when a URL is present; otherwise the image view is
                // left as it was.
                if (!TextUtils.isEmpty(comment.getUser().getAvatar())) {
                	avatarImage.setRoundCornerImageUrl(comment.getUser().getAvatar(), R.drawable.pptv_icon);
                }
                // VIP levels "1" and "2" get the badge and a red name. Other values restore the
                // layout defaults.
                if (comment.getUser().getVipLevel() != null
                        && (comment.getUser().getVipLevel().equals("1") || comment.getUser().getVipLevel().equals("2"))) {
                    vipImage.setVisibility(View.VISIBLE);
                    nameText.setTextColor(getContext().getResources().getColor(R.color.detail_red));
                } else {
                    vipImage.setVisibility(vipDefaultVisibility);
                    nameText.setTextColor(nameDefaultColors);
                }
            }

            timeText.setText(DateUtils.getTimeForShow(comment.getCreateTime()));
            if (isDinged) {
                dingImage.setImageResource(R.drawable.good_pressed);
            } else {
                dingImage.setImageDrawable(dingDefaultDrawable);
            }
            // The count is blank when it renders as "null" or "0": 0 gives "", 5 gives "5".
            dingText.setText(!"null".equals("" + comment.getUpCount()) && !"0".equals("" + comment.getUpCount()) ? ""
                    + comment.getUpCount() : "");

            // Content is URL-decoded as UTF-8 before emoji spans are applied, so a literal +
            // becomes a space. If decoding throws, for example on a malformed % sequence, the raw
            // text is shown and logged.
            try {
                String content = URLDecoder.decode(comment.getContent(), "UTF-8");
                contentText.setText(EmotionSpanner.toSpannable(getContext(), content, 0));
            } catch (Exception e) {
                contentText.setText(EmotionSpanner.toSpannable(getContext(), comment.getContent(), 0));
                LogUtils.error("decode error" + comment.getContent());
            }
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ding_text || v.getId() == R.id.ding_image) {
             ding();
		 }
	}
}
