/*
 * Dialog that shows a background image, a confirm button and an optional more-info button, set up
 * from a Bundle of extras. onCreate inflates the layout, finds the views, applies the extras and
 * then binds the click listeners. applyArguments must run after findViews because it writes to
 * those views. Both buttons forward to the package-visible listener and then dismiss the dialog.
 */
package com.zalnera.androidphone.ui.mvip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

public class MvipDialog extends Dialog {

	private AsyncImageView backgroundImage;
	private TextView confirmText;
	private TextView moreInfoView;
	/**
	 * Package-visible so ConfirmClickListener and MoreInfoClickListener can call it. It may be
	 * null, and then a click only dismisses the dialog.
	 */
	MvipDialogListener listener;
	private Bundle args;
	private RelativeLayout.LayoutParams imageLayoutParams;
	private Context context;

	public MvipDialog(Context context, MvipDialogListener listener, Bundle extras) {
		super(context, R.style.Theme_NoTitleBarDialog);
		this.listener = listener;
		args = extras;
		this.context = context;
	}

	private void bindListeners() {
		confirmText.setOnClickListener(new ConfirmClickListener(this));
		moreInfoView.setOnClickListener(new MoreInfoClickListener(this));
	}

	private void applyArguments(){
		if(args == null)
			return;

		// A missing key reads as false, so the dialog becomes non-cancelable unless the extras
		// allow cancelling.
		if(!args.getBoolean("touch_out_side_cancel")){
			this.setCancelable(false);
		}

		backgroundImage.setRoundCornerImageUrl(args.getString("dialog_backgroud"), args.getInt("dialog_default_backgroud", -1),12);

		if(args.getBoolean("show_more_info_button")){
			moreInfoView.setVisibility(View.VISIBLE);
		}else{
			moreInfoView.setVisibility(View.GONE);
		}

		String confirm = args.getString("dialog_confirm_text");
		// An empty or missing confirm text keeps the layout's default label.
		if(!TextUtils.isEmpty(confirm)){
			confirmText.setText(confirm);
		}

		imageLayoutParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();

		// only sizes that fit on the screen are applied
		int width = args.getInt("dialog_width");
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// For example, 900 on a 1080-pixel-wide screen is applied. Both 0, the value when the key
		// is absent, and 1200 leave the layout's width.
		if(width > 0 && width <= screenWidth){
			imageLayoutParams.width = width;
		}


		int height = args.getInt("dialog_height");
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		if(height > 0 && height <= screenHeight){
			imageLayoutParams.height = height;
		}
	}

	private void findViews() {
		backgroundImage = (AsyncImageView) findViewById(R.id.mvip_config_image);
		confirmText = (TextView) findViewById(R.id.mvip_dialog_confirm);
		moreInfoView = (TextView) findViewById(R.id.mvip_more_info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mvip_dialog_layout);
		findViews();
		applyArguments();
		bindListeners();
	}
}
