/*
 * Full-screen comment input dialog with a reply field, an emotion/keyboard toggle button, a close
 * button and a PanelLayout holding an emoji panel. The constructor inflates and wires the views,
 * then stretches the window to match its parent. show sets the adjust-resize soft input mode after
 * super.show, once the window is showing. The views are package-private so the separate click
 * listeners and tasks can reach them. keyboardMode picks the opening state: true posts
 * ShowPanelTask to reveal the emotion panel, and false posts HideKeyboardTask.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;
import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.nubia.R;

public class ReplyDialog extends Dialog {

    private Context context;

    private boolean keyboardMode;

    ImageView emotionButton;
    PanelLayout panelRoot;
    EditText replyEdit;

    private View closeButton;
    private RelativeLayout emotionLayout;

    public ReplyDialog(Context context, boolean keyboardMode) {
        super(context, R.style.commetn_reply_dialog_style);
        this.context = context;
        this.keyboardMode = keyboardMode;
        initViews();
        setFullScreenLayout();
    }

    private void initViews() {
        setContentView(R.layout.comment);

        emotionButton = (ImageView) findViewById(R.id.emotion_btn);
        panelRoot = (PanelLayout) findViewById(R.id.panel_root);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        closeButton = findViewById(R.id.close);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int pageIndicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.switch_point_height);
        // The emoji grid gets the panel height minus the page indicator. For example, a panel
        // height of 800 px and a 40 px indicator leave 760 px.
        int emotionHeight = KeyboardUtil.getPanelHeight(getContext()) - pageIndicatorHeight;

        ReplyEmotionHelper replyEmotionHelper = new ReplyEmotionHelper(this, replyEdit);

        // 载入Emoji表情面板
        EmotionPanelHelper.attachEmotionPanel(context, emotionLayout, emotionHeight, width, replyEmotionHelper);

        // 初始化操作界面
        if (keyboardMode) {
            // The button icon shows the mode the next tap switches to: the keyboard icon while the
            // emotion panel is open.
            emotionButton.setBackgroundResource(R.drawable.keyboard_big);
            // Work that touches panel and keyboard visibility is posted to the view queue, so it
            // runs after the views are laid out.
            panelRoot.post(new ShowPanelTask(this));
        } else {
            emotionButton.setBackgroundResource(R.drawable.emotion_big);
            replyEdit.post(new HideKeyboardTask(this));
        }

        replyEdit.setOnClickListener(new EditTextClickListener(this));
        emotionButton.setOnClickListener(new EmotionButtonListener(this));
        closeButton.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // The soft input mode is set after super.show so it applies to the now-showing window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setFullScreenLayout(){
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
