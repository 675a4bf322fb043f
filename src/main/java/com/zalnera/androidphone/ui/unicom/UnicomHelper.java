/*
 * Static glue between the unicom data layer and the UI: it builds the unicom prompt dialogs
 * through UnicomDialogBuilder and tracks one registered VideoPlayerFragment that network and
 * subscription changes act on. notifyUnicomChanged and onNetworkChanged are synchronized on the
 * class, so they serialize against each other while reading currentPlayer. onNetworkChanged also
 * starts UnicomAutoService, whose fetch thread later calls notifyUnicomChanged through posted
 * tasks.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.vas.abtest.VasAbTestHelper;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

public class UnicomHelper {

	/**
	 * The one player that network and subscription events act on; setPlayer replaces it and
	 * clearPlayer removes it.
	 */
	private static VideoPlayerFragment currentPlayer;
	/**
	 * Set after the first non-Wi-Fi event so later ones skip the pause and service start; Wi-Fi or
	 * null network info clears it.
	 */
	private static boolean mobilePlaybackPaused = false;
	
	public static Dialog createOrderDialog(Activity mContext, OnClickListener okClick) {
		String message = mContext.getString(R.string.unicom_order_yes, UnicomCache.getMob(mContext));
		
		return buildDialog(mContext, message, mContext.getString(R.string.unicom_i_know), okClick);
	}

    public static Dialog createWapDialog(Activity mContext) {		
		String title = mContext.getString(R.string.unicom_wap2);
		String okText = mContext.getString(R.string.unicom_go_settings);
		String cancelText = mContext.getString(R.string.recent_cancel);
		
		// Arguments run right-then-left: the go-settings label goes on the right with
		// SettingsAndFinishListener, and the cancel label on the left finishes the activity; there
		// is no middle button.
		return buildDialogWithThreeButtons(mContext, title, okText, new SettingsAndFinishListener(mContext), cancelText, new ActivityExitListener(mContext), null, null);
	}
	
	public static Dialog createVirtualDialog(Activity mContext) {
		String title = mContext.getString(R.string.unicom_virtual);
		String cancelText = mContext.getString(R.string.unicom_virtual_return);
		
		// Single left button that finishes the activity when pressed.
		return buildDialog(mContext, title, cancelText, new ActivityFinishListener(mContext));
	}
	
	public static void showVirtualDownloadDialog(Context context) {
		String title = context.getString(R.string.unicom_virtual_download);
		String cancelText = context.getString(R.string.unicom_virtual_return);
		
		buildDialog(context, title, cancelText, null).show();
	}
	
	public static void showStartDownloadDialog(Context context, OnClickListener downloadListener, OnClickListener autoStartListener) {
		String title = context.getString(R.string.unicom_not_unicom2);
		String cancelText = context.getString(R.string.unicom_download_start);
		String autoStartText;
		// The pause-and-listen-for-Wi-Fi label is used only in the A/B test with a listener
		// supplied; otherwise the left button shows download_menu_cancel but still calls
		// autoStartListener if given.
		if (VasAbTestHelper.isVasAbTest(context) && autoStartListener != null) {
			 autoStartText = context.getString(R.string.unicom_download_pause_listenwifi);
		} else {
			 autoStartText = context.getString(R.string.download_menu_cancel);
		}
		
		// The right button carries unicom_download_start with downloadListener; the left carries
		// autoStartText with autoStartListener.
		buildDialogWithCancel(context, title, cancelText, downloadListener, autoStartText, autoStartListener).show();
	}
	
	public static void showDownloadStopDialog(Context context, OnClickListener downloadListener, OnClickListener stopListener) {
		String title = context.getString(R.string.unicom_wap2);
		String cancelText = context.getString(R.string.unicom_go_settings);
		
		SettingsIntentListener settingsIntentListener = new SettingsIntentListener(context);
		
		String okText = null;
		OnClickListener okListener = null;
		// Outside the A/B test, or with no stopListener, the left button shows
		// unicom_download_stop with a null listener, so pressing it only dismisses. The right
		// button opens settings without dismissing anything else.
		if (stopListener != null && VasAbTestHelper.isVasAbTest(context)) {
			 okText = context.getString(R.string.unicom_download_pause_listenwifi);
			 okListener = stopListener;
		} else {
			okText = context.getString(R.string.unicom_download_stop);
			 okListener = null;
		}
		
		buildDialogWithThreeButtons(context, title, cancelText, settingsIntentListener, 
				okText, okListener, null, null).show();
	}
	
	
	public static void showBuyDialog(Context context, OnClickListener autoStartListener, OnClickListener autoStopListener) {
		String title = context.getString(R.string.unicom_wap_buy);
		
		UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
		builder.setTitle(title).setLeftButton(context.getString(R.string.unicom_go_settings), new SettingsOpenListener(context));
		builder.create().show();
	}
	
	/**
	 * Returns null for a null context; otherwise a dialog with the text as the single left button.
	 */
	private static UnicomDialog buildDialog(Context context, String title, String text, OnClickListener okListener) {
		if (context == null) 
			return null;
		
		UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
		builder.setTitle(title).setLeftButton(text, okListener);
		return builder.create();
	}
	
	private static UnicomDialog buildDialogWithCancel(Context context, String title, String okText, OnClickListener okListener, String cancelText, OnClickListener cancelListener) {
		if (context == null) {
			return null;
		} 
		
		UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
		builder.setTitle(title).setLeftButton(cancelText, cancelListener);
		// The left button is set even with empty text, but an empty okText adds no right button,
		// so the button count can be zero or one.
		if (!TextUtils.isEmpty(okText)) {
			builder.setRightButton(okText, okListener);
		}
		
		return builder.create();
	}
	
	/**
	 * Parameter order is title, right, left, middle; right and middle are added only when their
	 * text is non-empty, while left is always passed to the builder.
	 */
	private static UnicomDialog buildDialogWithThreeButtons(Context context, String title, String rightText, OnClickListener rightListener, String leftText, OnClickListener leftListener, String middleText, OnClickListener middleListener) {
		if (context == null) {
			return null;
		} 
		
		UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
		builder.setTitle(title).setLeftButton(leftText, leftListener);
		if (!TextUtils.isEmpty(rightText)) {
			builder.setRightButton(rightText, rightListener);
		}
		if (!TextUtils.isEmpty(middleText)) {
			builder.setMiddleButton(middleText, middleListener);
		}
		
		return builder.create();
	}
	
	public static void setPlayer(final VideoPlayerFragment player) {
		LogUtils.error("unicom set player: " + (player != null));
		
		currentPlayer = player;
	}
	
	public static void clearPlayer(VideoPlayerFragment player) {
		// Identity check, so a player clearing itself does not drop a different player registered
		// after it.
		if (currentPlayer == player) {
			setPlayer(null);
		}
	}
	
	public static String getPlayerToast(Context context) {
		boolean isSubscribed = UnicomCache.isSubscribed(context);
		// Subscribed users get unicom_player_toastfree, the others unicom_player_toast.
		return context.getString(isSubscribed ? R.string.unicom_player_toastfree : R.string.unicom_player_toast);
	}
	
	public static String getNotUnicomToast(Context context) {
		return context.getString(R.string.not_unicom_player_toast);
	}
	
	public static void pauseCurrentPlayer() {
		if (currentPlayer != null) {
			currentPlayer.checkNetworkOff();
		}
	}
	
	/**
	 * Broadcasts ACTION_UNICOM_CHANG first, then sends a live player home; a player that is not
	 * live only gets the broadcast.
	 */
	public synchronized static void notifyUnicomChanged(Context context) {
		context.sendBroadcast(new Intent("ACTION_UNICOM_CHANG"));
		
		if (currentPlayer != null && currentPlayer.isCurrentlyLive()) {
			stopPlayer();
		}
	}
	
	private static void stopPlayer() {
		currentPlayer.onHomePressed();
	}
	
	/**
	 * Pauses the player once when a non-Wi-Fi connection appears and starts
	 * the auto number service; a Wi-Fi connection resets the state.
	 */
	public synchronized static void onNetworkChanged(final Context context, NetworkInfo info) {
		// Null info, meaning no connection, only clears the pause flag and leaves the player
		// alone.
		if (info != null) {
			if (info.getType() != ConnectivityManager.TYPE_WIFI) {
				LogUtils.error("移动网络连接，停止播放" + info.getType());
				
				// The player calls, the network report and the service start happen only on the
				// first non-Wi-Fi event since the flag was last cleared.
				if (!mobilePlaybackPaused) {
						if (currentPlayer != null) {
							currentPlayer.onHomePressed();
							currentPlayer.checkMobileOn();
						}
						
						if (UnicomCache.canOrderByUnicom(context)) {
							AppUtils.reportNetworkStatus(false);
						}
						
						mobilePlaybackPaused = true;
						
						context.startService(new Intent(context, UnicomAutoService.class));
				}
			} else {
				mobilePlaybackPaused = false;
				// A Wi-Fi NetworkInfo reports online only when NetworkUtils also sees Wi-Fi; the
				// player's network flag is cleared either way.
				if (NetworkUtils.isWifiNetwork(context)) {
					AppUtils.reportNetworkStatus(true);
				}
				
				if (currentPlayer != null) {
					currentPlayer.clearNetworkFlag();
				}
			}
		} else {
			mobilePlaybackPaused = false;
		}
	}
	
	static void openWirelessSettings(Context context) {
		try {
			// Below API 14 the wireless settings screen opens, else the general settings screen;
			// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and a failed start is
			// only logged.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public static void showMobileDownloadPrompt(Context context) {
		UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
		// Null listener, so the single left button only dismisses; setTitle may follow
		// setLeftButton because create() reads the fields only when called.
		builder.setLeftButton(context.getString(R.string.unicom_i_know), null).setTitle(context.getString(R.string.prompt_setting_mobile_download_text)).create().show();
	}
}
