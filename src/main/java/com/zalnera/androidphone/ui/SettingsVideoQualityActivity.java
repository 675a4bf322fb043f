/*
 * Picks one of four video quality levels, for playback or, when the intent extra "download" is
 * true, for downloads. onCreate reads the stored level into qualityMode before initViews checks
 * the matching toggle. A row tap maps to a level, saves it through writeQuality if it differs, and
 * closes the screen. The highest level needs a VIP account.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

public class SettingsVideoQualityActivity extends BaseActivity implements View.OnClickListener {

	private ToggleButton ldToggle;
	
	private ToggleButton hdToggle;
	
	private ToggleButton sdToggle;
	
	private ToggleButton bdToggle;
	
	private boolean downloadMode = false;
	
	/**
	 * The codes used here are 1 for the hd row, 2 for ld, 3 for sd and 4 for bd. Any other stored
	 * value shows hd.
	 */
	int qualityMode = 0;
	
	private void initViews(){
        findViewById(R.id.check_ld_layout).setOnClickListener(this);
        findViewById(R.id.check_hd_layout).setOnClickListener(this);
        findViewById(R.id.check_sd_layout).setOnClickListener(this);
        findViewById(R.id.check_bd_layout).setOnClickListener(this);
        
        ldToggle = (ToggleButton)findViewById(R.id.check_ld);
        hdToggle = (ToggleButton)findViewById(R.id.check_hd);
        sdToggle = (ToggleButton)findViewById(R.id.check_sd);
        bdToggle = (ToggleButton)findViewById(R.id.check_bd);
        
        // This depends on qualityMode already being read. Only one toggle is set here; the others
        // keep their layout default.
        switch (qualityMode) {
		case 1:
			hdToggle.setChecked(true);
			break;
		
		case 2:
			ldToggle.setChecked(true);
			break;
		case 3:
			sdToggle.setChecked(true);
			break;
		case 4:
			bdToggle.setChecked(true);
			break;

		default:
			hdToggle.setChecked(true);
			break;
		}
	}
	
	/**
	 * Choosing the current level skips the write but still finishes, so any accepted tap closes
	 * the screen.
	 */
	private void saveQuality (int mode) {
		if(mode != qualityMode) {
			writeQuality(mode);
		}
		finish();
	}
	
	
	private int readQuality(){
		return downloadMode ? PlayerPreferences.getVideoDownloadQuality(this) : PlayerPreferences.getVideoQuality(this);
		
	}
	
	private void writeQuality(int mode){
		if(downloadMode) {
			PlayerPreferences.setVideoDownloadQuality(this, mode);
		}
		else {
			PlayerPreferences.setVideoQuality(this, mode);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_ld_layout:
			saveQuality(2);
			break;
		
		case R.id.check_hd_layout:
			saveQuality(1);
			break;
		case R.id.check_sd_layout:
			saveQuality(3);
			break;
		case R.id.check_bd_layout:
			// A non-VIP tap only shows a hint; it does not save, and the screen stays open.
			if(AccountPreferences.isVip(this)) {
				saveQuality(4);
			} else {
				Toast.makeText(this, R.string.settings_quality_vip_hint, Toast.LENGTH_SHORT).show();
			}
	
			break;
		default:
			saveQuality(1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_video_quality_activity);
		// This must be read before readQuality, because downloadMode decides which preference is
		// read and written.
		downloadMode = getIntent().getBooleanExtra("download", false);
		qualityMode = readQuality();
		TextView textView = (TextView)findViewById(R.id.title_text);
		if(downloadMode) {
			textView.setText(R.string.settings_download_quality);
		}else {
			textView.setText(R.string.settings_play_quality);
		}
		initViews();
	}
}
