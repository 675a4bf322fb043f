/*
 * Builds the bottom-anchored reply dialog and returns it already showing. It inflates the input
 * layout, sizes the window, attaches the emotion panel, and wires the length limit, the panel
 * toggle, tap-to-hide, focus and dismiss-on-outside-tap listeners. isReply opens the emotion panel
 * immediately and is passed on as keepOpen, so focusing the input then does not raise the
 * keyboard.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

public class ReplyDialogHelper {

	public static Dialog createReplyDialog(Activity activity, final boolean isReply) {
		final Dialog replyDialog = new Dialog(activity, R.style.commetn_reply_dialog_style);
		ViewGroup emotionLayoutView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fans_relay_editview, null);
		replyDialog.setContentView(emotionLayoutView);
		replyDialog.setCanceledOnTouchOutside(true);
		replyDialog.show();
		Window dialogWindow = replyDialog.getWindow();
		// -1 is MATCH_PARENT for both dimensions. The explicit width and height set on the
		// attributes next replace it.
		dialogWindow.setLayout(-1, -1);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.height = DisplayUtil.screenWidthPx(activity);
		lp.width = DisplayUtil.screenHeightPx(activity);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.detail_popwindow_anim_style);

		int switchPointHeight = activity.getResources().getDimensionPixelSize(R.dimen.switch_point_height);
		int fansHeight = activity.getResources().getDimensionPixelSize(R.dimen.fans_height);
		// The panel gets whatever height the activity's decor view has left after the measured
		// content layout and two fixed dimens. For example, a 1920 px decor with 400 px of
		// content, 30 px switch point and 150 px fans height gives 1340 px. A decor view that has
		// not been laid out reports 0, which makes the result negative.
		int emotionHeight = activity.getWindow().getDecorView().getHeight() - EmotionPanelHelper.measureChildHeight(emotionLayoutView, R.id.content_layout) - switchPointHeight - fansHeight;
		// The root fills the window, so taps outside the content land here. The content layout's
		// no-op listener keeps taps inside it from closing the dialog.
		emotionLayoutView.setOnClickListener(new DismissDialogClickListener(replyDialog));
		emotionLayoutView.findViewById(R.id.content_layout).setOnClickListener(new EmptyClickListener());
		final EditText editText = (EditText) emotionLayoutView.findViewById(R.id.reply_edit);
		final TextView tv = (TextView) emotionLayoutView.findViewById(R.id.reply_edit_size_hint);
		final View sendButton = emotionLayoutView.findViewById(R.id.replybtn);
		final ImageView emotionButton = (ImageView) emotionLayoutView.findViewById(R.id.image);
		final RelativeLayout emotionLayout = (RelativeLayout) emotionLayoutView.findViewById(R.id.emotion_layout);

		//设置字数监听
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
		editText.addTextChangedListener(new TextLimitWatcher(editText, sendButton, tv));

		EmotionInputHelper inputHandler = new EmotionInputHelper(editText);
		// The panel is as wide as the display in pixels.
		EmotionPanelHelper.attachEmotionPanel(activity, emotionLayout, emotionHeight, activity.getResources().getDisplayMetrics().widthPixels, inputHandler);


		if (isReply) {//回复时直接展开表情面板
			emotionButton.setBackgroundResource(R.drawable.keyboard_hover);
			emotionLayout.setVisibility(View.VISIBLE);
		}

		AppUtils.postLayoutToParent(emotionButton);

		//表情对话框按钮点击事件
		emotionButton.setOnClickListener(new EmotionToggleClickListener(activity, emotionLayout, emotionButton, editText));

		//点击输入框时收起表情面板
		editText.setOnClickListener(new EmotionHideClickListener(emotionLayout, emotionButton));

		// Losing focus dismisses the dialog. Gaining focus raises the keyboard after 100 ms unless
		// isReply is true.
		editText.setOnFocusChangeListener(new DialogFocusChangeListener(replyDialog, isReply, activity));
		editText.setFocusable(true);
		return replyDialog;
	}
}
