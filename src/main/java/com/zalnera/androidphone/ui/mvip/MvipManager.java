/*
 * Static entry points for the MVip grant flow. checkAndShowMVipDialog checks the network, the
 * stored flags and the configured channel list. It then either grants at once or queues
 * ShowMvipDialogTask, which starts RegisterMvipTask; on success, MvipLoginCallback calls
 * onMVipGranted. onMVipGranted shows a dialog chosen by release channel, saves the shown and got
 * flags, and notifies the callback. Other helpers sync MVip status, cache activity banners and
 * open the details page.
 */
package com.zalnera.androidphone.ui.mvip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.vip.VipDialog;
import com.zalnera.androidphone.ui.vip.VipPeriod;

public class MvipManager {


	/**
	 * Builds SimpleDialog extras with the bound-phone confirm label and message;
	 * BoundPhoneDialogListener handles the buttons.
	 */
	public static void showBoundPhoneDialog(Activity activity) {
		Bundle args = new Bundle();
		args.putBoolean("extra_touch_out_side", false);
		args.putString("extra_confirm_text", activity.getString(R.string.bd_phone));
		args.putString("content", activity.getString(R.string.mvip_bound_phone_text));
		SimpleDialog dialog = new SimpleDialog(activity, new BoundPhoneDialogListener(activity), args);
		dialog.show();
	}

	public static void attachView(Context context, View view) {
	}

	public static void checkAndShowMVipDialog(Context context, MvipActionCallback callback) {

		// Returns early when there is no network, the dialog was already shown, or MVip was
		// already got. onMVipGranted sets both of those flags.
		if(!NetworkUtils.isNetworkAvailable(context) || MvipPreferences.hasShownMVipDialog(context)
				|| AccountPreferences.hasGotMVip(context))
			return;

		if(isInMVipChannelList(context)){
			// A logged-in account that is already marked MVip skips registration and is granted
			// right away.
			if(AccountPreferences.getLogin(context) && AccountPreferences.isMVip(context)){
				onMVipGranted(context, callback);
				return;
			}

			ShowMvipDialogTask runnable = new ShowMvipDialogTask(context,callback);
			ThreadPool.add(runnable);
		}
	}

	/**
	 * True only when the release channel equals one of the three VipPeriod MVip codes. Those
	 * channels get the VipDialog instead of MvipDialog.
	 */
	public static boolean isMVipChannel() {
		return(
		DataService.getReleaseChannel().equals(VipPeriod.CHANNEL_MVIP_3.getCode()) ||
		DataService.getReleaseChannel().equals(VipPeriod.CHANNEL_MVIP_6.getCode()) ||
		DataService.getReleaseChannel().equals(VipPeriod.CHANNEL_MVIP_12.getCode())
		);
	}

	/**
	 * False when the configured list is null or empty, or when the current release channel is
	 * empty.
	 */
	public static boolean isInMVipChannelList(Context context){
		String[] mvipChannelArr = ConfigUtil.getMVipChannel(context);
		if(mvipChannelArr == null || mvipChannelArr.length <= 0)
			return false;
		String currentChannel = DataService.getReleaseChannel();
		for(String channel : mvipChannelArr){
			if(!TextUtils.isEmpty(currentChannel) && currentChannel.equals(channel)){
				return true;
			}
		}
		return false;
	}

	public static void showMVipDialog(Context context) {

		Bundle extras = new Bundle();

		extras.putString("dialog_confirm_text", context.getResources().getString(R.string.mvip_dialog_btn));
		extras.putBoolean("touch_out_side_cancel", false);
		extras.putBoolean("show_more_info_button", true);

		int screenHeight = DisplayUtil.screenHeightPx(context);
		// Width is five sixths of the screen height, and height keeps an 800:615 ratio to it. On a
		// 1920-pixel-tall screen this gives width 1600 and height 2081, and MvipDialog applies
		// each only if it fits the screen.
		int dialogWidth = (screenHeight * 5)/6;
		extras.putInt("dialog_width", dialogWidth);

		int dialogHeight = (dialogWidth * 800)/615;
		extras.putInt("dialog_height", dialogHeight);

		// May be null when no banners were loaded; the drawable below is passed as the image's
		// default.
		extras.putString("dialog_backgroud", MvipPreferences.getStartDialogBg(context));
		extras.putInt("dialog_default_backgroud", R.drawable.mvip_start_dialog_bg);

		MvipDialog dialog = new MvipDialog(context, new ContextDialogListener(context), extras);
		dialog.show();
	}

	public static void hideView(Context context, View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * RegisterMvipTask runs on the AsyncTask thread pool, and its result reaches
	 * MvipLoginCallback.
	 */
	public static void registerMVip(Context context, MvipActionCallback callback){
		MvipLoginCallback loginCallback = new MvipLoginCallback(context,callback);
		RegisterMvipTask registerTask = new RegisterMvipTask(context,loginCallback);
		registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
	}

	public static void openMVipDetails(Context context){
		Intent intent = new Intent(context, CategoryWebActivity.class);
		Caption caption = new Caption();
		// CategoryWebActivity gets the details address in the Caption's hint field, with its tool
		// bar hidden.
		caption.hint = "http://vip.example/mvip/details/";
		intent.putExtra("_type", caption);
		intent.putExtra("extra_tool_bar_show", false);
		context.startActivity(intent);
	}

	public static void syncMVipStatus(Context context) {

		if(!NetworkUtils.isNetworkAvailable(context))
			return;

		RefreshMvipStatusTask runnable = new RefreshMvipStatusTask(context);
		ThreadPool.add(runnable);
	}

	public static void loadActivityBanners(Context context) {
		LoadActivityModulesTask runnable = new LoadActivityModulesTask(context);
		ThreadPool.add(runnable);
	}

	/**
	 * Both flags are set after the dialog is shown, so a later checkAndShowMVipDialog returns
	 * early. The callback may be null.
	 */
	static void onMVipGranted(Context context, MvipActionCallback callback) {
		if(isMVipChannel()){
			showNubiaDialog(context);
		}
		else{
			showMVipDialog(context);
		}
		MvipPreferences.setMVipDialogShown(context, true);
		AccountPreferences.setMVipGot(context, true);
		if(callback != null){
			callback.onDone();
		}

	}

	private static void showNubiaDialog(Context context) {
        Bundle args = new Bundle();
		String channel = DataService.getReleaseChannel();

		// A channel matching none of the three codes leaves the Bundle without a background.
		if(channel.equals(VipPeriod.CHANNEL_MVIP_3.getCode())){
			args.putInt("dialog_backgroud", R.drawable.mvip_nubia_3);
		}
		else if(channel.equals(VipPeriod.CHANNEL_MVIP_6.getCode())){
			args.putInt("dialog_backgroud", R.drawable.mvip_nubia_6);
		}
		else if(channel.equals(VipPeriod.CHANNEL_MVIP_12.getCode())){
			args.putInt("dialog_backgroud", R.drawable.mvip_nubia_12);
		}
        VipDialog dialog = new VipDialog(context,args);
        dialog.show();
	}

}
