/*
 * Runs whenever the reply dialog closes. It resumes local playback if the video was playing and
 * unlocked when the dialog opened, then saves the edit field's text as the controller's draft.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class ReplyDismissListener
      implements DialogInterface.OnDismissListener
  {
    ReplyDismissListener(PlayerControllerListener listener, boolean playing, boolean target)
    {
		this.controller = listener;
		this.wasNotPlaying = playing;
		this.wasLocked = target;
	}
    final PlayerControllerListener controller;
	final boolean wasNotPlaying;
	final boolean wasLocked;

	@Override
	public void onDismiss(DialogInterface dialog)
    {
      if ((controller.fragment.videoView.isInPlaybackState()) && (!this.wasNotPlaying) && (!this.wasLocked))
        controller.fragment.videoView.startPlay();
      // After a send the field has already been cleared, so the saved draft is empty.
      controller.replyText = ((TextView)controller.fragment.progressDialog.findViewById(R.id.reply_edit)).getText().toString();
    }
}
