/*
 * Activity version of SimpleDialog: it reads the same options from its Intent extras, builds the
 * same layout and puts ActivityConfirmListener and ActivityCancelListener on the buttons. Closing
 * on an outside touch is done with window flags plus onTouchEvent rather than a Dialog setting.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

/**
 * 以对话框样式显示的 Activity，用于 startActivityForResult：确定返回 RESULT_OK，取消返回
 * RESULT_CANCELED。Intent 参数同 DownloadDialogActivity："title"、"content"、"extra_confirm_text"、
 * "cancel"（是否显示取消，默认显示）、"extra_touch_out_side"（点外面关闭，默认是）。
 */
public class SimpleDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE to onTouchEvent. Both are set before
        // setContentView.
        if (getIntent().getBooleanExtra("extra_touch_out_side", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        setContentView(R.layout.simple_dialog_activity);

        Bundle extras = getIntent().getExtras();
        // An Intent with no extras yields null here, so an empty Bundle supplies the defaults.
        if (extras == null) {
            extras = new Bundle();
        }
        String title = extras.getString("title");
        // A null title hides the whole title row; an empty one still shows it.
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
        if (!TextUtils.isEmpty(confirmText)) {
            ((TextView) findViewById(R.id.simple_dialog_confirm)).setText(confirmText);
        }
        findViewById(R.id.simple_dialog_confirm).setOnClickListener(new ActivityConfirmListener(this));
        findViewById(R.id.simple_dialog_cancel).setOnClickListener(new ActivityCancelListener(this));
    }

    /** 点到对话框外面时关掉（只在 extra_touch_out_side 时收得到） */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishing with RESULT_CANCELED makes an outside tap look to the caller exactly like
        // cancel.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
