/*
 * A bottom-anchored dialog with one button per share destination. A click maps the button to the
 * channel type code used by ShareChannel.createChannel, passes that code with the stored request,
 * listener and locked flag to ShareHelper2.share, and closes the dialog. The cancel button closes
 * the dialog and reports a cancelled result to the listener. With the one-argument constructor,
 * request and listener stay null.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ShareContent request;
	/**
	 * Only forwarded to ShareHelper2.share; it doesn't change the dialog itself.
	 */
	private boolean locked = false;
	ShareListener listener;

	public ShareDialog(Context context) {
		super(context, R.style.detail_popup_dialog_style);
		this.context = context;
		initViews();
	}

	public ShareDialog(Context context, ShareContent request, ShareListener listener){
		// Chains to the one-argument constructor first, so the views already exist when request
		// and listener are set.
		this(context);
		this.request = request;
		this.listener = listener;
	}

	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.share_dialog_view, null);
		setContentView(view);
		findViewById(R.id.share_at_weixin_friend).setOnClickListener(this);
		findViewById(R.id.share_at_weixin_timeline).setOnClickListener(this);
		findViewById(R.id.share_at_weibo).setOnClickListener(this);
		findViewById(R.id.share_at_qq).setOnClickListener(this);
		findViewById(R.id.share_at_qzone).setOnClickListener(this);
		((Button) findViewById(R.id.cancel_button)).setOnClickListener(new ShareDialogCancelListener(this));
	}
	
	public void setLocked(boolean locked){
		this.locked = locked; 
	}

	@Override
	public void onClick(View v) {
		// A view id outside the five buttons leaves type at -1, and that value is still passed on.
		int type = -1;
		switch (v.getId()){
			case R.id.share_at_weixin_friend:
				type = 0;
				break;
			case R.id.share_at_weixin_timeline:
				type = 1;
				break;
			case R.id.share_at_weibo:
				type = 2;
				break;
			case R.id.share_at_qq:
				type = 6;
				break;
			case R.id.share_at_qzone:
				type = 7;
				break;
		}
		ShareHelper2.share(context, type, request, listener, locked);
		dismiss();
	}
	
	@Override
	public void show(){
		// Gravity, size and animation are applied to the window just before super.show(), so they
		// take effect on every showing.
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getAttributes().width = DisplayUtil.screenHeightPx(getContext());
		window.getAttributes().height = LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);
		super.show();
	}
}
