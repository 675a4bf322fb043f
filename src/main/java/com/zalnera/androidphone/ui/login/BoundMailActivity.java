/*
 * Screen where the user enters an email address and binds it to the account. onCreate connects the
 * email field, clear button and bind button to helper listeners, and each listener is given this
 * activity. submitEmail shows the progress bar and passes the bind parameters to a
 * BoundMailThread. The helpers reach the screen through the shared handler and through the
 * package-visible fields. The "isDone" extra that onBackPressed returns comes from bindDone, which
 * this class never sets to true itself.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account2.EmailBindParams;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;

public class BoundMailActivity extends BaseActivity {

    /**
     * Inserted into the verification dialog text, so it must hold the address before
     * showVerifyDialog runs. Until then it is an empty string.
     */
    String email = "";

    EditText emailField;
    TextView tipsView = null;
    View clearButton = null;
    Button bindButton = null;

    boolean bindDone = false;

    /**
     * Created with the activity when the instance is built, before onCreate, so the helper classes
     * can use it as soon as they receive this activity.
     */
    Handler handler = new BoundMailHandler(this);

    /**
     * 显示验证提示框
     */
    final void showVerifyDialog() {
        Bundle extras = new Bundle();
        // These keys are read by SimpleDialog. This dialog can be dismissed by touching outside
        // it, and it has no listener, so its buttons trigger no action here.
        extras.putBoolean("extra_touch_out_side", true);
        extras.putBoolean("cancel", false);
        extras.putString("title", "验证邮箱");
        extras.putString("content", this
                .getString(R.string.bd_mail_tip2, email));
        SimpleDialog dialog = new SimpleDialog(this, null, extras);
        dialog.show();
    }

    /**
     * 提交绑定邮箱
     */
    final void submitEmail(EmailBindParams bindBinder) {
        // The progress bar is made visible before the thread starts. Nothing in this class hides
        // it again.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        new BoundMailThread(this, bindBinder).start();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result code is always RESULT_OK, so the caller must read the isDone boolean to tell
        // a completed bind from a plain exit.
        intent.putExtra("isDone", bindDone);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_email);

        emailField = (EditText) findViewById(R.id.email_et);
        tipsView = (TextView) findViewById(R.id.email_tips);
        bindButton = (Button) findViewById(R.id.btn_bd);
        clearButton = findViewById(R.id.email_clear);

        emailField.addTextChangedListener(new BoundMailTextWatcher(this));

        clearButton.setOnClickListener(new BoundMailClearListener(this));

        bindButton.setOnClickListener(new BoundMailSubmitListener(this));

    }
}
