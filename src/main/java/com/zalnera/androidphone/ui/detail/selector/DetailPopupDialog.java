/*
 * Base dialog for the detail page popups: it applies the popup theme and, on show, docks the
 * window at the bottom with cancel-on-touch-outside and a window animation style.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;

/**
 * 详情页面弹出式控件的窗口类。<br>
 * 注意, Dialog是模态的，在显示时，屏幕的其余地方无法操作。
 */
public class DetailPopupDialog extends Dialog {

	public DetailPopupDialog (Context context) {
		super(context, R.style.detail_popup_dialog_style);
	}

	public DetailPopupDialog (Context context, int theme) {
		super(context, theme);
	}

	public void dismiss () {
		super.dismiss();
	}

	/**
	 * All window settings are applied on each show and before super.show(), so the dialog already
	 * has the bottom gravity, size and animation when it first appears.
	 */
	public void show () {
		// 设置触摸对话框以外的地方取消对话框
		setCanceledOnTouchOutside(true);

		Window window = this.getWindow();

		// 设置窗口在底部
		window.setGravity(Gravity.BOTTOM);
		// 设置窗口宽度为屏幕高度，高度包裹内容
		window.getAttributes().width = DisplayUtil.screenHeightPx(getContext());
		window.getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		// 设置动画样式
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);
		super.show();
	}

}
