/*
 * Header bar above the comment list that shows the signed-in user's avatar, VIP badge, a prompt
 * text and a reply count. bindCount reads AccountPreferences on each call, so it has to be called
 * again after the login state changes for the header to match. Taps on the prompt text or the
 * emotion button reach CommentDialogListener.onCommentVote, and its third argument tells the two
 * apart. Taps on the bar itself are consumed and ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.utils.AppUtils;

public class DramaCommentTitle extends LinearLayout implements View.OnClickListener{


    protected Context context;

    protected AsyncImageView avatarImage;
    protected ImageView vipImage;
    protected TextView commentText;
    protected ImageView emotionButton;
    protected TextView numText;
    private CommentDialogListener listener;

    public DramaCommentTitle(Context context,CommentDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);

        initViews();
    }

    protected void initViews(){
        // Inflating with this as the root attaches the layout's views here, so the findViewById
        // calls below resolve inside this header.
        this.inflate(context, R.layout.drama_comment_title, this);

        avatarImage = (AsyncImageView) findViewById(R.id.user_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        commentText = (TextView) findViewById(R.id.comment_text);
        emotionButton = (ImageView) findViewById(R.id.emotion_btn);
        numText = (TextView) findViewById(R.id.num);

        // Registering the header itself as a click target lets it consume taps on its background,
        // which onClick then drops.
        setOnClickListener(this);
        commentText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        AppUtils.postLayoutToParent(emotionButton);
        setBackgroundColor(0xfffafafa);
    }

    public void bindCount(int count) {
    	if(AccountPreferences.getLogin(context)){
            commentText.setText("我来说几句\u2026");
    		avatarImage.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar_online);
    		if(AccountPreferences.isVip(context)){
    			vipImage.setVisibility(View.VISIBLE);
            }else{
                vipImage.setVisibility(View.GONE);
    		}
    	}else{
    		// When logged out, the VIP badge is hidden and a login prompt replaces the comment
    		// prompt.
    		avatarImage.setCircleImageUrl("", R.drawable.avatar_online);
            commentText.setText("1秒登录，说说你的看法");
            vipImage.setVisibility(View.GONE);
    	}

        // A negative count leaves the previous number text in place; for example, 12 shows "(12)",
        // 0 shows "(0)", and -1 changes nothing.
        if (count >= 0){
            numText.setText("(" + count + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // Background taps arrive with v == this and are dropped; the other views are told apart by
        // their id.
        if(v != this) {
            if(v.getId() == R.id.comment_text) {
                if(listener != null) {
                    // The third argument is false for the text and true for the emotion button;
                    // the other arguments are the same in both calls.
                    listener.onCommentVote(null, null, false, false);
                }
            } else if(v.getId() == R.id.emotion_btn) {
                if(listener != null) {
                    listener.onCommentVote(null, null, true, false);
                }
            }
        }

    }
}
