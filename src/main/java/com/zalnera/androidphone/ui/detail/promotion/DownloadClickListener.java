/*
 * Handles taps on the promotion download button. It looks up the app's download record and then
 * does one of three things: opens or installs a finished download, starts a game download itself,
 * or hands an ordinary app to the view's startDownload. The listeners it passes on refresh the
 * card as the download state changes. A click event is sent at the end of every path except the
 * blocked mobile-network one.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

 class DownloadClickListener implements View.OnClickListener {
    final Context context;
    final AppDetail appInfo;
    final PromotionImageTextView view;
    /**
     * The jumptype parameter from the promotion link; only "game" takes the hand-built download
     * path.
     */
    final String type;

	DownloadClickListener(PromotionImageTextView view, Context context, AppDetail appInfo, String type) {
		this.view = view;
		this.context = context;
		this.appInfo = appInfo;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo downloadInfo = AppDownloadLauncher.getDownloadInfoBySid(context, appInfo.getAppId());
		if (downloadInfo != null && downloadInfo.mControl == 3) {
			// When the record is at control value 3 and installOrOpenDownloaded returns false, the
			// record is deleted, the card is rebound and the download starts again from scratch.
			if (!AppDownloadLauncher.installOrOpenDownloaded(context, downloadInfo.mId, view.promotion.position)) {
				DownloadHelper.delete(context, downloadInfo.mId);
				view.refresh(view.promotion);
				view.startDownload(context, appInfo);
				AccountManager.sendEvent(context, "detail_promotion_apk", appInfo.getAppName() + "_download");
				LogUtils.debug("umeng_detail_promotion_apk:" + appInfo.getAppName() + "_download");
			}
		} else {
			// A missing record means a first download, so the download event is sent here once,
			// before the branch.
			if (downloadInfo == null) {
				AccountManager.sendEvent(context, "detail_promotion_apk", appInfo.getAppName() + "_download");
				LogUtils.debug("umeng_detail_promotion_apk:" + appInfo.getAppName() + "_download");
			}
			if ("game".equals(type)) {
				// A game download starts only when there is no record or its control value is
				// outside 0, 1 and 2. Those three values fall through to the toast instead.
				if (downloadInfo == null
						|| (downloadInfo.mControl != 1
								&& downloadInfo.mControl != 2 && downloadInfo.mControl != 0)) {
					if (NetworkUtils.isMobileNetwork(context) && !ConfigUtil.isMobileDownloadEnabled(context)) {
						new UnicomDialogBuilder(context).setLeftButton(
								context.getString(R.string.unicom_i_know), null).setTitle(
								context.getString(R.string.prompt_setting_mobile_download_text)).create().show();
						// Returning here also skips the click event at the end.
						return;
					}
					downloadInfo = new DownloadInfo();
					downloadInfo.appSid = appInfo.getAppId();
					// The file name and hint come from the app id, so id 123 gives "123.apk". The
					// icon is read from the description field, which is where bindPromotion stored
					// it.
					downloadInfo.mFileName = appInfo.getAppId() + ".apk";
					downloadInfo.mHint = downloadInfo.mFileName;
					downloadInfo.mMimeType = "application/vnd.android.package-archive";
					downloadInfo.channelType = "game";
					downloadInfo.mTitle = appInfo.getAppName();
					downloadInfo.appIcon = appInfo.getDescription();
					downloadInfo.appPackage = appInfo.extra;
					downloadInfo.appLink = appInfo.getDownloadUrl();
					downloadInfo.mUri = downloadInfo.appLink;
					DownloadHelper.downloadWithCheck(downloadInfo, context, new WebDownloadListener(view));
				} else {
					Toast.makeText(context, R.string.game_task_exit, Toast.LENGTH_SHORT).show();
				}
			} else {
				view.startDownload(context, appInfo);
			}
		}
		AccountManager.sendEvent(view.viewContext, "detail_promotion_click", view.promotion.tid + "_"
                + view.promotion.name);
		LogUtils.debug("umeng_detail_promotion_click:" + view.promotion.tid + "_" + view.promotion.name);
	}
}
