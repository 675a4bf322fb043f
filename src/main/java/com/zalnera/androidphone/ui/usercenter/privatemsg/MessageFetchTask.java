package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.message.MessageList;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * Fetches one page of messages of msgType through DataService. It takes "pagesize" and "pageno"
 * from the fetcher's params; both are null if the caller never set them.
 */
class MessageFetchTask implements Runnable {
	final PrivateMsgFetcher fetcher;
	final String msgType;
	
	MessageFetchTask(PrivateMsgFetcher fetcher, String msgType) {
		this.fetcher = fetcher;
		this.msgType = msgType;
	}

	@Override
	public void run() {
        String url = null;
        if (fetcher.params == null) {
            url = "";
        } else {
            url = "https://api.account.example/v3/privatemsg/getmsg.do?" + HttpUtils.generateQuery(fetcher.params, false);
        }
        String pageSize = (String) fetcher.params.get("pagesize");
        String pageNo = fetcher.params.getString("pageno");
        MessageList msgList = null;
        try {
            msgList = DataService.get(fetcher.context)
                    .getMessage(msgType, pageSize, pageNo);
            // A null list reports failure with a null list and skips the success callback below.
            if(msgList == null){
                if(fetcher.callback!=null){
                    fetcher.callback.onResult(false, null);
                }
                return;
            }
        } catch (Exception e) {
        	LogUtils.error("" + e, e);
            if(fetcher.callback!=null){
                fetcher.callback.onResult(false, null);
            }
            return;
        }
        if(fetcher.callback!=null){
            fetcher.callback.onResult(true, msgList.getItems());
        }

    }
}
