/*
 * Maps share channel numbers and result codes to display strings, reports shares to the analytics
 * reporter and queues each share as a task. share() optionally reports first, then registers the
 * task with TaskManager and starts ShareAssitActivity with the task id in the "task_id" extra. The
 * listener travels with the task and is not called here.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.dac2.ShareDacReporter;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ToastHelper;

public class ShareHelper2 {

    /**
     * Any code not listed here, such as -1 from the Tencent listeners, or 12, falls back to
     * share_fail.
     */
    private static int getResultMessageRes(int resultCode) {
        int resId = R.string.share_fail;
        if(resultCode == 200) {
            resId = R.string.share_success;
        } else if (resultCode == 0) {
            resId = R.string.cancel;
        } else if(resultCode == 2) {
            resId = R.string.share_login_fail;
        } else if(resultCode == 3) {
            resId = R.string.share_token_expired;
        } else if(resultCode == 4) {
            resId = R.string.share_repeat_published;
        } else if(resultCode == 5) {
            resId = R.string.share_frequently_published;
        } else if(resultCode == 9) {
            resId = R.string.share_junk_information;
        } else if (resultCode == 10){
            resId = R.string.weixin_unavailable;
        }
        return resId;
    }

    /**
     * Unlisted channel numbers, such as 5, resolve to R.string.unknow.
     */
    public static String getChannelName(Context context, int channel) {
        int resId = R.string.unknow;
        switch (channel) {
            case 0:
                resId = R.string.share_weixin;
                break;
            case 1:
                resId = R.string.weixin_to_timeline;
                break;
            case 6:
                resId = R.string.share_qq;
                break;
            case 7:
                resId = R.string.share_qzone;
                break;
            case 2:
                resId = R.string.share_sina;
                break;
            case 4:
                resId = R.string.share_tencent;
                break;
            case 3:
                resId = R.string.share_renren;
                break;
            default:
                break;
        }
        return context.getString(resId);
    }

    /**
     * resultMessageRes is a result code, not a string resource; it is turned into a string through
     * getResultMessageRes. For channel 6, code 200 shows share_success and -1 shows share_fail.
     * For channel 0, only 10 (weixin_unavailable) and 12 (share_fail) pass the first check.
     */
    public static void showResultToast(Context context,int shareChannel, int resultMessageRes) {

		// WeChat channels (0 and 1) only show a toast for result codes 10 and 12
		if ((shareChannel == 0 || shareChannel == 1) && 
				resultMessageRes != 10 && 
				resultMessageRes != 12 ){
			return;
		}
    	
        // cancel (0) and login failure (2) show no toast
        if(resultMessageRes == 0 || resultMessageRes == 2) {
            return;
        }

        ToastHelper.makeToast(context, context.getString(getResultMessageRes(resultMessageRes)), 0, false);
    }
    
    /**
     * Maps channels 0, 1, 2, 6 and 7 to report types 1 to 5 in that order, then sends the report
     * asynchronously with the content's title and link.
     */
    private static void reportShare(Context context ,int shareChannel, ShareContent shareContent) {
        // A missing item gives vid 0, which is sent as null rather than "0". An unmapped channel
        // such as 3 or 4 leaves shareType 0, which is also sent as null.
        long vid = shareContent.getItem()!=null?shareContent.getItem().id:0l;
        int shareType = 0;
        switch (shareChannel) {
            case 0:
                shareType = 1;
                break;
            case 1:
                shareType = 2;
                break;
            case 2:
                shareType = 3;
                break;
            case 6:
                shareType = 4;
                break;
            case 7:
                shareType = 5;
                break;
        }

        ShareDacReporter shareDacReporter = new ShareDacReporter(context);
        shareDacReporter.sendShareDacAsync(shareDacReporter.createShareInfo(vid > 0 ? "" + vid : null, shareType > 0 ? "" + shareType : null
                , shareContent.getTitle(), shareContent.getLinkUrl()));
    }
    
    public static void startShareTask(Context context,int shareChannel, ShareContent shareContent, ShareListener listener) {
    	long taskId = TaskManager.getInstance(context).addTask(shareChannel, shareContent, listener);
    	Intent intent = new Intent(context, ShareAssitActivity.class);
    	intent.putExtra("task_id", taskId);
    	context.startActivity(intent);
    }
    
    /**
     * Reporting runs only when showResultToast is true; the task is started in either case.
     */
    public static void share(Context context ,int shareChannel, ShareContent shareContent,
    		final ShareListener listener, final boolean showResultToast) {
    	if(showResultToast) {
    		reportShare(context, shareChannel, shareContent);
    	}
    	startShareTask(context, shareChannel, shareContent, listener);
    }
}
