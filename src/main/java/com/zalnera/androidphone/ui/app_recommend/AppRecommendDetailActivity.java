/*
 * Shows one app, which arrives as a serialized AppRecommendItem under the "app" extra. From that
 * item it builds an AppDetail whose app id is the key for finding an existing download. One
 * download button both acts on the download state and shows it. Its label is recomputed after each
 * click and on every resume, so it catches installs finished outside this screen.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 应用详情: the "app" extra's icon, name, size and introduction, with a button that downloads,
 * installs or opens it.
 */
public class AppRecommendDetailActivity extends BaseActivity {

	private AppRecommendItem app;
	private AppDetail appDetail;
	private Button downloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend_detail);
		// Callers put the item under "app". Without it there is nothing to show, so the screen
		// closes at once.
		app = (AppRecommendItem) getIntent().getSerializableExtra("app");
		if (app == null) {
			finish();
			// Returning here leaves appDetail null. onResume checks for that and skips binding the
			// button.
			return;
		}
		((AsyncImageView) findViewById(R.id.app_detail_icon)).setImageUrl(app.getIcon(), R.drawable.cover_bg_loading);
		((TextView) findViewById(R.id.app_detail_name)).setText(app.getName());
		((TextView) findViewById(R.id.app_detail_size)).setText(app.getApkSize() + "M");
		((TextView) findViewById(R.id.app_detail_intro)).setText(TextUtils.isEmpty(app.getIntro()) ? app.getContent() : app.getIntro());
		// The AppDetail handed to the download launcher is filled from the item. Its description
		// field gets the icon URL, and its code is set to "app".
		appDetail = new AppDetail();
		appDetail.setAppName(app.getName());
		// The numeric id becomes the string sid that getDownloadInfoBySid searches by, both in the
		// click handler and in bindDownloadButton.
		appDetail.setAppId(String.valueOf(app.getId()));
		appDetail.setDescription(app.getIcon());
		appDetail.setDownloadUrl(app.getDownload());
		appDetail.code = "app";
		downloadButton = (Button) findViewById(R.id.app_detail_download);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(AppRecommendDetailActivity.this, appDetail.getAppId());
				// With no record or a state other than 3, the click downloads. With state 3,
				// installOrOpenDownloaded runs, and only its false result, for example a missing
				// file, falls through to a new download.
				if (info == null || info.mControl != 3
						|| !AppDownloadLauncher.installOrOpenDownloaded(AppRecommendDetailActivity.this, info.mId, getIntent().getStringExtra("from"))) {
					AppDownloadLauncher.startDownload(AppRecommendDetailActivity.this, appDetail);
				}
				// Relabels at once, so a just-started download stops reading as download.
				bindDownloadButton();
			}
		});
		findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the installer or the launched app, the label is refreshed from the
		// current download record and package state.
		if (appDetail != null) {
			bindDownloadButton();
		}
	}

	private void bindDownloadButton() {
		DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(this, appDetail.getAppId());
		int tipId = R.string.detail_download;
		// Example: with state 3 and a package name that is installed, the label reads open. With
		// state 3 and no package name, or one that is not installed, it reads install. Any other
		// state reads download.
		if (info != null && info.mControl == 3) {
			if (!TextUtils.isEmpty(info.appPackage) && AppDownloadLauncher.isPackageInstalled(this, info.appPackage)) {
				tipId = R.string.download_open;
			} else {
				tipId = R.string.download_install;
			}
		}
		downloadButton.setText(tipId);
	}
}
