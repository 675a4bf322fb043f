/*
 * Builds three reply dialogs. The first is a bottom-docked dialog capped at 300 characters, the
 * second a full-width "relay" dialog with an emotion panel and also capped at 300, and the third a
 * short dialog capped at 50. Each dialog gets a length filter on its input and a watcher that
 * restyles the send button and updates the counter. Each also gets a focus listener that shows the
 * keyboard after a delay and dismisses the dialog when the input loses focus. The relay dialog
 * also sizes its content and emotion panel from the activity's content height.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class ReplyDialogs {

    /**
     * Returns the dialog without showing it; the caller shows it.
     */
    public static Dialog createReplyDialog(final Activity activity) {
        final Dialog replyDialog = new Dialog(activity, R.style.dim_back_dialog);

        replyDialog.setContentView(R.layout.message_reply);
        replyDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The width is written into the window attributes before the dialog is shown, matching the
        // display width in pixels.
        replyDialog.getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        replyDialog.setCanceledOnTouchOutside(true);

        EditText inputText = (EditText) replyDialog.findViewById(R.id.reply_edit);
        TextView countView = (TextView) replyDialog.findViewById(R.id.reply_edit_size_hint);
        View sendButton = replyDialog.findViewById(R.id.replybtn);

        // The filter stops input past 300 characters, so the watcher's counter reaches at most
        // "300/300".
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        inputText.addTextChangedListener(new ReplyLengthWatcher300Gray(inputText, sendButton, countView));

        // Once the dialog is showing, losing focus on the input dismisses it.
        inputText.setOnFocusChangeListener(new ActivityReplyFocusListener(replyDialog, activity));
        return replyDialog;
    }

    /**
     * Returns null for a null view. The view's context is cast to Activity, so the view must
     * belong to one. Unlike the other two builders, this one shows the dialog before returning it.
     */
    public static Dialog createRelayDialog(final View view, int contentPadding, boolean showEmotionPanel) {
        if (view == null) return null;

        final float density = view.getResources().getDisplayMetrics().density;
        final Context context = view.getContext();

        Window window = ((Activity) context).getWindow();
        // Every size computed below derives from this height, which reads 0 if the activity has
        // not been laid out yet.
        final int contentHeight = window.getDecorView().findViewById(android.R.id.content).getHeight();

        final Dialog replyDialog = new Dialog(context, R.style.commetn_reply_dialog_style);
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.detail_relay_item, null);

        replyDialog.setContentView(container);
        replyDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before the layout and attribute changes below, so they are applied
        // to a window that is already showing.
        replyDialog.show();
        replyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams params = replyDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = contentHeight;
        params.width = DisplayUtil.screenHeightPx(context);

        replyDialog.getWindow().setAttributes(params);
        replyDialog.getWindow().setWindowAnimations(R.style.detail_popwindow_anim_style);

        // A tap on the outer container dismisses the dialog. The empty listener on content_layout
        // takes taps inside that area, so they do not fall through to the container and close it.
        container.setOnClickListener(new DismissDialogClickListener(replyDialog));
        container.findViewById(R.id.content_layout).setOnClickListener(new EmptyClickListener());

        final EditText inputText = (EditText) container.findViewById(R.id.reply_edit);
        TextView countView = (TextView) container.findViewById(R.id.reply_edit_size_hint);
        View sendButton = container.findViewById(R.id.replybtn);

        ImageView emotionButton = (ImageView) container.findViewById(R.id.emotion_btn);
        RelativeLayout emotionLayout = (RelativeLayout) container.findViewById(R.id.emotion_layout);

        ReplyEmotionHelper emotionHelper = new ReplyEmotionHelper(inputText);

        // A padding of 0 means use the default, which is 50 dp plus a 16:9 height for the screen
        // width. For example, density 3 and width 1080 give 150 + 1080*9/16 = 150 + 607 = 757 px.
        if (contentPadding == 0) {
            contentPadding = (int) (density * 50) + context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        }

        // The content area fills the content height minus that padding. For example, 1800 - 757 =
        // 1043 px.
        container.findViewById(R.id.content_layout).getLayoutParams().height = contentHeight - contentPadding;

        int panelPadding = context.getResources().getDimensionPixelSize(R.dimen.switch_point_height);
        // The emotion panel gets the rest of the content area after the template layout's measured
        // height and the switch-point dimension. It spans the full screen width.
        int panelHeight = contentHeight - contentPadding - EmotionPanelHelper.measureChildHeight(container, R.id.template_layout) - panelPadding;
        int panelWidth = context.getResources().getDisplayMetrics().widthPixels;

        EmotionPanelHelper.attachEmotionPanel(context, emotionLayout, panelHeight, panelWidth, emotionHelper);
        // When opened with the panel, the button shows the keyboard icon at once. The focus
        // listener gets the same flag so that it holds back the keyboard.
        if (showEmotionPanel) {
            emotionButton.setBackgroundResource(R.drawable.keyboard_hover);
            emotionLayout.setVisibility(View.VISIBLE);
        }

        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        inputText.addTextChangedListener(new ReplyLengthWatcher300Transparent(inputText, sendButton, countView));

        AppUtils.postLayoutToParent(emotionButton);
        emotionButton.setOnClickListener(new EmotionToggleClickListener(context, emotionLayout, emotionButton, inputText));

        inputText.setOnClickListener(new EmotionHideClickListener(emotionLayout, emotionButton));
        // Focus loss dismisses the showing dialog. Gaining focus shows the keyboard after 100 ms,
        // unless showEmotionPanel was true.
        inputText.setOnFocusChangeListener(new ReplyFocusChangeListener(replyDialog, showEmotionPanel, context));
        inputText.setFocusable(true);

        return replyDialog;
    }

    /**
     * Same setup as createReplyDialog, but with a 50-character cap, its own watcher and its own
     * focus listener. It is also returned unshown.
     */
    public static Dialog createShortReplyDialog(final Activity activity) {
        final Dialog replyDialog = new Dialog(activity, R.style.dim_back_dialog);

        replyDialog.setContentView(R.layout.message_reply);
        replyDialog.getWindow().setGravity(Gravity.BOTTOM);
        replyDialog.getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        replyDialog.setCanceledOnTouchOutside(true);

        EditText inputText = (EditText) replyDialog.findViewById(R.id.reply_edit);
        TextView countView = (TextView) replyDialog.findViewById(R.id.reply_edit_size_hint);
        View sendButton = replyDialog.findViewById(R.id.replybtn);

        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        inputText.addTextChangedListener(new ReplyLengthWatcher50(inputText, sendButton, countView));
        inputText.setOnFocusChangeListener(new ShortReplyFocusChangeListener(replyDialog, activity));
        return replyDialog;
    }
}
