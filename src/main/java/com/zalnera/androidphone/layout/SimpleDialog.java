/*
 * Dialog that fills the simple_dialog_activity layout from a Bundle of options and wires its
 * buttons to listener classes built around this dialog. Options are read only in onCreate, so
 * changing extras afterwards does not change a dialog already shown. The listener and extras stay
 * in package-visible final fields.
 */
package com.zalnera.androidphone.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

/**
 * 简单的确认对话框，布局同 DownloadDialogActivity。参数 extras：
 * "title" 标题（无则不显示标题栏），"content" 内容（可含 HTML），"extra_confirm_text" 确定按钮文字，
 * "cancel" 是否显示取消按钮（默认显示），"extra_touch_out_side" 点外面是否关闭（默认关闭）。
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
        // A null Bundle becomes an empty one, so every option falls back to its default and
        // onCreate needs no null check.
        this.extras = extras == null ? new Bundle() : extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it is the first window call here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_dialog_activity);
        setCanceledOnTouchOutside(extras.getBoolean("extra_touch_out_side", true));

        String title = extras.getString("title");
        // A missing title hides the whole title row; an empty string still shows it.
        if (title != null) {
            ((TextView) findViewById(R.id.simple_dialog_title)).setText(title);
        } else {
            findViewById(R.id.simple_dialog_title_layout).setVisibility(View.GONE);
        }
        String content = extras.getString("content");
        if (content != null) {
            ((TextView) findViewById(R.id.simple_dialog_content)).setText(Html.fromHtml(content));
        }
        if (!extras.getBoolean("cancel", true)) {
            findViewById(R.id.simple_dialog_cancel).setVisibility(View.GONE);
            findViewById(R.id.simple_dialog_divide_line).setVisibility(View.GONE);
        }
        String confirmText = extras.getString("extra_confirm_text");
        // An empty or missing confirm text keeps the layout's own label.
        if (!TextUtils.isEmpty(confirmText)) {
            ((TextView) findViewById(R.id.simple_dialog_confirm)).setText(confirmText);
        }
        findViewById(R.id.simple_dialog_confirm).setOnClickListener(new SimpleDialogPositiveListener(this));
        findViewById(R.id.simple_dialog_cancel).setOnClickListener(new SimpleDialogNegativeListener(this));
    }
}
