package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.nubia.R;

/**
 * 以对话框样式显示的 Activity，用于 startActivityForResult：确定返回 RESULT_OK，取消或返回键
 * 返回 RESULT_CANCELED。Intent 参数同 SimpleDialog："title"、"content"、"extra_confirm_text"、
 * "cancel"（是否显示取消，默认显示）、"extra_touch_out_side"。
 */
public class SimpleDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_dialog);
        Intent intent = getIntent();
        setFinishOnTouchOutside(intent.getBooleanExtra("extra_touch_out_side", true));
        SimpleDialog.bindViews(this, intent.getStringExtra("title"), intent.getStringExtra("content"),
                intent.getStringExtra("extra_confirm_text"), intent.getBooleanExtra("cancel", true));
        findViewById(R.id.dialog_confirm).setOnClickListener(new ActivityConfirmListener(this));
        findViewById(R.id.dialog_cancel).setOnClickListener(new ActivityCancelListener(this));
    }
}
