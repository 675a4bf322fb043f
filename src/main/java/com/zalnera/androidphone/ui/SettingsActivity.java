/*
 * Builds the settings screen. Each row reads its current value from player preferences, the config
 * helpers or the download configuration into a toggle or label, then attaches a click listener.
 * onCreate first sets SETTINGS_NOTIFICATION to true with a synchronous commit. It then sets up the
 * VR rows, which are hidden unless the release channel is "vr", and then every other row. The last
 * setup step starts a cache-size task on the thread pool. onActivityResult routes results by
 * request code: 0 stores a chosen storage path, 100 refreshes both quality labels, 1011 redraws
 * the storage row, and 1012 and 1013 enable mobile autoplay and mobile download on RESULT_OK.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.StorageUtils;

public final class SettingsActivity extends BaseActivity {
	
	/**
	 * Kept as fields because setMobileDownload and setMobileAutoplay update them after the
	 * matching activity results.
	 */
	ToggleButton mobileDownloadCheckbox;
	ToggleButton mobileAutoplayCheckbox;
	Handler    handler = new SettingsHandler(this);

	private View rotateOption;
	private View skipOption;
	private TextView playQualityValue;
	private TextView downloadQualityValue;
	private SharedPreferences prefs;

	/**
	 * Runs the cache-size task on the shared thread pool. It is called once, at the end of
	 * initListeners.
	 */
	final void startBackgroundTasks() {
		ThreadPool.add(new CacheSizeRunnable(this));
	}

	
	/**
	 * Started with request code 100. onActivityResult refreshes both quality labels for any result
	 * code of that request.
	 */
	final void openVideoQualitySettings(boolean forDownloading) {
		Intent intent = new Intent(this, SettingsVideoQualityActivity.class);
		intent.putExtra("download", forDownloading);
		startActivityForResult(intent, 100);
	}

	private void initVrOptions() {
        String channelCode = DataService.getReleaseChannel();
        // Outside the "vr" channel, both VR rows are hidden and none of their listeners are
        // attached.
        if (!"vr".equals(channelCode)) {
            findViewById(R.id.settings_vr_pptv_play).setVisibility(View.GONE);
            findViewById(R.id.settings_vr_full_screen).setVisibility(View.GONE);
            return;
        }

        boolean usePptvPlayer = PlayerPreferences.isVrUsePptvPlayer(this);
        ToggleButton vrPptvPlayerCheckbox = (ToggleButton)findViewById(R.id.settings_vr_pptv_play_checkbox);
        vrPptvPlayerCheckbox.setChecked(usePptvPlayer);

        View vrPptvPlayerView = findViewById(R.id.settings_vr_pptv_play);
        vrPptvPlayerView.setOnClickListener(new NotifyToggleListener(this, vrPptvPlayerCheckbox));

        boolean fullscreenOnly = PlayerPreferences.isVrFullscreenOnly(this);
        ToggleButton vrFullscreenOnlyCheckbox = (ToggleButton)findViewById(R.id.settings_vr_full_screen_checkbox);
        vrFullscreenOnlyCheckbox.setChecked(fullscreenOnly);

        View vrFullscreenOnlyView = findViewById(R.id.settings_vr_full_screen);
        vrFullscreenOnlyView.setOnClickListener(new ToggleSettingListener(this, vrFullscreenOnlyCheckbox));
    }
	
	private void updateQualityLabel(boolean forDownloading) {
		// The stored quality maps to a label: 2 gives LD, 3 gives SD, 4 gives BD, and any other
		// value gives HD. Example: a download quality of 3 sets the download label to
		// settings_video_sd.
		int i = forDownloading ? PlayerPreferences.getVideoDownloadQuality(this) : PlayerPreferences.getVideoQuality(this);
		int j = R.string.settings_video_hd;
		switch (i) {
			case 2:
				j = R.string.settings_video_ld;
				break;
			case 3:
				j = R.string.settings_video_sd;
				break;
			case 4:
				j = R.string.settings_video_bd;
				break;
		}
		if (forDownloading) {
			downloadQualityValue.setText(j);
		} else {
			playQualityValue.setText(j);
		}
	}

	private void initListeners() {
		initRotateOption();
		initSkipOption();
		initNoImageOption();
		initDlnaOption();
		updateStorageOption();
		initQualityOptions();
		initMobileDownloadOption();
        initWifiAutoPlayOption();
		initMobileAutoPlayOption();

		findViewById(R.id.settings_codec).setOnClickListener(new CodecSettingsClickListener(this));
		findViewById(R.id.settings_receive_push).setOnClickListener(new NotificationSettingsClickListener(this));
		findViewById(R.id.settings_about_us).setOnClickListener(new AboutUsMenuClickListener(this));
		findViewById(R.id.settings_clear).setOnClickListener(new ClearCacheClickListener(this));
		
		startBackgroundTasks();
	}

	/**
	 * Saves the flag and updates the toggle. Turning it off also pauses every download task.
	 */
	final void setMobileDownload(boolean enabled) {
		ConfigUtil.setMobileDownloadEnabled(this, enabled);
		mobileDownloadCheckbox.setChecked(enabled);
		if (!enabled) {
			DownloadManager.getInstance(this).pauseAllTasks(false, null);
		}
	}
	
	private void initRotateOption() {
		rotateOption = findViewById(R.id.settings_rotate_option);
		boolean autoRotate = PlayerPreferences.isAutoRotate(this);
		ToggleButton rotateCheckbox = (ToggleButton) findViewById(R.id.rotate_checkbox);
		// The toggle shows the inverse of the auto-rotate preference.
		rotateCheckbox.setChecked(!autoRotate);
		rotateOption.setOnClickListener(new TogglePreferenceClickListener(this, rotateCheckbox));
	}

	final void setMobileAutoplay(boolean enabled) {
		ConfigUtil.setMobileAutoplayEnabled(this, enabled);
		mobileAutoplayCheckbox.setChecked(enabled);
	}

	private void initSkipOption() {
		skipOption = findViewById(R.id.settings_skip_option);
		boolean enabled = PlayerPreferences.isSkip(this);
		ToggleButton skipCheckbox = (ToggleButton) findViewById(R.id.skip_checkbox);
		skipCheckbox.setChecked(enabled);
		skipOption.setOnClickListener(new ToggleSwitchListener(this, skipCheckbox));
	}
	
	private void initNoImageOption() {
		ToggleButton noImageCheckbox = (ToggleButton) findViewById(R.id.settings_3g_no_image_checkbox);
		// The toggle shows the inverse of the no-image flag.
		noImageCheckbox.setChecked(!ConfigUtil.is3GNoImage(this));
		findViewById(R.id.settings_3g_no_image).setOnClickListener(new NoImageToggleListener(this, noImageCheckbox));
	}
	
	private void initDlnaOption() {
		TextView tipsTextView = (TextView) findViewById(R.id.settings_dlna_text_tips);
		// Underlines the tip text by adding the underline flag to the existing paint flags.
		tipsTextView.setPaintFlags(tipsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tipsTextView.setOnClickListener(new DetailDialogClickListener(this));
		ToggleButton dlnaCheckbox = (ToggleButton) findViewById(R.id.dlna_dmc_settings_checkbox);
		DownloadConfigManager configManager = DownloadConfigManager.getInstance(this);
		dlnaCheckbox.setChecked(configManager.isDmcEnabled());
		findViewById(R.id.dlna_dmc_settings).setOnClickListener(new DmcToggleListener(this, configManager, dlnaCheckbox));
	}

	private void updateStorageOption() {
		String externalPathStr = StorageUtils.getExternalStoragePath(this);
		String internalPathStr = DirectoryManager.DOWNLOAD_DIR;
		// With no external path, the download directory is treated as the external path and the
		// internal path is cleared. The "internal" value clears the external path instead.
		if (externalPathStr == null) {
			externalPathStr = internalPathStr;
			internalPathStr = null;
		} else if ("internal".equals(externalPathStr)) {
			externalPathStr = null;
		}

		TextView textview = (TextView) findViewById(R.id.settings_storage_value);
		String value = DownloadConfigManager.getInstance(this).getStorageDirectory();
		// The label shows external storage only when the stored directory equals the external path
		// string.
		boolean suc = value.equals(externalPathStr);
		textview.setText(suc ? "外置存储" : "手机存储");
		// The arrow and the click listener are added only when both paths are non-empty and
		// differ. Otherwise the arrow is removed, but any earlier listener stays.
		if (!TextUtils.isEmpty(internalPathStr) && !TextUtils.isEmpty(externalPathStr) && !externalPathStr.equals(internalPathStr)) {
			textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
			findViewById(R.id.settings_storage).setOnClickListener(new StorageSettingsClickListener(this));
		} else {
			textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	private void initQualityOptions() {
		View playQualityOption = findViewById(R.id.settings_play_quality);
		View downloadQualityOption = findViewById(R.id.settings_download_quality);
		playQualityValue = (TextView) findViewById(R.id.settings_play_quality_value);
		downloadQualityValue = (TextView) findViewById(R.id.setting_download_quality_value);
		refreshQualityLabels();
		playQualityOption.setOnClickListener(new SettingsOffClickListener(this));
		downloadQualityOption.setOnClickListener(new SettingsOnClickListener(this));
	}
	
	private void refreshQualityLabels() {
		updateQualityLabel(false);
		updateQualityLabel(true);
	}
	
	private void initMobileDownloadOption() {
		mobileDownloadCheckbox = (ToggleButton) findViewById(R.id.mobile_download_settings_checkbox);
		mobileDownloadCheckbox.setChecked(ConfigUtil.isMobileDownloadEnabled(this));
		findViewById(R.id.mobile_download_settings).setOnClickListener(new DownloadOverDataClickListener(this));
	}

    private void initWifiAutoPlayOption() {
        ToggleButton autoplayCheckbox = (ToggleButton) findViewById(R.id.settings_wifi_auto_play_checkbox);
        autoplayCheckbox.setChecked(ConfigUtil.isWifiAutoplayEnabled(this));
        findViewById(R.id.settings_wifi_auto_play).setOnClickListener(new AutoplayToggleListener(this, autoplayCheckbox));
    }

	private void initMobileAutoPlayOption() {
		mobileAutoplayCheckbox = (ToggleButton) findViewById(R.id.settings_mobile_auto_play_checkbox);
		mobileAutoplayCheckbox.setChecked(ConfigUtil.isMobileAutoplayEnabled(this));
		findViewById(R.id.settings_mobile_auto_play).setOnClickListener(new AutoplayDialogClickListener(this));
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Stores the returned path without refreshing the storage label. Request 1011 is the one
		// that redraws it.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String path = data.getStringExtra("path");
			DownloadConfigManager.getInstance(this).setStorageDirectory(path);
			
		} else if (requestCode == 100) {
			refreshQualityLabels();
		} else if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
			updateStorageOption();
		} else if (requestCode == 1012) {
			if (resultCode == Activity.RESULT_OK) {
				setMobileAutoplay(true);
			}
		} else if (requestCode == 1013) {
			if (resultCode == Activity.RESULT_OK) {
				setMobileDownload(true);
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes the value synchronously before the rows are built.
		editor.putBoolean("SETTINGS_NOTIFICATION", true);
		editor.commit();
		// VR rows are set up before the shared rows, so their early return does not skip the other
		// rows.
		initVrOptions();
		initListeners();
	}

}
