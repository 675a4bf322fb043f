/*
 * Lets the user choose internal or external storage for downloads. initStorageViews turns the
 * external path from StorageUtils into an internal and an external candidate, then checks the
 * toggle that matches the directory already set in DownloadConfigManager. It hides any row whose
 * path is missing or unavailable and labels the others with free and total size. Each row gets a
 * click listener that carries its path, and finish always reports RESULT_OK to the caller.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.StorageUtils;

public class SettingsStorageActivity extends BaseActivity {

	ToggleButton innerToggle;
	ToggleButton outerToggle;
	
	private void initStorageViews() {
		innerToggle = (ToggleButton)findViewById(R.id.setting_storage_inner_tb);
		outerToggle = (ToggleButton)findViewById(R.id.setting_storage_outter_tb);
		String sPath = StorageUtils.getExternalStoragePath(this);
		String downloadDir = DirectoryManager.DOWNLOAD_DIR;
		String inPath;
		String outPath;
		// There are three cases. With no external path, the download dir is the only choice and it
		// counts as external. With the "internal" marker, it is the only choice and counts as
		// internal. Any other path offers both, with that path as the external one.
		if(sPath == null) {
			inPath = null;
			outPath = downloadDir;
		}
		else if("internal".equals(sPath)) {
			inPath = downloadDir;
			outPath = null;
		}
		else {
			inPath = downloadDir;
			outPath = sPath;
		}
		// The outer toggle is checked only when the configured directory equals outPath. When
		// outPath is null, equals returns false, so the inner toggle is checked instead.
		boolean isChecked = DownloadConfigManager.getInstance(this).getStorageDirectory().equals(outPath);
		outerToggle.setChecked(isChecked);
		innerToggle.setChecked(!isChecked);
		TextView outterTipsText = (TextView) findViewById(R.id.setting_storage_outter_tips);
		TextView innerTipsText = (TextView) findViewById(R.id.setting_storage_inner_tips);
		long size = 0l;
		// When the outer row is hidden, the inner toggle is hidden too, because a single location
		// leaves nothing to choose. The inner block below does the same the other way round.
		if (outPath == null || !Helpers.isDirectoryAvailable(outPath)) {
			findViewById(R.id.setting_storage_outter_layout).setVisibility(View.GONE);
			findViewById(R.id.setting_storage_outter_line).setVisibility(View.GONE);
			innerToggle.setVisibility(View.GONE);
		} else {
			size = Helpers.getTotalSize(this, outPath);
			// The label shows free space and total space for the external path, both formatted by
			// Formatter.
			outterTipsText.setText("外置存储: 剩余" +Formatter.formatFileSize(this, Helpers.getAvailableSize(this, outPath))+"/共"+Formatter.formatFileSize(this, size));
		}
		
		if (inPath == null || !Helpers.isDirectoryAvailable(inPath)) {
			findViewById(R.id.setting_storage_inner_layout).setVisibility(View.GONE);
			findViewById(R.id.setting_storage_inner_line).setVisibility(View.GONE);
			outerToggle.setVisibility(View.GONE);

		} else {
			size = Helpers.getTotalSize(this, inPath);
			innerTipsText.setText("手机存储: 剩余" +Formatter.formatFileSize(this, Helpers.getAvailableSize(this, inPath))+"/共"+Formatter.formatFileSize(this, size));
		}
		
		// Each listener gets its raw path, which may be null when that row is hidden.
		findViewById(R.id.setting_storage_outter_layout).setOnClickListener(
				new StorageLocationClickListener(this, outPath));
		findViewById(R.id.setting_storage_inner_layout).setOnClickListener(
				new StorageLocationSelectListener(this, inPath));
	}
	
	
		@Override
		public void finish() {
			// The result is OK on every exit, including back, whether or not the location changed.
			setResult(RESULT_OK);
			super.finish();
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_storage);
		initStorageViews();		
	}
}
