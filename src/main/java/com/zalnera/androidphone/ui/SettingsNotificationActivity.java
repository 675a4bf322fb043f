/*
 * Shows three notification switches (push, private messages, download-finished) and keeps each in
 * step with its PlayerPreferences flag. initViews loads the stored flags into the toggles. onClick
 * flips the tapped row's toggle and writes the new state straight back, so what the toggle shows
 * is what gets saved. The push row also registers or unregisters the push receiver. onCreate may
 * hide that row when the download config has push turned off.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

public class SettingsNotificationActivity extends BaseActivity implements View.OnClickListener {
	private ToggleButton pushToggle;
	private ToggleButton msgToggle;
	private ToggleButton downloadedToggle;
	
	/**
	 * Whole rows are the click targets; the toggles only display state, and they start from the
	 * saved flags.
	 */
	private void initViews(){
        findViewById(R.id.setting_push_layout).setOnClickListener(this);
        findViewById(R.id.setting_downloaded_layout).setOnClickListener(this);
        findViewById(R.id.setting_msg_layout).setOnClickListener(this);
        pushToggle = (ToggleButton)findViewById(R.id.setting_push_tb);
        downloadedToggle = (ToggleButton)findViewById(R.id.setting_downloaded_tb);
        msgToggle = (ToggleButton)findViewById(R.id.setting_msg_tb);
        boolean isPushOpened = PlayerPreferences.isPushReceived(this);
        pushToggle.setChecked(isPushOpened);
        boolean isPrivateMsgOpened = PlayerPreferences.isPrivateMsgReceived(this);
        msgToggle.setChecked(isPrivateMsgOpened);
        boolean isDownloadedOpened = PlayerPreferences.isDownloadFinishedReceived(this);
        downloadedToggle.setChecked(isDownloadedOpened);
    }
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_downloaded_layout:
                // The toggle is flipped first and isChecked() is stored after, so the saved value
                // is the new state; for example, on becomes off and false is stored.
                downloadedToggle.setChecked(!downloadedToggle.isChecked());
                PlayerPreferences.setDownloadFinishedReceived(this, downloadedToggle.isChecked());
                break;
			
			
            case R.id.setting_push_layout:
                pushToggle.setChecked(!pushToggle.isChecked());
                PlayerPreferences.setPushReceived(this, pushToggle.isChecked());
                // Push is registered only when the remote config allows push and the user flag is
                // now on. Every other combination unregisters, so turning the switch off always
                // unregisters.
                if(DownloadConfigManager.getInstance(this).isPushOpen() && PlayerPreferences.isPushReceived(this)) {
                	LogUtils.error("push server start");
                	PushReceiver.registerPush(getApplicationContext());
                	
                }
                else {
                		PushReceiver.unregisterPush(getApplicationContext());
                	
                }
                break;
            case R.id.setting_msg_layout:
                msgToggle.setChecked(!msgToggle.isChecked());
                PlayerPreferences.setPrivateMsgReceived(this, msgToggle.isChecked());
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_notification);
		initViews();
		// initViews has already run, so the push toggle holds its saved value even if its row is
		// hidden here.
		if ( DataCommon.IS_ENABLE_NET_WARNING ) {
			boolean isPushOpened = DownloadConfigManager.getInstance(this).isPushOpen();
			findViewById(R.id.setting_push_layout).setVisibility(isPushOpened ? View.VISIBLE : View.GONE);
		}
	}
}
