/*
 * Backs the message list. messages holds the rows in display order, and selectedIds holds the ids
 * of checked rows, so a selection survives rows being added and is pruned when rows are removed.
 * Every mutation ends with notifyDataSetChanged. Selection changes also report the count and the
 * all-selected flag to the optional SelectionListener. Checkboxes appear only in edit mode, and
 * leaving edit mode drops the selection.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.message.MessageContent;
import com.zalnera.android.data.message.MessageItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.SelectionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 私信列表适配器：一行一条消息（标题、正文、时间），编辑模式下显示勾选框，按消息 id 记录选中项。
 */
public class SystemMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageItem> messages = new ArrayList<MessageItem>();
    /**
     * Keyed by message id, so the selection does not depend on row positions.
     */
    private HashSet<String> selectedIds = new HashSet<String>();
    private boolean editMode = false;
    private SelectionListener selectionListener;

    public SystemMessageAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void clear() {
        messages.clear();
        // The selection is cleared together with the rows, so no id outlives its message.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void addMessages(List<MessageItem> items) {
        messages.addAll(items);
        notifyDataSetChanged();
    }

    // 删除成功后去掉这些 id 的消息，并告知数据已变
    public void removeMessages(ArrayList<String> ids) {
        // Walks backwards so that removing index i does not shift rows still to be checked. For
        // example, ids {b} applied to [a,b,b] removes index 2, then index 1, leaving [a].
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (ids.contains(messages.get(i).getId())) {
                messages.remove(i);
            }
        }
        selectedIds.removeAll(ids);
        notifyDataSetChanged();
        // Removal reports through onDataChanged rather than onSelectionChanged.
        if (selectionListener != null) {
            selectionListener.onDataChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops the selection; entering it keeps whatever is already in
        // selectedIds.
        if (!editMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    public ArrayList<String> getSelectedIds() {
        // Returns a new list, so later toggles do not change what the caller holds.
        return new ArrayList<String>(selectedIds);
    }

    public boolean isAllSelected() {
        // An empty list is never all selected; with 3 messages, exactly 3 selected ids are needed.
        return !messages.isEmpty() && selectedIds.size() == messages.size();
    }

    public void setAllSelected(boolean selected) {
        selectedIds.clear();
        if (selected) {
            for (MessageItem item : messages) {
                selectedIds.add(item.getId());
            }
        }
        notifyDataSetChanged();
        notifySelection();
    }

    // 只在编辑模式下切换选中
    public void toggleItem(View view, int position) {
        // Out-of-range positions and clicks outside edit mode are ignored.
        if (!editMode || position < 0 || position >= messages.size()) {
            return;
        }
        String id = messages.get(position).getId();
        // remove returns false when the id was absent, and that case adds it, so one call flips
        // the row's state.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedIds.size(), isAllSelected());
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the message id, so it changes when rows above are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder holder;
        // A new row is inflated and its views are cached in a holder stored as the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.private_msg_item, parent, false);
            holder = new SystemMessageViewHolder(this);
            holder.root = (LinearLayout) convertView.findViewById(R.id.msg_root);
            holder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.msg_title);
            holder.senderText = (TextView) convertView.findViewById(R.id.msg_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.msg_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.msg_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        MessageItem item = messages.get(position);
        MessageContent content = item.getInfo();
        // A message without info shows an empty title and body instead of throwing.
        holder.titleText.setText(content == null ? "" : content.getTitle());
        holder.senderText.setText(content == null ? "" : content.getContent());
        holder.timeText.setText(item.getCreateTime());
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind, so a recycled row does not carry another
        // message's tick.
        holder.checkBox.setChecked(selectedIds.contains(item.getId()));
        return convertView;
    }
}
