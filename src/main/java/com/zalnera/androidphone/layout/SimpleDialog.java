package com.zalnera.androidphone.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

/**
 * 简单的确认对话框。参数 extras：
 * "title" 标题（可无），"content" 内容，"extra_confirm_text" 确定按钮文字，
 * "cancel" 是否显示取消按钮（默认显示），"extra_touch_out_side" 点外面是否关闭。
 */
public class SimpleDialog extends Dialog {

    public interface OnCustomDialogListener {
        void onConfirm();

        void onCancel();
    }

    final OnCustomDialogListener clickListener;
    final Bundle extras;

    public SimpleDialog(Context context, OnCustomDialogListener listener, Bundle extras) {
        super(context);
        this.clickListener = listener;
        this.extras = extras == null ? new Bundle() : extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_dialog);
        setCanceledOnTouchOutside(extras.getBoolean("extra_touch_out_side", true));
        bindViews(this, extras.getString("title"), extras.getString("content"),
                extras.getString("extra_confirm_text"), extras.getBoolean("cancel", true));
        findViewById(R.id.dialog_confirm).setOnClickListener(new SimpleDialogPositiveListener(this));
        findViewById(R.id.dialog_cancel).setOnClickListener(new SimpleDialogNegativeListener(this));
    }

    /** 填标题、内容和按钮；SimpleDialogActivity 也用 */
    static void bindViews(Object owner, String title, CharSequence content, String confirmText, boolean showCancel) {
        TextView titleView = (TextView) find(owner, R.id.dialog_title);
        TextView contentView = (TextView) find(owner, R.id.dialog_content);
        TextView confirmView = (TextView) find(owner, R.id.dialog_confirm);
        View cancelView = find(owner, R.id.dialog_cancel);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    private static View find(Object owner, int id) {
        if (owner instanceof Dialog) {
            return ((Dialog) owner).findViewById(id);
        }
        return ((android.app.Activity) owner).findViewById(id);
    }
}
