/*
 * Radio-style player controller with a play button, a status line and a title. It keeps the status
 * text and button icon in step with the playback state whenever refreshView or setLockState runs,
 * and its play button toggles playback through PlayButtonListener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.nubia.R;

public class RadioController extends BaseVideoController {
	
	private ImageView playButton;
	private TextView statusText;
	private TextView titleText;
	
	public RadioController(PlaybackControl pc, PlayerBridge pb, Context context) {
		super(pc, pb, context);
		// These lookups need the view to be inflated by the time super returns; otherwise the
		// fields would be null.
		playButton = (ImageView) findViewById(R.id.radio_player_btn);
		statusText = (TextView) findViewById(R.id.radio_status_text);
		titleText = (TextView) findViewById(R.id.radio_title_text);
		playButton.setOnClickListener(new PlayButtonListener(this));
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		// With attachToRoot false, the inflated view is returned unattached and parent only
		// supplies layout params.
		return inflater.inflate(R.layout.radio_control, parent, false);
	}
	
	@Override
	public void showTitle(String title) {
		super.showTitle(title);
		titleText.setText(title);
	}

	@Override
	public void setLockState(boolean locked) {
		super.setLockState(locked);
		// While locked the status reads loading, and unlocking shows the playing text.
		if (locked) {
			statusText.setText(R.string.radio_loading);
			playButton.setImageResource(R.drawable.player_pausebtn);
		} else {
			statusText.setText(R.string.radio_playing);
			playButton.setImageResource(R.drawable.player_playerbtn);
		}
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		// Ready counts as playing, so a released or paused player shows the pause text and icon.
		if (playbackState.isPlayerReady()) {
			statusText.setText(R.string.radio_playing);
			playButton.setImageResource(R.drawable.player_playerbtn);
		} else {
			statusText.setText(R.string.radio_pause);
			playButton.setImageResource(R.drawable.player_pausebtn);
		}
	}

	@Override
	public ControllerMode getMode() {
		return ControllerMode.RAIDO;
	}
}
