/*
 * Progress dialog built from a fixed layout and style, pinned to the top of its window and
 * dismissible by back or an outside touch; PickViewActivity shows it while a cropped image
 * uploads.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.zalnera.androidphone.nubia.R;

public class LoadingDialog extends Dialog {

	private Context context;

	public LoadingDialog(Context context) {
		super(context, R.style.player_progress_dialog);
		
		this.context = context;
		super.setCancelable(true);
		super.setCanceledOnTouchOutside(true);
		super.setContentView(createView(context));
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Called from the constructor, so an override runs before the subclass's own fields are
	 * initialised.
	 */
	protected View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.player_progress_dialog, null);
	}

}
