/*
 * Handles the reply dialog's send button. It rejects blank text and allows one send every 10
 * seconds, measured from the controller's lastReplyTime. Otherwise it reports the text through the
 * fragment, posts it as a chat message, clears and dismisses the dialog, stamps the time and
 * tracks the event.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.singtoknown.detail.ChatMessageManager;

class ReplyClickListener
      implements View.OnClickListener
  {
    ReplyClickListener(PlayerControllerListener listener)
    {
		this.controller = listener;
	}

	final PlayerControllerListener controller;
	

	@Override
	public void onClick(View v)
    {
      String content = ((TextView)controller.fragment.progressDialog.findViewById(R.id.reply_edit)).getText().toString();
      // Text made only of whitespace counts as empty.
      if ((TextUtils.isEmpty(content)) || (content.trim().length() == 0))
        Toast.makeText(controller.fragment.context, R.string.send_null, Toast.LENGTH_SHORT).show();
      else {
        long now = SystemClock.elapsedRealtime();
        long delta = now - controller.lastReplyTime;
        // Replies are rate limited to one every 10 seconds
        if (delta < 10000L) {
          // Remaining seconds round down, and 0 is raised to 1: a delta of 2500 gives 7, and a
          // delta of 9600 gives 0, which becomes 1.
          long remain = (10000L - delta) / 1000L;
          if (remain == 0L)
            remain = 1L;
          String message = String.format(controller.fragment.context.getString(R.string.danmu_timecheck), new Object[] { Long.valueOf(remain) });
          Toast.makeText(controller.fragment.context, message, Toast.LENGTH_SHORT).show();
        } else {
          controller.fragment.reportPlayInfo(content);
          ChatMessageManager chat = ChatMessageManager.getInstance();
          chat.addMessage(chat.buildMessage(controller.fragment.context, content));
          ((TextView)controller.fragment.progressDialog.findViewById(R.id.reply_edit)).setText("");
          controller.fragment.progressDialog.dismiss();
          // The time is stamped after sending, so the interval counts from when the send finished.
          controller.lastReplyTime = SystemClock.elapsedRealtime();
          DetailTracker.trackPlayEvent(controller.fragment.context, "bip\u2014ad\u2014qp\u2014fadm");
        }
      }
    }
}
