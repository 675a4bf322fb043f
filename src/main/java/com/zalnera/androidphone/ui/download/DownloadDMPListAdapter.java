/*
 * Binds rows of a download cursor to a list showing a title and a formatted size, and in edit mode
 * adds checkboxes whose state lives in a map keyed by row id. Outside edit mode a tap plays the
 * row's file; inside it a tap toggles the checkbox, whose listener is attached fresh on each bind.
 * Select-all fills the map from every cursor row and sets a flag that checks all boxes at bind
 * time. A SelectionListener is told the selected count and the all-selected state, and is notified
 * when a deletion leaves the list empty.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import java.util.HashMap;

public class DownloadDMPListAdapter extends ResourceCursorAdapter {

    /**
     * Maps a row's _id to the data needed to act on it later, under the keys "mimeType", "path"
     * and "channelId", as toggleSelectAll fills them.
     */
    public HashMap<Long,HashMap<String,Object>> selectedItems = new HashMap<Long,HashMap<String,Object>>();

    /**
     * When true, bindView checks every box without consulting selectedItems; clearSelection and
     * entering edit mode reset it.
     */
    boolean allSelected = false;

    private SelectionListener selectionListener;

    private boolean editMode;

    private Context context;

    /**
     * Column indexes are resolved once here; getColumnIndexOrThrow throws if a column is missing,
     * so the cursor must be non-null and carry all four columns.
     */
    private final int totalBytesIndex;
    private final int titleIndex;
    private final int channelNameIndex;
    private final int videoTitleIndex;

    public DownloadDMPListAdapter(Context context, Cursor c) {
        super(context, R.layout.download_dmp_list_item, c);

        this.titleIndex = c.getColumnIndexOrThrow("title");
        this.totalBytesIndex = c.getColumnIndexOrThrow("total_bytes");
        this.channelNameIndex = c.getColumnIndexOrThrow("channel_name");
        this.videoTitleIndex = c.getColumnIndexOrThrow("video_title");

        this.context = context;
    }

    private void playVideo(String path) {
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        intent.putExtra("view_from", 31);
        context.startActivity(intent);
    }

    final void updateSelectionState() {
        // Selection counts are reported only while in edit mode.
        if (!editMode) {
            return;
        }
        if (selectionListener != null) {
            boolean selecteAll = isAllSelected();
            // The flag is only ever raised here; clearSelection and setEditMode(true) are what
            // lower it.
            if (selecteAll) {
                allSelected = true;
            }
            selectionListener.onSelectionChanged(selectedItems.size(), selecteAll);
        }
    }

    private void notifyIfEmpty() {
        // Only an empty result reaches onDataChanged, for example after deleting both rows of a
        // two-row list.
        if (getCount() == 0 && selectionListener != null) {
            selectionListener.onDataChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            DmpItemHolder holder = (DmpItemHolder) view.getTag();
            boolean checked = holder.checkBox.isChecked();
            // Toggling the box fires the DmpItemCheckListener attached in bindView rather than
            // editing selectedItems here.
            holder.checkBox.setChecked(!checked);
        } else {
            try {
                Cursor cursor = getCursor();
                // The list position is used directly as the cursor row.
                cursor.moveToPosition(position);
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                playVideo(path);
            } catch (Exception e) {
            }
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            // Entering edit mode always starts with nothing selected; leaving it keeps the map.
            selectedItems.clear();
            allSelected = false;
        }
        // Rebinding shows or hides every row's checkbox.
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        int count = getCount();
        // An empty list is never all-selected; a list of 3 rows needs exactly 3 ids in the map.
        return count > 0 && selectedItems.size() == count;
    }

    public void toggleSelectAll() {
        // Works as a toggle: a full selection is cleared, and anything less becomes a full
        // selection.
        if (isAllSelected()) {
            clearSelection();
        } else {
            allSelected = true;

            Cursor cursor = getCursor();

            if (cursor != null) {
                // The map is rebuilt from scratch, so earlier partial picks leave no stale
                // entries.
                selectedItems.clear();

                cursor.moveToFirst();
                do {
                    HashMap<String,Object> itemData = new HashMap<String,Object>();

                    try {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

                        itemData.put("mimeType", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
                        itemData.put("path", path);
                        itemData.put("channelId", cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid")));
                        selectedItems.put(id, itemData);
                    } catch (Exception e) {
                    }
                } while (cursor.moveToNext());

                // Reports the new count before redrawing; nothing is reported outside edit mode.
                updateSelectionState();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DmpItemHolder holder = (DmpItemHolder) view.getTag();
        holder.checkBox.setOnCheckedChangeListener(null);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        HashMap<String,Object> selectedItem = selectedItems.get(id);
        // allSelected overrides the map, so a row bound after select-all shows as checked.
        if (allSelected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(selectedItem != null);
        }

        long size = cursor.getLong(totalBytesIndex);
        // Formatter turns the byte count into a short, human-readable size.
        holder.sizeView.setText(Formatter.formatFileSize(this.context, size));

        String title = cursor.getString(titleIndex);

        holder.nameView.setText(title);

        // The checkbox takes no clicks or focus, so taps reach the list's item click and
        // onItemClick toggles it.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);

        // Rows are recycled, so the listener is replaced on each bind. The old one is removed before
        // setChecked above and this one set after it, so restoring the drawn state triggers neither.
        holder.checkBox.setOnCheckedChangeListener(new DmpItemCheckListener(this, cursor));
    }

    public void clearSelection() {
        allSelected = false;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void deleteSelected() {
        HashMap<Long,HashMap<String,Object>> delete = selectedItems;
        // Nothing happens for an empty selection.
        if (delete.size() != 0) {
            // Ids are copied to an array first, then each row's file is removed using its stored
            // path.
            Long[] ids = new Long[delete.size()];
            delete.keySet().toArray(ids);

            String path;
            for (int i = 0; i < ids.length; i++) {
                path = (String) delete.get(ids[i]).get("path");
                DownloadDialogUtils.deleteLocalFile(context, ids[i], path);
            }

            // The cursor is reloaded after the deletions so the list redraws without the removed
            // rows.
            getCursor().requery();
            notifyIfEmpty();
        }
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // super inflates the item layout; the holder caches the three child views so bindView can
        // skip findViewById.
        View view = super.newView(context, cursor, parent);

        DmpItemHolder holder = new DmpItemHolder();
        holder.nameView = (TextView) view.findViewById(R.id.download_title);
        holder.sizeView = (TextView) view.findViewById(R.id.download_size);
        holder.checkBox = (CheckBox) view.findViewById(R.id.delete_check);
        view.setTag(holder);

        return view;
    }
}
