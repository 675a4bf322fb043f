/*
 * Shows one recommended comment for a topic. setData uses only the first Topic in the list. It
 * loads that Topic's icon as a round avatar, shows its title as the commenter's name and its
 * subject as the comment text, and appends a closing quotation image after the text.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.WeakDrawableImageSpan;
import com.zalnera.androidphone.ui.detail.model.Topic;

import java.util.ArrayList;

/**
 * 主题-推荐点评
 */
public class DramaTopicRecommendView extends LinearLayout {
    private Context context;
    private AsyncImageView userImage;

    private TextView name;
    private TextView text;

    public DramaTopicRecommendView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_topic_recommend_view, this);
        userImage = (AsyncImageView) findViewById(R.id.user_image);
        name = (TextView) findViewById(R.id.name);
        text = (TextView) findViewById(R.id.text);
        setBackgroundColor(0xFFFAFAFA);
    }

    public void setData(ArrayList<Topic> items) {
        // A null or empty list returns early and leaves the previous avatar, name and text on
        // screen.
        if (items == null || items.isEmpty()) {
            return;
        }
        Topic topic = items.get(0);
        userImage.setCircleImageUrl(topic.getIcon(), R.drawable.avatar_online);
        String recommend = topic.getSubject().toString().trim();
        // lastPosition is the length of the trimmed text and therefore the index of the space
        // appended next, which the image span replaces. "Great show" has length 10, so ss is
        // "Great show " and the span covers index 10 to 11.
        int lastPosition = recommend.length();
        SpannableString ss = new SpannableString(recommend + " ");
        Drawable drawable = getResources().getDrawable(R.drawable.down_quotation);
        if (drawable != null) {
            // The image is shifted right by comment_distance and is middle_text wide and
            // middle_text tall, so it is a square sized to the text.
            drawable.setBounds(
                    getResources().getDimensionPixelSize(R.dimen.comment_distance),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.comment_distance) + getResources().getDimensionPixelSize(R.dimen.middle_text),
                    getResources().getDimensionPixelSize(R.dimen.middle_text));
            ss.setSpan(new WeakDrawableImageSpan(drawable), lastPosition, lastPosition + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        String nickName = topic.getTitle().toString().trim();
        // The literal text "null" is treated the same as an empty name and hides the name view.
        if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
            name.setVisibility(View.GONE);
        } else {
            name.setText(nickName);
            name.setVisibility(View.VISIBLE);
        }
        // If the drawable could not be loaded, the text is still shown, with only the trailing
        // space after it.
        text.setText(ss);
    }
}
