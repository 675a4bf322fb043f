/*
 * Offers three mutually exclusive playback codec choices: 0 is default, 1 is software, 2 is
 * hardware. Each row's click calls selectCodec, which unchecks all three toggles, checks the
 * chosen one and saves the value immediately. finish always returns RESULT_OK to the caller.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

public class SettingsCodecActivity extends BaseActivity implements View.OnClickListener{

	private ToggleButton defToggle;
	private ToggleButton softToggle;
	private ToggleButton hardToggle;
	/**
	 * Starts at -1 so that the first selectCodec call in initCodecOptions always applies.
	 */
	private int codec = -1;

	private void initCodecOptions() {
		findViewById(R.id.setting_play_def_layout).setOnClickListener(this);
		findViewById(R.id.setting_play_soft_layout).setOnClickListener(this);
		findViewById(R.id.setting_play_hard_layout).setOnClickListener(this);
		defToggle = (ToggleButton) findViewById(R.id.setting_play_def_tb);
		softToggle = (ToggleButton) findViewById(R.id.setting_play_soft_tb);
		hardToggle = (ToggleButton) findViewById(R.id.setting_play_hard_tb);
		int playCodec = PlayerPreferences.getPlayCodec(this);
		switch (playCodec) {
		case 1:
			selectCodec(softToggle,playCodec);
			break;
		case 2:
			selectCodec(hardToggle,playCodec);
			break;
		// Any other stored value checks the default toggle but passes that value on unchanged. For
		// example, a stored 5 is saved again as 5.
		default:
			selectCodec(defToggle,playCodec);
			break;
		}
	}
	private void selectCodec(ToggleButton tb,int codec){
		// Picking the codec that is already selected does nothing, so the preference is not
		// written again.
		if (codec != this.codec) {
			defToggle.setChecked(false);
			softToggle.setChecked(false);
			hardToggle.setChecked(false);
			tb.setChecked(true);
			PlayerPreferences.setPlayCodec(codec, this);
			this.codec = codec; 
		}
		
	}
	@Override
	public void finish() {
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_play_def_layout:
			selectCodec(defToggle,0);
			break;
		case R.id.setting_play_soft_layout:
			selectCodec(softToggle,1);
			break;
		case R.id.setting_play_hard_layout:
			selectCodec(hardToggle,2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_codec);
		initCodecOptions();
	}
	
	
	
	
}
