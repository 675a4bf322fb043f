/*
 * Adapts the shared detail comment row for the live screen. The constructor marks it read-only,
 * hides the platform and ding widgets, and re-lays the reply controls. The two overrides stop ding
 * listeners from being wired and hide the views handed to the popup hook.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.DetailCommentItemView;

public class LiveDetailCommentItemView extends DetailCommentItemView {

	public LiveDetailCommentItemView(Context context) {
		super(context);
		
		readOnly = true;
		
		// INVISIBLE rather than GONE keeps the space of these widgets, so the rest of the row
		// keeps its positions.
		platformText.setVisibility(View.INVISIBLE);
		dingText.setVisibility(View.INVISIBLE);
		dingImage.setVisibility(View.INVISIBLE);
		
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.rightMargin = DisplayUtil.dip2px(getContext(), 5);
		lp1.topMargin = DisplayUtil.dip2px(getContext(), 2);
		replyImage.setLayoutParams(lp1);
		replyImage.setVisibility(View.GONE);
		
		// The reply text is 30dp wide and sits right of the ding image, which is still laid out
		// because it is only invisible.
		LayoutParams lp2 = new LayoutParams(DisplayUtil.dip2px(getContext(), 30), LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.RIGHT_OF, R.id.ding_image);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		replyText.setLayoutParams(lp2);
		replyText.setText("评论");
		replyText.setVisibility(View.GONE);
	}
	
	@Override
    protected void initDingListeners() {
        //直播不处理鼎
    }

    @Override
    protected void onPopupShown(View tv, View iv) {
        tv.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
    }
}
