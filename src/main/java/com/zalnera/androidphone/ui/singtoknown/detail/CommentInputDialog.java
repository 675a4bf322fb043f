/*
 * A bottom-anchored dialog with a text field and a send button, which posts a chat message through
 * ChatMessageManager. The send button and the keyboard's send action both call send(). send()
 * checks, in order, the network, the login, a ten-second throttle and that the text is not blank.
 * A successful send clears the field, hides the keyboard and dismisses the dialog. show() posts a
 * ShowInputRunnable so the keyboard opens once the window is up. Losing focus or pressing back
 * dismisses the dialog.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginActivity;

public class CommentInputDialog extends Dialog {

	private Context context;
	private View inputView;
	/**
	 * Package-visible so ShowInputRunnable can reach the field and the input manager directly.
	 */
	EditText inputEdit;
	private Button sendButton;
	private Handler handler;

	/**
	 * Elapsed-realtime stamp of the last successful send, kept per dialog instance. It starts at
	 * 0, so the first send passes the throttle unless the device booted less than ten seconds ago.
	 */
	private long lastSendTime;
	InputMethodManager inputMethodManager = null;

	public CommentInputDialog(Context context, int style) {
		super(context, style);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.detail_inputview, null);
		inputEdit = (EditText) inputView.findViewById(R.id.inputview);
		sendButton = (Button) inputView.findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(new SendClickListener(this));
		inputEdit.setOnEditorActionListener(new EditorActionListener(this));
		inputEdit.setOnFocusChangeListener(new FocusChangeListener(this));
		inputEdit.setOnKeyListener(new InputKeyListener(this));

		setContentView(inputView);
		// The window sits at the bottom at full width, with no enter or exit animation and no
		// background dimming, while a touch outside cancels it.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(0);
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.0f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		// A no-argument Handler binds to the looper of the thread that builds the dialog, which is
		// where showKeyboard() posts its work.
		handler = new Handler();
	}

	public void send() {
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.showToast(context, "网络连接已断开", 2000);
			return;
		}
		else if (!AccountPreferences.getLogin(context)) {
			Toast.makeText(context, "请先登录", 2000).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return;
		}

		// only one message may be sent every 10 seconds
		long intervals = SystemClock.elapsedRealtime() - lastSendTime;
		if (intervals < 1000 * 10) {
			// Whole seconds left, rounded down: an interval of 3500 ms gives (10000-3500)/1000 =
			// 6, and 9500 ms gives 0, which is shown as 1 so the toast never says zero.
			long stillSeconds = (1000 * 10 - intervals) / 1000;
			String s = String.format("您还有%s秒才能发送", stillSeconds == 0 ? 1 : stillSeconds);
			Toast.makeText(context, s, 800).show();
			return;
		}
		
		String s = inputEdit.getText().toString();
		// Whitespace-only input counts as empty, and the field is cleared so the stray spaces
		// don't linger.
		if (s == null || s.equals("") || s.trim().equals("")) {
			Toast.makeText(context, R.string.noneinput, Toast.LENGTH_SHORT).show();
			inputEdit.setText(null);
			return;
		}

		ChatMessageManager.getInstance().sendMessage(context, s);
		// The stamp is set only after a real send, so rejected attempts don't restart the wait.
		lastSendTime = SystemClock.elapsedRealtime();
		inputEdit.setText(null);
		hideKeyboard();
		dismiss();
		
	}

	public String getInputText() {
		return inputEdit.getText() == null ? null : inputEdit.getText().toString();
	}

	public void showKeyboard() {
		// Posting delays the request until the current message finishes, so the window shown by
		// show() is attached before the keyboard is asked for.
		handler.post(new ShowInputRunnable(this));
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void show() {
		super.show();
		showKeyboard();
	}
}
