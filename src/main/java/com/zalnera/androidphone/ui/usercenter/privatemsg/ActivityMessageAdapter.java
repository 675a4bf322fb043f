/*
 * Public aliases over SystemMessageAdapter: addAll, selectAll and onItemClick forward unchanged to
 * addMessages, setAllSelected and toggleItem. Rows, selection state and listener notifications
 * therefore behave identically.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.message.MessageItem;

import java.util.List;

/**
 * 活动消息列表适配器：行和选择与系统消息相同。
 */
public class ActivityMessageAdapter extends SystemMessageAdapter {

    public ActivityMessageAdapter(Context context) {
        super(context);
    }

    public void addAll(List<MessageItem> items) {
        addMessages(items);
    }

    public void selectAll(boolean selected) {
        setAllSelected(selected);
    }

    public void onItemClick(View view, int position) {
        toggleItem(view, position);
    }
}
