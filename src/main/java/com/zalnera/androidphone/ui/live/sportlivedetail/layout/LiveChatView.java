/*
 * Vertical chat panel built in code: a weighted ListView fills the space above an input bar
 * holding a single-line field and a send button. The message list is the shared one owned by the
 * ChatMessageManager singleton. This view registers itself as that manager's unread listener, so
 * count changes from the manager refresh the adapter here. autoScroll decides whether those
 * refreshes jump to the newest message.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.BoundedList;
import com.zalnera.androidphone.ui.singtoknown.detail.ChatMessageManager;
import com.zalnera.androidphone.ui.singtoknown.detail.UnreadCountListener;

/**
 * The match chat room: the list of messages held by ChatMessageManager, with an input line and a
 * send button below it. New messages scroll the list down while it rests at the bottom.
 */
public class LiveChatView extends LinearLayout implements UnreadCountListener {

    /**
     * The user name of the signed-in user, whose own messages show on the right.
     */
    public static String currentUsername;

    Context context;
    BoundedList<DanmakuItem> messages;
    ChatAdapter chatAdapter;
    boolean autoScroll = true;
    private ListView listView;
    private EditText inputView;

    public LiveChatView(Context context) {
        this(context, null);
    }

    public LiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // The field is static, so the latest constructed view or send sets it for every chat view.
        currentUsername = AccountPreferences.getUsername(context);
        messages = ChatMessageManager.getInstance().messages;
        // The cap is set on the shared list, so it applies wherever that list is used.
        messages.setMaxSize(200);

        listView = new ListView(context);
        listView.setDivider(null);
        chatAdapter = new ChatAdapter(this);
        listView.setAdapter(chatAdapter);
        listView.setOnScrollListener(new ChatScrollListener(this));
        // Zero height with weight 1 lets the list take all the space the input bar leaves.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputView.setOnEditorActionListener(new ChatEditorActionListener(this));
        inputBar.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new ChatSendClickListener(this));
        inputBar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Registered last, after the adapter and list exist, because onCountChanged uses both.
        ChatMessageManager.getInstance().setUnreadListener(this);
    }

    /**
     * True when the last message is in view, or the list is empty.
     */
    boolean isAtBottom() {
        int count = listView.getCount();
        // For example, 30 messages with last visible position 29 count as the bottom; position 28
        // does not.
        return count == 0 || listView.getLastVisiblePosition() >= count - 1;
    }

    public void scrollToBottom() {
        // The data refresh comes before setSelection so that the last position already exists in
        // the list.
        chatAdapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
        autoScroll = true;
    }

    /**
     * Sends the typed text to the room. Sending needs a signed-in user and some text.
     */
    void sendMessage() {
        String text = inputView.getText() == null ? null : inputView.getText().toString().trim();
        // The login check comes before the empty-text check, so a signed-out user is sent to login
        // even when the field is empty.
        if (!AccountPreferences.getLogin(context)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reread in case the account changed since construction, so the user's own messages are
        // recognised.
        currentUsername = AccountPreferences.getUsername(context);
        ChatMessageManager.getInstance().sendMessage(context, text);
        // The field is cleared only after the send call returns. autoScroll is then forced on so
        // the new message is brought into view.
        inputView.setText(null);
        autoScroll = true;
    }

    @Override
    public void onCountChanged(int count) {
        chatAdapter.notifyDataSetChanged();
        if (autoScroll && messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
    }
}
