/*
 * Shows one push message as a dialog, built from the PushInfo2 passed in the "msg" extra. The
 * message is marked read in the push database when the activity opens. A playable message gets a
 * play button wired to NotificationClickListener, which reports the click and opens the player.
 * Other messages get a plain confirm button and are reported right away.
 * NotificationDismissListener closes the activity whenever the dialog goes away.
 */
package com.zalnera.androidphone.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalnera.android.data.database.PushDatabaseHelper;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.getui.NotifyManager;

@Deprecated
public class NotificationActivity extends BaseActivity {
	/**
	 * Package-visible so the click and dismiss listeners can read the message this dialog shows.
	 * It is set once in onCreate.
	 */
	PushInfo2 pushInfo;

	private DialogInterface.OnClickListener clickListener = new NotificationClickListener(
			NotificationActivity.this);

	private DialogInterface.OnDismissListener dismissListener = new NotificationDismissListener(
			NotificationActivity.this);

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.download_icon);
		// A null or empty title falls back to the generic push-note string.
		if (pushInfo.title != null && !"".equals(pushInfo.title)) {
			builder.setTitle(pushInfo.title);
		} else {
			builder.setTitle(R.string.push_note);
		}
		builder.setMessage(pushInfo.content);

		if (!"1".equals(pushInfo.type)) {
			// For a playable message the usage report is made in the click listener, so only a
			// real tap on play is counted.
			if (pushInfo.playable) {
				builder.setPositiveButton(R.string.push_play, clickListener);
				builder.setNegativeButton(R.string.cancel, null);
			} else {
				builder.setPositiveButton(R.string.confirm, null);
				//通知任务统计
				NotifyManager.getInstance(
						getApplicationContext()).handleMessage(pushInfo);
			}
			// The dismiss listener is attached to the dialog that show() returns, so any way of
			// closing it also finishes the activity.
			builder.show().setOnDismissListener(dismissListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pushInfo = (PushInfo2) getIntent().getSerializableExtra("msg");
		// Without a message there is nothing to show, so the activity closes at once.
		if (pushInfo == null) {
			finish();
		} else {
			PushDatabaseHelper.getInstance(getApplicationContext()).markRead(pushInfo.pushId);
			showDialog();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
