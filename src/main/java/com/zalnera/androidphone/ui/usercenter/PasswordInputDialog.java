/*
 * Modal password check. onCreate inflates the layout, fills in the title and message, and wires
 * both buttons to this dialog; onClick then compares the typed text with the password stored in
 * AccountPreferences. Only a match dismisses the dialog and invokes the confirm listener, which
 * must be registered with setConfirmListener before the confirm button is pressed.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

/**
 * 验证密码对话框：输入的密码与登录时保存的密码相同才回调确定，否则提示密码错误并留在对话框。
 */
public class PasswordInputDialog extends Dialog implements View.OnClickListener {

    private final String title;
    private final String message;
    private EditText passwordEdit;
    /**
     * Optional; when it is null, a correct password just closes the dialog.
     */
    private DialogInterface.OnClickListener confirmListener;

    public PasswordInputDialog(Context context, String title, String message) {
        super(context, R.style.PASSWORD_DIALOG_THEME);
        this.title = title;
        this.message = message;
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_input);
        ((TextView) findViewById(R.id.password_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.password_dialog_message)).setText(message);
        // Kept as a field because onClick reads it; it is set only here, so clicks are handled
        // only once onCreate has built the view.
        passwordEdit = (EditText) findViewById(R.id.password_dialog_input);
        findViewById(R.id.password_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.password_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click that is not on the cancel button is treated as confirm.
        if (v.getId() == R.id.password_dialog_cancel) {
            dismiss();
            return;
        }
        String input = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            // Empty input keeps the dialog open without comparing or clearing the field.
            ToastUtil.showShortMsg(getContext(), R.string.password_dialog_empty);
        } else if (!input.equals(AccountPreferences.getPassword(getContext()))) {
            // Also reached when the stored password is null, since equals never matches null; the
            // field is cleared so the user retypes from scratch.
            ToastUtil.showShortMsg(getContext(), R.string.password_dialog_wrong);
            passwordEdit.setText("");
        } else {
            // The dialog is dismissed before the listener runs, and the listener receives
            // BUTTON_POSITIVE as the which value.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }
}
