/*
 * Takes each decoded barcode and routes it by content. Passport login codes start an authorize
 * dialog chain that polls the login status; cloud share links open the cloud share plugin. XMB or
 * Base64 device codes are recorded and the scanner is reset, and other texts go to PC login,
 * media-server browsing, video detail lookup, topic pages or a plain result dialog. Dialog
 * listeners, handlers and tasks in the package keep this object as owner and read its activity and
 * fields directly. Both handlers are built during construction with Handler(), so the object must
 * be created on a thread that has a Looper, normally the UI thread.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.NameCount;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.request.QrCodeStatusRequest;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmp.DmpBrowserActivity;
import com.zalnera.androidphone.ui.share.Bounds;
import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.download.DownloadType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class ScanResultHandler {

	BarcodeCaptureActivity activity;
	/**
	 * Taken from the qrid= parameter of the last login scan and sent with each status request;
	 * null until the first such scan.
	 */
	private String qrId;
	
	/**
	 * Request code for LoginActivity; onActivityResult only acts when it matches.
	 */
	private final int loginRequestCode = 12;
	/**
	 * Message codes posted to statusHandler; StatusMessageHandler and StatusPollTask use the
	 * literals 15 and 16, so changing the values here alone breaks the link.
	 */
	private final int successMessage = 15;
	private final int errorMessage = 16;

	/**
	 * Overwritten from parsed query strings and becomes null when a query has no uuid key.
	 */
	String uuid = ""; // Device uuid.

	/**
	 * Set by onBarcodeResult; ResultMessageHandler reads these when it sends a bind request,
	 * preferring xmbContent.
	 */
	String xmbContent;
	String remoteId;
	String remoteName;

	/**
	 * Used by onActivityResult; the PC-login branch of onBarcodeResult creates a fresh
	 * RemoteLoginTask instead.
	 */
	RemoteLoginTask loginTask;
	/**
	 * Gets bind callbacks only between the true and false calls of setRemoteReceiverRegistered.
	 */
	private BroadcastReceiver callbackReceiver = new RemoteCallbackReceiver(this);

	public ScanResultHandler(BarcodeCaptureActivity activity) {
		super();
		this.activity = activity;
		loginTask = new RemoteLoginTask(this);
	}

	/**
	 * Field initializers and the block below run before the constructor body, so both handlers
	 * exist before activity is set; they read owner.activity only when a message arrives.
	 */
	final Handler resultHandler = new ResultMessageHandler(this);

	/**
	 * Receives 15 or 16 from startLoginPolling and StatusPollTask.
	 */
	Handler statusHandler;

	{
		statusHandler = new StatusMessageHandler(this);
	}

	/**
	 * Callers run this off the UI thread, as StatusPollTask does from the thread pool. The status
	 * goes as text and the username is URL-encoded, so "a b" is sent as "a+b"; if encoding throws,
	 * neither username nor token is added.
	 */
	final NameCount requestRemoteStatus(int status) {

		Bundle bundle = new Bundle();
		bundle.putString("from", "aphone");
		bundle.putString("qrid", qrId);
		bundle.putString("status", status+"");
		bundle.putString("deviceid", DataCommon.getDeviceId(activity, true));
		try {
			bundle.putString("username",
					URLEncoder.encode(AccountPreferences.getUsername(activity), "UTF-8"));
			bundle.putString("token",
					AccountPreferences.getLoginToken(activity));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		QrCodeStatusRequest request = new QrCodeStatusRequest(bundle);
		return (NameCount) request.fetch();
	}

	/**
	 * Splits the text after the first '?' (or the whole text when there is none) on '&' and then
	 * '='. Pairs without a value are dropped, only the text between the first and second '=' is
	 * kept, values are not URL-decoded, and a later duplicate key overwrites an earlier one.
	 * Example: "x?uuid=ab&type=login&k" gives {uuid=ab, type=login}.
	 */
	private HashMap<String, String> parseQuery(String content) {
		int cur = content.indexOf("?");
		if (cur >= 0 && cur < content.length()) {
			content = content.substring(cur + 1);
		}
		LogUtils.error("remote login url: " + content);
		String[] queryList = content.split("&");
		HashMap<String, String> map = new HashMap<String, String>();
		String arr[];
		for (String query : queryList) {
			arr = query.split("=");
			if (arr.length > 1) {
				map.put(arr[0], arr[1]);
			}
		}
		return map;
	}

	/**
	 * The positive button finishes the activity through ExitOnClickListener.
	 */
	final void showScanSuccessDialog() {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.dlna_remote_scan_success)
				.setNegativeButton(R.string.dlna_remote_retry, new RetryOnClickListener(this))
				.setPositiveButton(R.string.dlna_remote_login_ok, new ExitOnClickListener(this))
				.show();
	}

	/**
	 * Live targets open the live page for vid; others open the channel page with vid as the
	 * channel and subVid passed as a string extra.
	 */
	void openResultPage(RemoteResultTarget entity) {
		if (activity.isFinishing()) {// 页面正在结束时不进行跳转操作
			return;
		}
		if (entity.live) {
			ScheduleItem schedule = new ScheduleItem();
			schedule.setVid((long) (int) entity.vid);
			Intent intent = new Intent(activity, LiveDetailActivity.class);
			intent.putExtra("video", schedule);
			intent.putExtra("view_from", 34);
			intent.putExtra("show_player", true);
			activity.startActivity(intent);
		} else {
			Video video = new Video();
			video.setVid(entity.subVid);

			ChannelInfo chInfo = new ChannelInfo();
			chInfo.setVid(entity.vid);
			Intent activIntent = new Intent(activity, ChannelDetailActivity.class);
			activIntent.putExtra("view_from", 34);
			activIntent.putExtra("detail", chInfo);
			activIntent.putExtra("sub_channel_vid", entity.subVid + "");
			activity.startActivity(activIntent);
		}
	}

	/**
	 * Logged-in users go straight to the VIP check; everyone else gets the login prompt.
	 */
	private void checkLoginThenProceed() {
		if (AccountPreferences.getLogin(activity)) {
			checkVipAndAuthorize();
		} else {
			showLoginPrompt();
		}
	}

	/**
	 * Reads uuid from the scanned query, then needs a network and a known media server for that
	 * uuid before it opens the DMP browser at object id "0" and finishes.
	 */
	private void handleDeviceContent(String content) {
		LogUtils.error("barcode content: " + content);
		//解析选择好的设备的uuid
		HashMap<String, String> queryMap = parseQuery(content);
		if (queryMap != null && queryMap.size() > 0) {
			uuid = queryMap.get("uuid");
			LogUtils.error("barcode uuid: " + uuid);
		}
		// Offline is checked first, so the offline text wins over the missing-server notice.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			showOfflineDialog(true);
			return;
		}

		if (DMCUIReceiver.findMediaServer(uuid) == null) {
			LogUtils.error("barcode currentDevice == null");
			showOfflineDialog(false);
			return;
		}

		// dmc模式
		LogUtils.error("barcode currentDevice != null");
		Intent intent = new Intent(activity, DmpBrowserActivity.class);
		intent.putExtra("device", uuid);
		intent.putExtra("objectid", "0");
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * true selects the offline text and false the media-server list notice; both share the same
	 * confirm and key listeners.
	 */
	private void showOfflineDialog(boolean offline) {
		new AlertDialog.Builder(activity)
				.setMessage(offline ? R.string.offline_text1 : R.string.dmp_list_notify)
				.setPositiveButton(R.string.confirm, new ConfirmOnClickListener(this))
				.setOnKeyListener(new KeyDismissListener(this))
				.show();
	}

	private void showLoginPrompt() {

		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_touch_out_side", false);
		bundle.putString("extra_confirm_text", "点击登录");
		bundle.putString("content", "您正在授权示例视频网站登录，请先在这里登录再进行此操作");
		// Confirming or cancelling is handled by LoginDialogListener.
		new SimpleDialog(activity, new LoginDialogListener(this), bundle).show();
	}

	/**
	 * Reuses AuthorizeRetryListener, so confirming polls again and cancelling calls resetHandler
	 * on the activity.
	 */
	final void showRetryDialog(String content) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_touch_out_side", false);
		bundle.putString("extra_confirm_text", "重试");
		bundle.putString("content", content);
		new SimpleDialog(activity, new AuthorizeRetryListener(this), bundle).show();
	}

	/**
	 * When isMVip reports true, the buy-VIP dialog is shown; otherwise the authorize prompt
	 * appears, and confirming it starts status polling through AuthorizeRetryListener.
	 */
	final void checkVipAndAuthorize() {
		if (AccountPreferences.isMVip(activity)) {
			showBuyVipDialog();
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("extra_touch_out_side", false);
			bundle.putString("extra_confirm_text", "确定授权");
			bundle.putString("content", "即将登录示例视频网站，请确认是否授权登录");
			new SimpleDialog(activity, new AuthorizeRetryListener(this), bundle).show();
		}
	}

	private void showBuyVipDialog() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_touch_out_side", false);
		bundle.putString("extra_confirm_text",
				activity.getString(R.string.mvip_scan_dialog_buyvip));
		bundle.putString("content",
				activity.getString(R.string.mvip_scan_dialog_tip));
		new SimpleDialog(activity, new VipDialogListener(this), bundle).show();
	}

	final void showAuthorizeSuccessDialog() {

		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_touch_out_side", false);
		bundle.putString("extra_confirm_text", "确定授权");
		bundle.putString("content", "您已成功授权示例视频网站登录");
		// Confirming finishes the activity; cancelling leaves it open.
		new SimpleDialog(activity, new AuthorizeExitListener(this), bundle).show();
	}

	/**
	 * The progress layout is shown first so both outcomes can hide it. With no network an error
	 * message is posted at once; otherwise StatusPollTask queries on the thread pool and posts 15
	 * or 16. Both paths go through statusHandler, so the dialog work always runs on the handler's
	 * thread.
	 */
	final void startLoginPolling() {
		activity.getProgressLayout().setVisibility(View.VISIBLE);
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Message mes = new Message();
			mes.what = errorMessage;
			mes.obj = "无网络";
			statusHandler.sendMessage(mes);
		} else {
			ThreadPool.add(new StatusPollTask(this));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.error("remote login requestcode: " + requestCode
				+ " resultCode: " + resultCode);
		// resultCode is not checked; the stored login state alone decides whether the login task
		// runs, and it runs with an empty ip.
		if (requestCode == loginRequestCode) {
			if (AccountPreferences.getLogin(activity)) {
				LogUtils.error("remote login getLogin: " + AccountPreferences.getLogin(activity));
				String ip = "";
				loginTask.execute(ip);
			}
		}
	}

	/**
	 * Wraps the raw result in a message whose what is R.id.decode_succeeded and queues it on
	 * resultHandler; a null result posts nothing.
	 */
	void sendDecodeResult(Bitmap barcode, Result rawResult) {
		if (resultHandler != null && rawResult != null) {
			Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
			resultHandler.sendMessage(message);
		}
	}

	/**
	 * Branches are tested in order, so a passport login URL never reaches the cloud or device
	 * checks.
	 */
	public void onBarcodeResult(Result result, Bitmap barcode, float scale) {
		// Only the branch below sets these. Clearing them stops an earlier scan's XMB text or
		// id/name from satisfying the check.
		xmbContent = null;
		remoteId = null;
		remoteName = null;
		String text = result.getText();
		if (text != null && text.startsWith("http://passport.videosite.example")
				&& text.contains("type=login")) {
			// lastIndexOf picks the final qrid= when several appear, and the id runs to the next
			// '&' or the end. Example: "...type=login&qrid=ab12&x=1" gives qrId "ab12".
			int start = text.lastIndexOf("qrid=");
			if (start < 0) {
				// Without qrid= only the empty id is stored and no dialog follows.
				qrId = "";
			} else {
				int end = text.indexOf("&", start);
				if (end == -1) {
					end = text.length();
				}
				qrId = text.substring(start + 5, end);
				checkLoginThenProceed();
			}
		} else if (text != null && (text.startsWith("http://cloud.videosite.example") && text.contains("share"))) {
			String path = "";
			String pwd = "";
			try {
				// The share code is the last path segment up to the first '?', and the password is
				// everything after the last "password=". Example: ".../s/AbC?password=xy" gives
				// path "AbC" and pwd "xy". If the substring bounds throw, the catch leaves path
				// empty.
				int last_s = text.lastIndexOf("/");
				if (text.contains("?")) {
					path = text.substring(last_s + 1, text.indexOf("?"));
				} else {
					path = text.substring(last_s + 1);
				}
				if (text.contains("password=")) {
					pwd = text.substring(text.lastIndexOf("password=")+"password=".length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent gumiIntent = new Intent();
			// 转义引号和反斜杠，避免扫描内容改变 JSON 结构
			gumiIntent.putExtra("com.zalnera.androidphone.cloud.share_info", String.format("{\"code\":\"%s\",\"password\":\"%s\"}",
					path.replace("\\", "\\\\").replace("\"", "\\\""),
					pwd.replace("\\", "\\\\").replace("\"", "\\\"")));
			gumiIntent.putExtra("com.zalnera.androidphone.cloud.share_type", 1);
			// Launches the cloud plugin's share-files screen with the JSON above; the scanning
			// activity is not finished here.
			PluginLauncher.launch(activity, DownloadType.CLOUD,
					"com.zalnera.androidphone.cloud.CloudShareFilesActivity", gumiIntent);

		} else {
			LogUtils.error("remote login content: " + text);

			try {
				String objString = result.getText();
				LogUtils.debug("objString:" + objString);

				// Text starting with "XMB:" is kept as is. Anything else is read as Base64 of an
				// &-joined list of URL-encoded key=value pairs; for example, id=7&name=TV%201
				// gives remoteId "7" and remoteName "TV 1". A decode failure is logged and leaves
				// both null.
				if (objString.startsWith("XMB:")) {
					xmbContent = objString;
				} else {

					String obj = new String(Base64.decode(objString), "UTF-8");

					LogUtils.debug("obj:" + obj);
					HashMap<String, String> pa = new HashMap<String, String>();
					String[] ps = obj.split("&");
					for (String s : ps) {
						try {
							// A pair without '=' throws on ss[1] and is skipped by the inner
							// catch, so one bad pair doesn't lose the rest.
							String[] ss = s.split("=");
							pa.put(ss[0], URLDecoder.decode(ss[1], "UTF-8"));
						} catch (Exception e) {
							LogUtils.error(e.getMessage());
						}
					}
					remoteId = pa.get("id");
					remoteName = pa.get("name");
					LogUtils.debug(remoteId + "|" + remoteName);
				}
			} catch (Throwable e) {
				LogUtils.error(e.toString(), e);
			}

			// A recorded device code only calls resetHandler on the activity and logs; no bind
			// message is posted from here.
			if (false == TextUtils.isEmpty(xmbContent) || (false == TextUtils.isEmpty(remoteId) && false == TextUtils.isEmpty(remoteName))) {
				activity.resetHandler();
				LogUtils.error("远端下载功能暂时去掉");
			} else {
				activity.statusHelper.onActivity();
				//如果是PC端上的手机控制登录二维码的话,需要特殊处理
				if (text != null && text.contains("type=login")) {
					// uuid comes from the PC login code. Login state then chooses between running
					// RemoteLoginTask now and opening LoginActivity, whose result returns through
					// onActivityResult with loginRequestCode.
					HashMap<String, String> map = parseQuery(text);
					if (map != null && map.size() > 0) {
						uuid = map.get("uuid");
						LogUtils.error("remote login uuid: " + uuid);
					}
					//此处应该检查 login
					if (AccountPreferences.getLogin(activity)) {
						new RemoteLoginTask(this).execute("");
					} else {
						//否则跳登陆界面
						LogUtils.error("remote login 跳登陆界面: " + uuid);
						Intent intent = new Intent(activity, LoginActivity.class);
						intent.putExtra("barcode_from", true);
						activity.startActivityForResult(intent, loginRequestCode);
					}
				} else if (text != null && text.contains("type=dmslist")) { // DMC

					handleDeviceContent(text);

				} else {
					final String url = result.getText();

					// The dialog starts with the raw text and a cancel button, and
					// setCancelable(false) stops the back key from dismissing it. http(s) links
					// may replace the message and add an open button; other text is shown as is.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity)
							.setTitle(R.string.capture_sucess)
							.setMessage(url)
							.setNegativeButton(R.string.cancel, new CancelOnClickListener(this));
					builder.setCancelable(false);
					if (url.startsWith("http://") || url.startsWith("https://")) {
						// For video share links, ShareHelper decodes the text between the last '/'
						// and the last '.'. Example: ".../show/abc.html?rcc_starttime=30" gives
						// code "abc" and startTime 30.
						if (url.startsWith("http://v.videosite.example/show/") || url.startsWith("http://m.videosite.example/show/")) {
							HashMap<String, String> map = parseQuery(url);
							int slash = url.lastIndexOf("/");
							int dot = url.lastIndexOf(".");
							// With no '.' after the last '/' there is no code to decode, so the
							// scan ends by finishing the activity.
							if (dot <= slash) {
								activity.finish();
								return;
							}
							String code = url.substring(slash + 1, dot);
							Bounds resultArray = null;
							// A decode exception leaves resultArray null, and the scan ends the
							// same way.
							try {
								resultArray = ShareHelper.decodeCode(code);
							} catch (Exception e) {
							}
							if (resultArray == null) {
								activity.finish();
								return;
							}
							RemoteResultTarget result1 = new RemoteResultTarget(this);
							result1.subVid = resultArray.getLeft();
							// When top is 0, left serves as both vid and subVid.
							if (resultArray.getTop() != 0) {
								result1.vid = resultArray.getTop();
							} else {
								result1.vid = resultArray.getLeft();
							}
							String time = map.get("rcc_starttime");
							// A missing, empty or non-numeric start time becomes -1.
							if (time != null && !"".equals(time)) {
								try {
									result1.startTime = Integer.parseInt(time);
								} catch (NumberFormatException e) {
									result1.startTime = -1;
								}
							} else {
								result1.startTime = -1;
							}
							// Message 3 shows a progress dialog and resolves the target on its own
							// thread; the return skips builder.show(), so no result dialog appears
							// for video links.
							resultHandler.sendMessage(resultHandler.obtainMessage(3, result1));
							return;
						} else if (url.contains("videosite.example") && url.contains("plt=app")) { //跳转专题页面
							Intent intent = new Intent();
							Caption s = new Caption();
							s.hint = url;
							s.setText("活动");
							intent.setClass(activity, CategoryWebActivity.class);
							intent.putExtra("_type", s);
							activity.startActivity(intent);
							activity.finish();
							return;
						} else {
							// Other http(s) links get an OK button wired to OpenAddressListener
							// with the URL.
							builder.setMessage(activity.getString(R.string.capture_address_success, url));
							builder.setPositiveButton(android.R.string.ok,
									new OpenAddressListener(this, url));
						}
					}
					builder.show();
				}
			}
		}
	}

	/**
	 * Call with true before false: unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	public void setRemoteReceiverRegistered(boolean isActive) {
		if (isActive) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
			activity.registerReceiver(callbackReceiver, filter);
		} else {
			activity.unregisterReceiver(callbackReceiver);
		}
	}

}
