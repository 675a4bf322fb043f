/*
 * Binds app entries to rows showing icon, name, short description and a download button. The
 * button label depends on the download record found for the app's id. A record with control value
 * 3 shows open if its package is installed and install otherwise, and any other case shows
 * download. Row and button clicks get fresh AppChinaDetailClickListener and
 * AppChinaDownloadClickListener instances on each bind.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class AppChinaListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list as given through setItems, and getCount reports 0 while it is null.
	 */
	private ArrayList<AppInfo> items;

	public AppChinaListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	private void bindItemClick(View view, AppInfo app) {
		view.setOnClickListener(new AppChinaDetailClickListener(this, app));
	}

	private void bindDownloadButton(Button button, AppInfo app) {

		final AppDetail appDetail = app.toSummaryItem();
		// The download record is looked up by app id on every bind, so the label follows the
		// current download state whenever the list is redrawn.
		DownloadInfo downloadInfo = AppDownloadLauncher.getDownloadInfoBySid(context, appDetail.getAppId());
		int downloadbuttonText = R.string.appchina_download;
		// A record with control 3 and an installed package gives the open label. Control 3 with an
		// empty package name gives the install label.
		if (downloadInfo != null
				&& downloadInfo.mControl == 3) {
			downloadbuttonText = !TextUtils.isEmpty(downloadInfo.appPackage)
					&& AppDownloadLauncher.isPackageInstalled(context, downloadInfo.appPackage)  ? R.string.download_open
					: R.string.download_install;
		} 
		button.setText(downloadbuttonText);
		// downloadInfo is passed as found, which is null when no record exists for the app.
		button.setOnClickListener(new AppChinaDownloadClickListener(this, downloadInfo,
				appDetail));
	}

	public void setItems(ArrayList<AppInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		AppChinaViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.appchina_list_item, null);
			holder = new AppChinaViewHolder(this);
			holder.icon = (AsyncImageView) view.findViewById(R.id.app_image);
			holder.title = (TextView) view.findViewById(R.id.app_name);
			holder.subtitle = (TextView) view.findViewById(R.id.app_desc);
			holder.actionButton = (Button) view.findViewById(R.id.app_down_btn);
			view.setTag(holder);
		} else {
			holder = (AppChinaViewHolder) view.getTag();
		}
		AppInfo item = (AppInfo) getItem(pos);
		// A null entry skips binding, leaving a recycled row with its previous content and
		// listeners.
		if (item != null) {
			holder.icon.setImageUrl(item.getIconUrl());
			holder.title.setText(item.getName());
			holder.subtitle.setText(item.getShortDesc());
			bindDownloadButton(holder.actionButton, item);
			bindItemClick(view, item);
		}
		return view;
	}
}
