package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.data.model.BaseResult;

/**
 * Message record and unread-count result; the error code and message come from BaseResult. Strings
 * default to empty and isRead to true, so unset fields are never null.
 */
public class PrivateMsg extends BaseResult {
    public String msgId = "";
    public String title = "";
    public String sender = "";
    public String receiver = "";
    public boolean isRead = true;
    public boolean isReplied = false;
    public String type = "";
    public String content = "";
    public long sentTime = 0;
    public int totalNum = 0;//该类型显示总数
    public int newMsgNum = 0;//未读消息条数

    @Override
    public String toString() {
        return "PrivateMsg [title=" + title
                + ", sender=" + sender
                + ", receiver=" + receiver
                + ", isRead=" + isRead
                + ", isReplied=" + isReplied
                + ", type=" + type
                + ", content=" + content
                + ", sentTime=" + sentTime
                + ", totalNum=" + totalNum
                + ", newMsgNum=" + newMsgNum + "]" ;
    }

}
