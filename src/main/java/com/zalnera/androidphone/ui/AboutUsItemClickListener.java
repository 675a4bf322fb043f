/*
 * Handles taps on the about-us list by comparing the tapped row's text with localized strings, so
 * rows are told apart by label rather than by position. The update row checks connectivity and the
 * last update result before starting a check. The rate row opens the market listing and falls back
 * to a web forum page. The help row opens a web page in CategoryWebActivity.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

class AboutUsItemClickListener implements OnItemClickListener {
	
	final AboutUsActivity activity;
	final ArrayList items;

	AboutUsItemClickListener(AboutUsActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// items must hold the same strings the adapter displays, in the same order, since the
		// position indexes into it directly.
		String text = (String) items.get(position);
		if (activity.getString(R.string.pptv_update).equals(text)) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
	            // On mobile data the update is refused with a toast; only a non-mobile connection
	            // can reach the check.
	            if (NetworkUtils.isMobileNetwork(activity)) {
	                Toast.makeText(activity, R.string.mobile_not_update, Toast.LENGTH_LONG).show();
	            } else if (activity.requestCode == 0) {
	            	Toast.makeText(activity, activity.getString(R.string.the_latest_update,AppUtils.getAppVersionName(activity)), Toast.LENGTH_SHORT).show();
	            } else {
	                UpdateManager.checkUpdate(activity, true);
	            }
	        } else {
				Toast.makeText(activity, activity.getString(R.string.network_err), Toast.LENGTH_LONG).show();
	        }
		} else if (activity.getString(R.string.congratuate_us).equals(text)) {
			Intent i;	
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalnera.androidphone"));					
			// The market intent is tried first; if no app resolves it, the browser URL is tried,
			// and if that also fails the user is asked to install one and nothing starts.
			if (!activity.isIntentResolvable(i)) {
				LogUtils.error("kevinwu : there have no app to open 'market://details?id=com.zalnera.androidphone' ");
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bbs.video.example/forum.php?mod=forumdisplay&fid=38"));									
				if (!activity.isIntentResolvable(i)) {
					LogUtils.error("kevinwu : there have no app to open our url");	
					ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.please_install_market_or_broswer);
					return;
				}
			}
			// Resolution was checked above, but startActivity can still throw, so a failure is
			// only logged.
			try{
				activity.startActivity(i);
			}catch (Exception e) {
				LogUtils.error("kevinwu " +e, e);
			}
		} else if (activity.getString(R.string.menu_help).equals(text)) {
			Intent i = new Intent();
			// The help page URL travels in the Caption's hint field, which is passed under the
			// "_type" extra.
			Caption caption = new Caption();
			caption.hint = "http://kefu.video.example/forum.php?mod=forumdisplay&fid=38";
			caption.setText(activity.getString(R.string.menu_help));
			i.setClass(activity, CategoryWebActivity.class);
			i.putExtra("_type", caption);
			activity.startActivity(i);
		}
	}
	
}
