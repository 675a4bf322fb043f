/*
 * Carries one share request. attach builds the channel object from the share type, then AsyncTask
 * runs runShare in the background and notifyResult turns the returned code into a message for the
 * listener on the main thread. attach must run before execution, because a missing target makes
 * runShare return -1. Types 6 and 7 are posted to the main thread through ShareRunnable instead,
 * and notifyResult reports nothing for them.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.oauth.RenrenShare;
import com.zalnera.androidphone.ui.share.sina.SinaShare;
import com.zalnera.androidphone.ui.share.tencent.QqShare;
import com.zalnera.androidphone.ui.share.tencent.QzoneShare;
import com.zalnera.androidphone.ui.share.tencent.TencentShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShare;

public class ShareTask extends AsyncTask<String, Void, Integer> {
	
	private Context context;
	
	/**
	 * Shared by all tasks and created on first use; it posts to the main looper from any thread.
	 */
	private static Handler mainHandler;
	
	private void postToMain(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}
	
	ShareChannel target;
	
	private int shareType;
	
	ShareContent content;
	
	ShareListener listener;
	
	public ShareTask(int shareType, ShareContent content, ShareListener listener) {
		this.shareType = shareType;
		this.content = content;
		this.listener = listener;
	}
	
	public ShareChannel getTarget() {
		return target;
	}
	
	/**
	 * Returns 0 when cancelled; -1 when there is no target or on any exception; the refresh code
	 * when an OAuth token refresh for target type 2 does not give 200; otherwise the channel's
	 * send result.
	 */
	protected Integer runShare(String... params) {
		try {
			if (isCancelled()) {
				return 0;
			}
			if (target == null) {
				return -1;
			}
			if (target.getShareType() == 2) {
				OAuthShareTarget shareTarget = (OAuthShareTarget)target;
				int code = shareTarget.refreshToken();
				if (code != 200) {
					return code;
				}
			}
			// A WeixinShare takes title and thumbnail from the video for type 1, where the
			// thumbnail is the subtitle or, if that is empty, the image URL, and takes the
			// content's image URL for type 4.
			if (target instanceof WeixinShare) {
				WeixinShare weixinShare = (WeixinShare) target;
				if (content.getType() == 1) {
					VideoInfo info = content.getItem();
					if (info != null) {
						weixinShare.title = info.title;
						weixinShare.thumbUrl = info.getDisplayName();
					}
				} else if (content.getType() == 4) {
					weixinShare.thumbUrl = content.getImageUrl();
				}
			}
			// These channels share through their own SDK on the main thread
			if (shareType == 6 || shareType == 7) {
				postToMain(new ShareRunnable(this));
				return 0;
			}
			return target.send(content);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return -1;
		}
	}
	
	public void attach(Activity activity) {
		this.context = activity;
		// Types 0 and 1 both build a WeixinShare, with modes 1 and 2; any other type leaves target
		// as it was, which is null on a first attach.
		switch (shareType) {
		case 0:
			target = new WeixinShare(activity, 1);
			break;
		case 1:
			target = new WeixinShare(activity, 2);
			break;
		case 2:
			target = new SinaShare(activity);
			break;
		case 3:
			target = new RenrenShare(activity);
			break;
		case 4:
			target = new TencentShare(activity);
			break;
		case 6:
			target = new QqShare(activity);
			break;
		case 7:
			target = new QzoneShare(activity);
			break;
		default:
			break;
		}
	}
	
	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	/**
	 * Codes map to messages: 200 success, 0 cancelled, 3 token expired after logging the target
	 * out, 4 repeated, 5 too frequent, 9 junk, and anything else failure. Success also sends an
	 * event and clears the account database.
	 */
	protected void notifyResult(Integer result) {
		if (shareType == 6 || shareType == 7) {
			return;
		}
        String message = "FAILURE";
        if (result.intValue() == 200) {
            message = "SUCCESS";
            AccountManager.sendEvent(context, "detail_share_to_success", target.getName());
            AccountDatabase.getInstance(context).clear();
        } else if (result.intValue() == 0) {
            message = "CANCELLED";
        } else if (result.intValue() == 3) {
        	target.logout();
        	message = "TOKEN EXPIRED";
        } else if (result.intValue() == 4) {
        	message = "REPEAT PUBLISHED";
        } else if (result.intValue() == 5) {
        	message = "FREQUENTLY PUBLISHED";
        } else if (result.intValue() == 9) {
            message = "JUNK INFORMATION";
        }
        if (listener != null) {
        	listener.onShareResult(shareType, result, message);
        }
    }
	
	public int getShareType() {
		return shareType;
	}
	
	public ShareContent getContent() {
		return content;
	}
	
	public ShareListener getListener() {
		return listener;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return runShare(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

}
