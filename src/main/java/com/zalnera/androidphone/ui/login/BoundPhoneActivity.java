/*
 * Screen that binds a phone number to the account using an SMS code. onCreate looks up the phone,
 * code and get-code views, connects the get-code text to BoundPhoneCodeListener, sets up the
 * optional password row, and connects the bind button to BoundPhoneSubmitListener. sendPhoneCode
 * trims the phone field and runs UsernameCheckTask2 with the caller's callback. The helper classes
 * reach back through handler and the package-visible fields. On back, the caller receives
 * RESULT_OK together with the isDone flag.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

public class BoundPhoneActivity extends BaseActivity {

    EditText phoneField;
    EditText codeField;
    TextView getCodeView;
    EditText passwordField = null;
    ImageView passwordShowView;

    String phoneNumber;
    String lastInput;

    /**
     * A field initializer, so the listener exists as soon as the instance is built and can be
     * attached in onCreate.
     */
    private View.OnClickListener getCodeListener = new BoundPhoneCodeListener(this);

    Handler handler = new BoundPhoneHandler(this);

    boolean isDone = false;

    /**
     * 设置登录密码输入框相关的监听
     */
    private void setupPasswordField() {
        // The password row is shown only when AccountPreferences reports a third-party or IMEI
        // login; otherwise it is GONE. In both cases the field and its show toggle are still
        // looked up and wired.
        if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
            findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.password_layout).setVisibility(View.GONE);
        }
        passwordField = (EditText) findViewById(R.id.password_field);
        passwordShowView = (ImageView) findViewById(R.id.password_show);
        passwordShowView.setOnClickListener(new PasswordToggleListener2(this));
    }

    /**
     *  验证手机号码
     */
    final void sendPhoneCode(final UsernameCheckCallback listener) {
        String username = phoneField.getText().toString().trim();
        // Empty or whitespace-only input starts no task, and the callback is never called in that
        // case.
        if (!TextUtils.isEmpty(username)) {
            new UsernameCheckTask2(this, listener).execute(username);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result code is RESULT_OK in every case, so only isDone tells the caller whether the
        // bind finished.
        intent.putExtra("isDone", isDone);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_phone);
        phoneField = (EditText) findViewById(R.id.input_phone);
        codeField = (EditText) findViewById(R.id.input_code);
        getCodeView = (TextView) findViewById(R.id.get_code);

        getCodeView.setOnClickListener(getCodeListener);

        setupPasswordField();

        findViewById(R.id.btn_bd).setOnClickListener(
                new BoundPhoneSubmitListener(this));
    }
}
