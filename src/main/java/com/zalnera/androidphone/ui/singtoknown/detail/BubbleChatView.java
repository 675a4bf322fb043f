/*
 * Builds its layout in code: a weighted ListView over the shared message list sits above a bar
 * with the input line, a clear button and an unread badge. ChatMessageManager calls onCountChanged
 * as messages arrive. While followLatest is true the list jumps to the last message; otherwise the
 * arrival count is added to the badge.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmaku.DanmakuItem;

/**
 * The contest's chat page: the messages held by ChatMessageManager as bubbles, and below them a
 * line that opens the input dialog, a clear button and the count of unread messages. The list
 * follows new messages while it rests at the bottom; otherwise they are counted as unread.
 */
public class BubbleChatView extends LinearLayout implements UnreadCountListener {

    /**
     * The same object as ChatMessageManager's messages field, so its size reflects what the
     * manager holds.
     */
    BoundedList<DanmakuItem> messages;
    String username;
    CommentInputDialog dialog;
    TextView inputView;
    ListView chatList;
    /**
     * Starts true, so a freshly opened page follows new messages; while false, new messages are
     * counted as unread.
     */
    boolean followLatest = true;
    private ChatAdapter adapter;
    private TextView unreadView;
    /**
     * Running total shown on the badge; only clearUnread resets it.
     */
    private int unreadCount;

    public BubbleChatView(Context context) {
        this(context, null);
    }

    public BubbleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        username = AccountPreferences.getUsername(context);
        messages = ChatMessageManager.getInstance().messages;

        chatList = new ListView(context);
        chatList.setDivider(null);
        adapter = new ChatAdapter(this);
        chatList.setAdapter(adapter);
        chatList.setOnScrollListener(new ChatScrollListener(this));
        // Height 0 with weight 1 gives the list all the height the bar leaves.
        addView(chatList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new TextView(context);
        inputView.setHint("说点什么吧");
        inputView.setSingleLine(true);
        inputView.setOnClickListener(new ChatToggleClickListener(this));
        bar.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clearView = new TextView(context);
        clearView.setText("×");
        clearView.setOnClickListener(new ChatClearClickListener(this));
        bar.addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.RED);
        unreadView.setVisibility(GONE);
        unreadView.setOnClickListener(new ChatLastClickListener(this));
        bar.addView(unreadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dialog = new CommentInputDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnDismissListener(new ChatDismissListener(this));
        // Registered last, because onCountChanged touches the adapter, list and badge, which must
        // already exist.
        ChatMessageManager.getInstance().setUnreadListener(this);
    }

    /**
     * Opens the input dialog with the text typed so far.
     */
    void showDialog() {
        // Copies the bar's current text into the dialog so that editing resumes where it stopped.
        dialog.inputEdit.setText(inputView.getText());
        dialog.show();
    }

    /**
     * True when the last message is in view, or the list is empty.
     */
    boolean isAtBottom() {
        int count = chatList.getCount();
        // With 20 items, a last visible position of 19 counts as the bottom; 18 does not.
        return count == 0 || chatList.getLastVisiblePosition() >= count - 1;
    }

    void clearUnread() {
        unreadCount = 0;
        unreadView.setVisibility(GONE);
    }

    @Override
    public void onCountChanged(int count) {
        adapter.notifyDataSetChanged();
        if (followLatest) {
            if (messages.size() > 0) {
                // Selects the last index, e.g. position 29 for 30 messages.
                chatList.setSelection(messages.size() - 1);
            }
        } else {
            // Counts add up across calls: batches of 3 and 2 while scrolled away show 5.
            unreadCount += count;
            unreadView.setText(unreadCount + "条新消息");
            unreadView.setVisibility(VISIBLE);
        }
    }
}
