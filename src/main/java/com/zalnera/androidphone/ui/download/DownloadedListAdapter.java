/*
 * Shows finished downloads from a database cursor, one row per video or per multi-video channel,
 * and supports a select mode for bulk deletion. The constructor caches column indexes, newView
 * attaches a DownloadItemViewHolder as the row tag, and bindView fills that holder from the
 * current cursor row, reading play progress from the sync store or from play history. Selection
 * lives in selectedItems keyed by the row's _id. setItemSelected and selectAll fill it, and
 * deleteSelected reads it back, removes files and download records, then requeries the cursor.
 * While the allSelected flag is set, every row bound later is also selected.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.database.PlayedRecordTable;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.util.HashMap;

public class DownloadedListAdapter extends ResourceCursorAdapter {
	/**
	 * Column indexes are cached once from the constructor's cursor and reused by bindView for
	 * every row, so any cursor bound later must have the same column layout.
	 */
	private final int titleIndex;
	private final int totalBytesIndex;
	private final int channelDurationIndex;
	private final int channelNameIndex;
	private final int videoTitleIndex;
	private final int videoSloturlIndex;
	private final int mimetypeIndex;

	/**
	 * Set by selectAll, or when every row is selected; while true, bindView selects each row it
	 * binds. Deselecting any row, clearSelection and entering select mode clear it.
	 */
	private boolean allSelected = false;
	private boolean selectMode;
	private Context context;
	private SelectionListener selectionListener;
	/**
	 * Selected rows keyed by the _id column. Each value holds "mimeType" (String), "path" (String)
	 * and "channelId" (boxed long), the exact keys and types that deleteSelected casts back.
	 */
	public HashMap<Long, HashMap<String, Object>> selectedItems = new HashMap<Long, HashMap<String, Object>>();
	/**
	 * Index of the optional video_count column, or -1 when the cursor lacks it. bindView uses that
	 * -1 to choose both the title source and single-video rows.
	 */
	private int videoCountIndex;

	public DownloadedListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.download_manage_item, cursor);

		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so every
		// column read here except video_count is required.
		titleIndex = cursor
				.getColumnIndexOrThrow("title");

		totalBytesIndex = cursor
				.getColumnIndexOrThrow("total_bytes");

		channelDurationIndex = cursor
				.getColumnIndexOrThrow("channel_duration");

		channelNameIndex = cursor
				.getColumnIndexOrThrow("channel_name");

		videoTitleIndex = cursor
				.getColumnIndexOrThrow("video_title");
		videoCountIndex = -1;
		// A missing video_count column is tolerated: the exception is logged and the index stays
		// -1.
		try {
			videoCountIndex = cursor
					.getColumnIndexOrThrow("video_count");
		} catch (Exception ex) {
			// 合辑列表
			LogUtils.info("合辑界面");
		}

		videoSloturlIndex = cursor
				.getColumnIndexOrThrow("video_sloturl");

		mimetypeIndex = cursor
				.getColumnIndexOrThrow("mimetype");
		this.context = context;

	}

	/**
	 * Looks up the play-history record by playlink id and returns its start time, or 0 when there
	 * is no record.
	 */
	private long getDurationById(Context context, int playlinkId) {
		PlayRequest playRequest = new PlayHistoryManager(context)
				.getRecordByIndex(playlinkId);
		return playRequest != null ? playRequest.getStartTime() : 0l;
	}

	/**
	 * Same history lookup, keyed by a string; an empty or null key, or no record, gives 0.
	 */
	private long getDurationByVid(Context context, String vid) {
		long duration = 0;
		if (!TextUtils.isEmpty(vid)) {
			PlayHistoryManager manager = new PlayHistoryManager(context);
			PlayRequest request = manager.getRecordByKey(vid);
			if (request != null)
				duration = request.getStartTime();
		}
		return duration;
	}

	/**
	 * Prefers the logged-in user's synced position and falls back to play history by playlink id
	 * only when that is 0, so a synced position of exactly 0 also falls through.
	 */
	private long getDuration(Context context, String vid, int playlinkId) {
		long mills = getSavedDuration(context, vid, playlinkId);
		if (mills == 0)
			mills = getDurationById(context, playlinkId);
		return mills;

	}

	/**
	 * Adds or removes one row. Deselecting also clears allSelected so later binds stop
	 * reselecting. The listener is notified after each change, and any exception is logged and
	 * swallowed.
	 */
	final void setItemSelected(long id, long channelId, String path,
			String mimeType, boolean selected) {
		try {
			if (selected) {
				HashMap<String, Object> extra = new HashMap<String, Object>();
				extra.put("mimeType", mimeType);
				extra.put("path", path);
				extra.put("channelId", channelId);
				selectedItems.put(id, extra);
			} else {

				selectedItems.remove(id);
				allSelected = false;
			}
			notifySelectionChanged();
		} catch (Exception exception) {
			LogUtils.error(exception.getMessage());
		}
	}
	/**
	 * Returns a synced position in milliseconds only when a user is logged in with a non-empty
	 * username and the most recent sync record for vid has the same playlink id, e.g.
	 * playedSeconds 90 gives 90000. Every other case gives 0.
	 */
	private long getSavedDuration(Context context, String vid, int playlinkId) {
		long duration = 0;
		if (AccountPreferences.getLogin(context)) {
			String account = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(account)) {
				SyncDao dao = SyncDao.getInstance(context);
				SyncItem item = dao.getRecentRecord(account, vid);
				if (item != null && item.playlinkId.equals("" + playlinkId))
					duration = item.playedSeconds * 1000L;
			}
		}
		return duration;
	}

	/**
	 * Tells the listener only when the list has become empty; a non-empty list sends nothing.
	 */
	private void checkEmptyState() {
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onDataChanged();
		}

	}

	/**
	 * Does nothing outside select mode or without a listener. It may set allSelected but never
	 * clears it; e.g. 5 rows with 5 selected reports (5, true).
	 */
	private void notifySelectionChanged() {

		if (selectMode && selectionListener != null) {
			boolean isAll = isAllSelected();
			if (isAll) {
				allSelected = true;
			}
			selectionListener.onSelectionChanged(selectedItems.size(),
					isAll);
		}
	}

	/**
	 * Rebuilds selectedItems from every cursor row, reading _id, _data, mimetype and channel_vid
	 * by name. A row whose columns fail to read is skipped and the loop goes on.
	 */
	public void selectAll() {
		allSelected = true;
		Cursor cursor = getCursor();
		if (cursor == null)
			return;

		selectedItems.clear();

		cursor.moveToFirst();
		do {
			try {
				HashMap<String, Object> extra = new HashMap<String, Object>();
				long id = cursor.getLong(cursor
						.getColumnIndexOrThrow("_id"));

				String path = cursor
						.getString(cursor
								.getColumnIndexOrThrow("_data"));
				extra.put(
						"mimeType",
						cursor.getString(cursor
								.getColumnIndexOrThrow("mimetype")));
				extra.put("path", path);
				extra.put(
						"channelId",
						cursor.getLong(cursor
								.getColumnIndexOrThrow("channel_vid")));

				selectedItems.put(id, extra);
			} catch (Exception exception) {
				continue;
			}
		} while (cursor.moveToNext());
	
		notifySelectionChanged();

		// Redraws the rows so their check boxes show the new selection.
		notifyDataSetChanged();
	}

	/**
	 * Only flips the holder's check box; setChecked then fires the listener that bindView
	 * attached, so a row click and a box change take the same path. The view must come from
	 * newView, which stored the holder as its tag.
	 */
	public void toggleChecked(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();

		boolean isChecked = holder.deleteCheck.isChecked();
		holder.deleteCheck.setChecked(!isChecked);
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Entering select mode starts from an empty selection; leaving it keeps selectedItems as they
	 * are.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		if (selectMode) {
			selectedItems.clear();
			allSelected = false;
		}
	}

	/**
	 * Unlike setItemSelected, this does not notify the selection listener.
	 */
	public void clearSelection() {

		allSelected = false;
		selectedItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// A null cursor binds nothing and leaves the view as it was.
		if (cursor != null) {
			DownloadItemViewHolder holder;
			int videoCount = -1;
			if (videoCountIndex >= 0) {
				videoCount=  cursor.getInt(videoCountIndex);
			}
		

			holder = (DownloadItemViewHolder) view.getTag();
			if (selectMode) {
				holder.deleteCheck.setVisibility(View.VISIBLE);
			} else {
				holder.deleteCheck.setVisibility(View.GONE);
			}

			// channel_vt is optional; if it is missing or fails to read, "-1" is kept, which
			// matches neither folder code below.
			String channel_type = "-1";
			try {
				channel_type = cursor.getString(cursor
						.getColumnIndexOrThrow("channel_vt"));
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
			// A row is a folder when it holds more than one video, or exactly one with channel_vt
			// 21 or 22. Without the video_count column videoCount is -1, so every row is a single
			// video.
			boolean is_folder = videoCount > 1 || (videoCount == 1 && ("21".equals(channel_type) || "22".equals(channel_type)));
			if (!is_folder) {
				// bind single video
				holder.arrowView.setVisibility(View.GONE);
				holder.folderTip.setVisibility(View.INVISIBLE);
				holder.downloadingCountText.setVisibility(View.GONE);
				
				String slotUrl = cursor.getString(videoSloturlIndex);
				if (slotUrl != null) {
					// Rewrites one path segment of the cover URL before loading it; a null URL is
					// passed on unchanged.
					slotUrl = slotUrl.replace("/cp120/", "/cp308/");
				}
				holder.slotImage.setImageUrl(slotUrl,
						R.drawable.cover_bg_loading_small);
				String title = null;
				// Only the list without video_count uses video_title. A title that parses as a
				// positive integer is wrapped in the recent_lastview_subvideo string, and an empty
				// result falls back to the title column.
				if ((videoCount == -1)) {
					title = cursor.getString(videoTitleIndex);
					if (ParseUtil.parseInt(title) > 0) {
						title = context.getString(R.string.recent_lastview_subvideo,title);
					}
				} 
				if (TextUtils.isEmpty(title))
					title = cursor.getString(titleIndex);
				holder.titleText.setText(title);
				long size = cursor.getLong(totalBytesIndex);
				holder.sizeText.setText(Formatter.formatFileSize(
						DownloadedListAdapter.this.context, size));
				// channel_duration is shown as a number followed by the minute string; 0 or less
				// shows the duration_short text instead.
				int duration_index = cursor.getInt(channelDurationIndex);
				if (duration_index > 0) {
					holder.durationText.setText(context
							.getString(R.string.download_duration)
							+ ""
							+ duration_index
							+ context.getString(R.string.minute));
				} else {
					holder.durationText.setText(context
							.getString(R.string.duration_short));
				}
				long duration = 0l;
				
				// Local mp4 rows look up history by their _data path; other rows go through
				// getDuration with channel_vid and playlink_id.
				if ("video/mp4-local".equals(cursor.getString(mimetypeIndex))) {
					duration = getDurationByVid(context, cursor.getString(cursor.getColumnIndex("_data")));
				} else {
					duration = getDuration(context,
							cursor.getString(cursor.getColumnIndex("channel_vid")),
							cursor.getInt(cursor.getColumnIndex("playlink_id")));
				}
				// Counts whole minutes of the stored position, e.g. 150000 ms gives 2, and
				// anything under one minute adds nothing. A non-zero value is put in front of the
				// duration text already set, joined by " | ".
				if ((duration / (1000 * 60)) > 0l) {
					String time = this.context.getString(R.string.recent_time)
							+ ""
							+ (duration / (1000 * 60));
					holder.durationText.setText(time
							+ this.context.getString(R.string.minute)
							+ " | "
							+ holder.durationText.getText());

				}
			} else {
				// 合集
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.folderTip.setVisibility(View.VISIBLE);
				String slotUrl = cursor.getString(videoSloturlIndex);
				if (slotUrl != null) {
					slotUrl = slotUrl.replace("/cp120/", "/cp308/");
				}
				holder.slotImage.setImageUrl(slotUrl,
						R.drawable.cover_bg_loading_small);
				// An empty channel name falls back to a fixed placeholder title.
				String title = cursor.getString(channelNameIndex);
				if(TextUtils.isEmpty(title)){
					title = "未知视频集";
				}
				holder.titleText.setText(title);
				String channelId = cursor.getString(cursor
						.getColumnIndexOrThrow("channel_vid"));
				// Folder size is read for the whole channel from DownloadTable; 0 or less leaves
				// the size blank.
				long size = DownloadTable.getChannelTotalSize(context, channelId);
				if (size > 0) {
					holder.sizeText.setText(Formatter.formatFileSize(
							DownloadedListAdapter.this.context, size));
				} else {
					holder.sizeText.setText("");
				}

				holder.durationText.setText("已缓存" +videoCount+"集");
				holder.downloadingCountText.setVisibility(View.VISIBLE);
				// The badge caps at "9+": 12 shows "9+", 3 shows "3".
				holder.downloadingCountText.setText(videoCount>9? "9+": videoCount+"");
			}

			long id = cursor.getLong(cursor
					.getColumnIndexOrThrow("_id"));
			String path = cursor
					.getString(cursor
							.getColumnIndexOrThrow("_data"));
			String mimeType = cursor
					.getString(cursor
							.getColumnIndexOrThrow("mimetype"));
			long channelId = cursor.getLong(cursor
					.getColumnIndexOrThrow("channel_vid"));

			// The box ignores touches and focus so the row click reaches the list; toggleChecked
			// changes it instead.
			holder.deleteCheck.setClickable(false);
			holder.deleteCheck.setFocusable(false);
			holder.deleteCheck.setFocusableInTouchMode(false);
			// The listener is replaced before setChecked below, so on a recycled view a check
			// change is reported for this row's id, not for the row the view showed before.
			holder.deleteCheck
					.setOnCheckedChangeListener(new DownloadedCheckedListener(
							this, id, channelId, path, mimeType));
			HashMap<String, Object> itemData = selectedItems.get(id);

			// While allSelected is set, each bound row is added to selectedItems and the listener
			// is notified, even when the row is already present.
			if (allSelected) {
				setItemSelected(id, channelId, path, mimeType, true);
				holder.deleteCheck.setChecked(true);
			} else {
				holder.deleteCheck.setChecked(itemData != null);
			}

		}
	}

	/**
	 * True only for a non-empty list whose selection count equals the row count.
	 */
	public boolean isAllSelected() {
		int count = getCount();
		return count > 0 && selectedItems.size() == count;
	}

	/**
	 * Does nothing with an empty selection. Ids are copied to an array first, then each entry is
	 * handled with the values stored when it was selected.
	 */
	public void deleteSelected() {
		if (selectedItems.size() == 0)
			return;

		Long[] ids = new Long[selectedItems.size()];
		selectedItems.keySet().toArray(ids);
		for (int i = 0; i < ids.length; ++i) {
			HashMap<String, Object> map = selectedItems.get((Long) ids[i]);
			long channelId = (Long) map.get("channelId");
			String mimeType = (String) map.get("mimeType");

			String path = (String) map.get("path");

			// Only local mp4 entries with a path have their file deleted from disk and their
			// played record removed by path; the delete result is only logged.
			if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(path)) {
				File file = new File(path);
				boolean isDeleted = file.delete();
				PlayedRecordTable.getInstance(context).getTable().deleteByPath(path);
				LogUtils.verbose(path + " delete " + isDeleted);
			}

			// Inside DownloadFolderActivity each row is one download, deleted by id; elsewhere
			// each row stands for a channel, and the whole channel is deleted.
			if (context instanceof DownloadFolderActivity) {
				DownloadHelper.deleteDownloadedByID(context, ids[i]);
			} else {
				DownloadHelper.deleteDownloadByChannel(context, channelId);
			}
		}

		// Reloads the cursor so the deleted rows disappear before the empty check.
		getCursor().requery();

		checkEmptyState();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = null;
		try {
			// If the default drop-down binding throws, a drop-down view is created when none was
			// given and bindView is called with a null cursor, so the view is returned without
			// data.
			row = super.getDropDownView(position, convertView, parent);
		} catch (Exception exception) {
			if (convertView == null) {
				convertView = newDropDownView(context, null, parent);
			}
			bindView(convertView, context, null);
			row = convertView;
		}
		return row;
	}

	@Override
	public Object getItem(int position) {
		try {
           super.getItem(position);
		} catch (Exception exception) {

		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		try {
			// A failing lookup yields id 0 instead of throwing.
			return super.getItemId(position);
		} catch (Exception examException) {
			return 0L;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View retView = null;
		try {
			retView = super.getView(position, convertView, parent);
		} catch (Exception exception) {

		}
		return retView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Hides the in-progress widgets, which finished rows do not use, and stores the holder as
		// the tag that bindView and toggleChecked read back.
		View itemView = super.newView(context, cursor, parent);

		DownloadItemViewHolder holder = new DownloadItemViewHolder(itemView);

		holder.downloadingLayout.setVisibility(View.GONE);
		holder.downloadingCountText.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.GONE);
		itemView.setTag(holder);
		return itemView;
	}

}
