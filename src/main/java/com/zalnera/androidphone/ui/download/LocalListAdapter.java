/*
 * Cursor adapter for local video rows. It shows each row's title, file size and formatted
 * duration, and loads thumbnails in the background, starting at most a fixed number of loads
 * before queueing the rest. Selection state is a map from row id to file path. selectAll fills the
 * map with every row from a fresh provider query, and bindView also adds rows while allSelected is
 * set. deleteSelected removes each selected file along with its media records and played-history
 * entry, then requeries the cursor. Selection events go to a SelectionListener.
 */
package com.zalnera.androidphone.ui.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.data.database.LocalVideoProvider;
import com.zalnera.android.data.database.PlayedRecordTable;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalListAdapter extends ResourceCursorAdapter {

	private boolean selectionMode;
	private SelectionListener selectionListener;

	/**
	 * Guards pendingTasks whenever a thumbnail task is queued.
	 */
	Object lock = new Object();
	/**
	 * Counts thumbnail tasks started here; bindView increments it each time it executes a task.
	 */
	AtomicInteger loadingCount = new AtomicInteger(0);
	LinkedList<ThumbnailLoadTask> pendingTasks = new LinkedList<ThumbnailLoadTask>();
	final private int titleColumn;
	final private int durationColumn;
	final private int sizeColumn;
	final private int dataColumn;
	final private int idColumn ;

	/**
	 * Set to true in the constructor, so both column lookups and media store deletes always follow
	 * the media store path.
	 */
	private final boolean useMediaStore;
	/**
	 * Column indices are resolved once, and each lookup throws if its column is missing from the
	 * cursor.
	 */
	public LocalListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.download_manage_item, cursor);
		useMediaStore = true;
		
		if ( useMediaStore ) {
			titleColumn = cursor.getColumnIndexOrThrow("title");
			durationColumn = cursor.getColumnIndexOrThrow("duration");
			sizeColumn = cursor.getColumnIndexOrThrow("_size");
			dataColumn = cursor.getColumnIndexOrThrow("_data");
			idColumn = cursor.getColumnIndexOrThrow("_id");
		} else {
			titleColumn = cursor.getColumnIndexOrThrow("title");
			durationColumn = cursor.getColumnIndexOrThrow("duration");
			sizeColumn = cursor.getColumnIndexOrThrow("_size");
			dataColumn = cursor.getColumnIndexOrThrow("_data");
			idColumn = cursor.getColumnIndexOrThrow("_id");
		}
		// The builder and formatter are reused for every duration string.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		this.context = context;
	}

	Context context;

	private StringBuilder formatBuilder;
	private Formatter formatter;

	/**
	 * Converts milliseconds to whole seconds, then to h:mm:ss or mm:ss. For example, 3725000 ms is
	 * 3725 s, which gives hours 1, minutes 2 and seconds 5, so "1:02:05"; 125000 ms gives "02:05".
	 */
	private String formatDuration(final int durationValue) {

		int duration = durationValue / 1000;
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = duration / 3600;

		// The Formatter appends into the shared builder, so it must be cleared here or each string
		// would carry the previous ones.
		formatBuilder.setLength(0);

		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}

	}

	/**
	 * Deselecting one row also clears allSelected, which stops later binds from reselecting every
	 * row.
	 */
	final void setItemSelected(long taskId, String path, boolean item) {
		if (item) {
			selectedPaths.put(taskId, path);
		} else {
			selectedPaths.remove(taskId);
			allSelected = false;

		}
		updateSelectionState();
	}

	/**
	 * Reports a data change only once the list has no rows left.
	 */
	private void notifyIfEmpty() {
		if (getCount() == 0) {
			if (selectionListener != null) {
				selectionListener.onDataChanged();
			}
		}
	}

	/**
	 * Opens its own cursor from the provider and adds every row's id and path, so duplicates
	 * simply overwrite. The cursor is closed even if reading fails.
	 */
	private void loadAllPaths() {
		Cursor cursor = null;
		try {
			cursor = LocalVideoProvider.getInstance(context).queryVideos();
			final int idIndex = cursor.getColumnIndexOrThrow("_id");
			final int dataIndex = cursor.getColumnIndexOrThrow("_data");
			while (cursor.moveToNext()) {
				long taskId = cursor.getLong(idIndex);
				String path = cursor.getString(dataIndex);
				selectedPaths.put(taskId, path);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Reports only in selection mode with a listener set, sending the selected count and whether
	 * it matches the row count.
	 */
	private void updateSelectionState() {
		if (selectionMode) {
			if (selectionListener != null) {
				boolean isAll = isAllSelected();
				if (isAll) {
					// Only ever sets allSelected; clearing it happens in setItemSelected,
					// clearSelection and setSelectionMode.
					allSelected = true;
				}
				selectionListener.onSelectionChanged(selectedPaths.size(), isAll);
			}
		}
	}

	/**
	 * Sets allSelected before loading paths so rows bound afterwards also show as checked.
	 */
	public void selectAll() {
		allSelected = true;
		loadAllPaths();
		updateSelectionState();
		notifyDataSetChanged();
	}

	/**
	 * The checkbox is not clickable itself, so row clicks toggle it through this method, using the
	 * holder stored in the view's tag.
	 */
	public void toggleItemChecked(AdapterView<?> parent, View view, int position, long id) {
		DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();
		boolean checked = holder.deleteCheck.isChecked();
		holder.deleteCheck.setChecked(!checked);
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public void setSelectionMode(boolean mode) {
		selectionMode = mode;
		// Entering selection mode starts from an empty selection; leaving it keeps the map
		// unchanged.
		if (mode) {
			allSelected = false;
			selectedPaths.clear();
		}
	}

	private boolean allSelected = false;

	/**
	 * Keys are row ids and values are file paths; deleteSelected uses both.
	 */
	public HashMap<Long, String> selectedPaths = new HashMap<Long, String>();

	public void clearSelection() {
		allSelected = false;
		selectedPaths.clear();
		notifyDataSetChanged();
	}

	/**
	 * Resets the text fields first because views are recycled and may still show the previous row.
	 */
	@Override
	public void bindView(final View view, Context context, Cursor cursor) {
		final DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();
		final String filePath = cursor.getString(dataColumn);
		holder.titleText.setText("");
		holder.sizeText.setText("");
		holder.durationText.setText("");
		if (selectionMode) {
			holder.deleteCheck.setVisibility(View.VISIBLE);
		} else {
			holder.deleteCheck.setVisibility(View.GONE);
		}

		String path = cursor.getString(dataColumn);
		String title = cursor.getString(titleColumn);
		holder.titleText.setText(title);
		
		//本地文件图片设置
		holder.slotImage.setImageResource(R.drawable.cover_bg_loading_small);
		// 大小
		long size = cursor.getLong(sizeColumn);
		holder.sizeText.setText(android.text.format.Formatter.formatFileSize(this.context, size));

		// 时长
		int duration = cursor.getInt(durationColumn);
		holder.durationText.setText("时长：" + formatDuration(duration));

		/*
		 * 异步加载生成缩略图
		 * 
		 * 绘图
		 */
		Bitmap thumbnail = thumbnailCache.get(filePath);
		// The thumbnail cache is static, so it is shared by every adapter instance, and it is
		// keyed by file path. A hit is shown right away; a miss starts or queues a load.
		if (thumbnail != null) {
			holder.slotImage.setImageBitmap(thumbnail);

		} else {
			ThumbnailLoadTask task = new ThumbnailLoadTask(this, path, holder);
			// The check uses the count before incrementing: counts 0 to 15 start a task, so a
			// count of 15 runs and becomes 16, and the next miss is queued.
			int loadingTask = loadingCount.get();
			if (loadingTask <= 15) {
				task.execute();
				loadingCount.getAndIncrement();
			} else {
				// Queued tasks are only stored here, under lock.
				synchronized (lock) {
					pendingTasks.add(task);
				}
			}
		}

		final long taskId = cursor.getLong(idColumn);
		// The checkbox takes no clicks or focus, so the row's click handling is not blocked by it.
		holder.deleteCheck.setClickable(false);
		holder.deleteCheck.setFocusable(false);
		holder.deleteCheck.setFocusableInTouchMode(false);
		// The listener for this row's id is attached before the setChecked calls below. Any change
		// they cause is therefore reported for this row, not for the item this recycled view
		// showed before.
		holder.deleteCheck.setOnCheckedChangeListener(new LocalItemCheckListener(this, taskId, path));
		// While allSelected is set, each bound row is checked and added to the map, and the
		// listener hears the new count.
		if (allSelected) {
			holder.deleteCheck.setChecked(true);
			setItemSelected(taskId, path, true);
		} else if (selectedPaths.containsKey(taskId)) {
			holder.deleteCheck.setChecked(true);
		} else {
			holder.deleteCheck.setChecked(false);
		}
	}

	public boolean isAllSelected() {
		int listSize = getCount();
		// An empty list is never counted as all selected. Otherwise the map size must equal the
		// row count.
		if (listSize > 0) {
			return selectedPaths.size() == listSize;
		}
		return false;
	}

	public void deleteSelected() {
		// With nothing selected, the cursor is not requeried and no data-change event is sent.
		if (selectedPaths.size() == 0) {
			return;
		}
		int deteledCount = 0;
		Long[] ids = new Long[selectedPaths.size()];
		// Ids are copied into an array first, so the loop does not iterate the map's own key set.
		selectedPaths.keySet().toArray(ids);
		for (int i = 0; i < ids.length; i++) {
			String filePath = selectedPaths.get(ids[i]);
			try {
				// 删除文件
				new File(filePath).delete();
			} catch (Exception e) {
				LogUtils.error("delete '" + filePath + "' error.");
			}
			// Deletes the row from the media metadata provider. Only deletions from the system
			// MediaStore are added to the count.
			if(useMediaStore){
				// 删除媒体库记录
				context.getContentResolver().delete(ContentUris.withAppendedId(MediaMetadata.Video.CONTENT_URI, ids[i]), null, null);
			}
			// MediaStore video rows are addressed by the same id as the selection key.
			deteledCount += context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ids[i]), null, null);

			/**
			 * 删除数据库已播放记录
			 */
			PlayedRecordTable.getInstance(context).getTable().removeRecord(filePath);

		}
		// 调用媒体库接口扫描SD卡
		if (deteledCount >= 1) {
			AppUtils.scanMediaFile(context, Environment.getExternalStorageDirectory(), null);
		}
		// 必须刷新一下
		getCursor().requery();
		// The cursor is requeried so the removed rows disappear, then an empty list triggers
		// onDataChanged.
		notifyIfEmpty();
	}

	/**
	 * Each new row view gets a view holder stored in its tag, which bindView and toggleItemChecked
	 * read back.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		DownloadItemViewHolder holder = new DownloadItemViewHolder(view);
		// 把属于downloading列表的都隐藏掉
		holder.arrowView.setVisibility(View.GONE);
		holder.downloadingCountText.setVisibility(View.GONE);
		holder.downloadingLayout.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.GONE);
		// The folder tip is made invisible, not gone, so it still takes its space in the row.
		holder.folderTip.setVisibility(View.INVISIBLE);

		view.setTag(holder);
		return view;
	}

	// 缩略图缓存
	static LRULinkedHashMap<String, Bitmap> thumbnailCache = new LRULinkedHashMap<String, Bitmap>(30);

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
	}
}
