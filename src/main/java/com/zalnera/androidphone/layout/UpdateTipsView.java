/*
 * Update banner that slides up into view as soon as it is built and slides back down when the user
 * taps update or close. Both buttons go through listener classes that post message 1 to
 * UpdateTipsViewHandler and then call the OnUpdateListener set by setUpdateListener. The handler
 * runs slideView, which needs the Context to be an Activity. setInfo fills in the message text.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

public class UpdateTipsView extends LinearLayout {

	Handler handler = new UpdateTipsViewHandler(this);

	View contentView;

	Context context;
	
	private View closeButton;
	
	private TextView updateButton;
	
	private TextView infoText;
	
	public interface OnUpdateListener {
		void onConfirm();
		void onCancel();
	}
	
	OnUpdateListener updateListener;

	public UpdateTipsView(Context context) {
		this(context, null);
	}

	public UpdateTipsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UpdateTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// With a null root, the layout's root layout_ attributes are not applied; addView then
		// gives the view default params.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.update_tips_layout, null);

		addView(contentView);
		
		infoText = (TextView) contentView.findViewById(R.id.update_info);
		updateButton = (TextView) contentView.findViewById(R.id.update_btn);

		closeButton = contentView.findViewById(R.id.update_tips_close_button);

		closeButton.setOnClickListener(new UpdateTipsViewCloseListener(this));
		
		updateButton.setOnClickListener(new UpdateTipsViewConfirmListener(this));
		
		// Message 0 queues the slide-in right after construction.
		handler.sendEmptyMessage(0);
	}

	final void slideView(View view, boolean show) {
		if (!((Activity) context).isFinishing()) {
			if (show) {
				view.setVisibility(View.VISIBLE);
				// Type 1 is Animation.RELATIVE_TO_SELF: the view starts one own height below its
				// place and moves up to 0 over 300 ms. The hide animation runs the reverse, and
				// fillAfter keeps the end position.
				Animation anim = new TranslateAnimation(1, 0, 1, 0, 1, 1, 1, 0);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.setDuration(300);
				anim.setFillAfter(true);
				anim.setAnimationListener(new UpdateTipsShowAnimationListener(this));
				view.startAnimation(anim);
			} else {
				Animation anim = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, 1);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.setDuration(300);
				anim.setFillAfter(true);
				anim.setAnimationListener(new UpdateTipsHideAnimationListener(this,
						view));
				view.startAnimation(anim);
			}
		}
	}
	
	public void setUpdateListener(OnUpdateListener listener) {
		this.updateListener = listener;
	}
	
	public void setInfo(String info) {
		this.infoText.setText(info);
	}

}
