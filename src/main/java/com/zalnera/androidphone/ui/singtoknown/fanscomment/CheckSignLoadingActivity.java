/*
 * A loading screen that reads a ChannelItem and a view_from code from its intent. It runs
 * SingUtil.saveSignUp with CheckSignHandler as the reply target and then routes to the item.
 * Without a network it sends code 0 to the same handler, so one error path closes the screen. A
 * missing item closes it at once.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SingUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;

import java.net.URLEncoder;

public class CheckSignLoadingActivity extends BaseActivity {

	private ChannelItem item;
	private View progressView;
	private int viewFrom;

	private Handler handler = new CheckSignHandler(this);
	
	/**
	 * Called from the handler. If the account already has a sign-up flag, item.link is first
	 * replaced by an in-app web deep link that carries a URL-encoded page address. The screen
	 * finishes after routing, so going back skips it.
	 */
	protected void jumpToDetail() {
		// users who have signed up are sent to the space page instead
		if(AccountPreferences.getUserHasSignUp(this)){
			String url = "http://space.sing.example/?type=app";
			url = URLEncoder.encode(url);
			item.link = "app://deeplink.example/v4/activity/web?activity=singtofame&url="+url;
		}
		
		CategoryRouter.route(this, item, viewFrom);
		LogUtils.debug("CheckSignLoadingActivity_jump_run:"+item.link);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plugin_loading);

		Intent intent = getIntent();
		// The code is -1 when the caller sent no view_from.
		viewFrom = intent.getIntExtra("view_from", -1);
		item = (ChannelItem) intent.getSerializableExtra("item");

		if (item == null) {
			finish();
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(0);
		} else {
			progressView = findViewById(R.id.app_progress);
			progressView.setVisibility(View.VISIBLE);
			SingUtil.saveSignUp(this, handler);
		}
	}

}
