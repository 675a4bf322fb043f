/*
 * Shows in-progress downloads from a list of DownloadInfo supplied through setDownloadInfos, and
 * lets the user select rows for deletion. getView builds or reuses a DownloadItemViewHolder, fills
 * in title, progress, size and speed, and wires each row's check box to a
 * DownloadingCheckedListener. Selection is a set of download ids (mId). deleteSelected removes
 * those entries from the list and hands the ids to DownloadManager in one call. While the
 * allSelected flag is set, every row bound later also joins the selection.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class DownloadingListAdapter extends BaseAdapter {
	Context context;
	private SelectionListener selectionListener;
	private ArrayList<DownloadInfo> downloadInfos;
	private boolean selectMode = false;
	/**
	 * Set by selectAll, or when every row is selected; while true, getView selects each row it
	 * binds.
	 */
	private boolean allSelected = false;
	/**
	 * Download ids (mId) of the selected rows; because this is a set, selecting the same row twice
	 * keeps one entry.
	 */
	private HashSet<Integer> selectedIds = new HashSet<Integer>();

	public DownloadingListAdapter(Context context) {
		this.context = context;
	}

	public static int getStatusStringRes(int status) {
		// Maps a download control state to its status text; touches no state.
		int value = R.string.download_status_finish;
		// Any control value other than 0, 1, 2, 4 or 6 falls back to the finished text; e.g. 2
		// gives the paused string and 3 the finished one.
		switch (status) {
		case 2:
			value = R.string.download_status_paused;
			break;
		case 6:
			value = R.string.download_status_pausing;
			break;

		case 1:
			value = R.string.download_status_start;
			break;
		case 4:
			value = R.string.download_status_error;
			break;
		case 0:
			value = R.string.download_status_wait;
			break;
		}

		return value;
	}
	/**
	 * Channel types "2" and "3" with a video title that parses as a positive integer get that
	 * number wrapped in the recent_lastview_subvideo string. A null title, or one equal to the
	 * channel name ignoring case, shows the channel name alone; otherwise the result is the video
	 * title, two spaces, then the channel name.
	 */
	private String getItemTitle(DownloadInfo downloadInfo){
		String channelTitle = downloadInfo.channelName;
		String videoTitle = downloadInfo.videoTitle;
		if(("2".equals(downloadInfo.channelType) || "3".equals(downloadInfo.channelType)) && ParseUtil.parseInt(videoTitle) > 0){
			videoTitle = context.getString(R.string.recent_lastview_subvideo,videoTitle);
		}
		String itemTitle = videoTitle;
		if(videoTitle == null || videoTitle.equalsIgnoreCase(channelTitle)){
			itemTitle = channelTitle;
		} else {
			itemTitle = videoTitle+"  "+channelTitle;
		}
		return itemTitle;
	}
	/**
	 * Deselecting also clears allSelected so later binds stop reselecting; the listener is
	 * notified after every change.
	 */
	final void setItemSelected(DownloadInfo downloadInfo, boolean selected) {

		if (selected) {
			selectedIds.add(downloadInfo.mId);
		} else {

			selectedIds.remove(downloadInfo.mId);
			allSelected = false;
		}
		notifySelectionChanged();
	}

	/**
	 * After a linear scan, removes only the first entry whose mId matches.
	 */
	private void removeById(int itemId) {
		Iterator<DownloadInfo> it = downloadInfos.iterator();
		DownloadInfo toDeleteInfo = null;
		while (it.hasNext()) {
			DownloadInfo info = (DownloadInfo) it.next();
			if (info.mId == itemId) {
				toDeleteInfo = info;
				break;
			}
		}

		downloadInfos.remove(toDeleteInfo);

	}

	private void checkEmptyState() {
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onDataChanged();
		}

	}

	/**
	 * Adds every current id without clearing first, so ids already in the set stay.
	 */
	private void collectSelectedIds() {
		for (DownloadInfo downloadInfo : downloadInfos) {
			selectedIds.add(downloadInfo.mId);
		}
	}

	/**
	 * Does nothing outside select mode or without a listener; it may set allSelected but never
	 * clears it.
	 */
	private void notifySelectionChanged() {

		if (selectMode && selectionListener != null) {
			boolean isAll = isAllSelected();
			if (isAll) {
				allSelected = true;
			}
			selectionListener.onSelectionChanged(selectedIds.size(), isAll);
		}
	}

	public void selectAll() {
		allSelected = true;
		collectSelectedIds();

		notifySelectionChanged();
		notifyDataSetChanged();
	}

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
	 * Keeps a reference to the caller's list, not a copy, so removeById edits that same list; it
	 * does not notify the list view.
	 */
	public void setDownloadInfos(ArrayList<DownloadInfo> downloadInfos) {
		this.downloadInfos = downloadInfos;
	}

	/**
	 * Entering select mode starts from an empty selection; leaving it keeps the set.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		if (this.selectMode) {
			selectedIds.clear();
			allSelected = false;
		}
	}

	public void clearSelection() {
		allSelected = false;
		selectedIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * True only for a non-empty list whose selected count equals its size.
	 */
	public boolean isAllSelected() {
		int count = getCount();
		return count > 0 && selectedIds.size() == count;
	}

	/**
	 * Nothing happens on an empty selection. Each id is removed from the local list and collected
	 * into an int array, and DownloadManager deletes all those tasks in a single call before the
	 * empty check.
	 */
	public void deleteSelected() {
		if (selectedIds.size() == 0)
			return;
		Integer[] ids = new Integer[selectedIds.size()];
		selectedIds.toArray(ids);
		int[] params_ids=new int[ids.length];
		for(int i=0;i<ids.length;i++){
			removeById(ids[i]);
			params_ids[i]=(int)ids[i];
		}
		DownloadManager manager = DownloadManager.getInstance(context);
		manager.deleteAllTasks(params_ids);

		checkEmptyState();
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty.
		return downloadInfos == null ? 0 : downloadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions; download ids are kept only in selectedIds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemViewHolder viewHolder;

		// New rows hide the widgets only finished rows use; keeping the holder as the tag lets
		// recycled views skip the lookups.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.download_manage_item, null);
			viewHolder = new DownloadItemViewHolder(convertView);

			viewHolder.arrowView.setVisibility(View.GONE);
            viewHolder.downloadingCountText.setVisibility(View.GONE);
			viewHolder.folderTip.setVisibility(View.INVISIBLE);
			viewHolder.sizeText.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DownloadItemViewHolder) convertView.getTag();
		}

		if (selectMode) {
			viewHolder.deleteCheck.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteCheck.setVisibility(View.GONE);
		}

		viewHolder.deleteCheck.setClickable(false);
		viewHolder.deleteCheck.setFocusable(false);
		viewHolder.deleteCheck.setFocusableInTouchMode(false);

		DownloadInfo downloadInfo = downloadInfos.get(position);
		if (downloadInfo != null) {
			// show title
			viewHolder.titleText.setText(getItemTitle(downloadInfo));

			int percentage = 0;
			if (downloadInfo.mTotalBytes > 0) {
				// Percent done in long arithmetic, e.g. 25 of 200 bytes gives 12; a total of 0 or
				// less leaves it at 0.
				percentage = (int) ((downloadInfo.mCurrentBytes * 100L) / downloadInfo.mTotalBytes);
			}

			// The play button appears only above 10 percent. Below that its click listener is also
			// removed, so a recycled view does not keep the previous row's listener.
			if (percentage > 10) {
				viewHolder.playView.setVisibility(View.VISIBLE);
				viewHolder.playView
						.setOnClickListener(new PlayDownloadClickListener(this, downloadInfo));
			} else {
				viewHolder.playView.setVisibility(View.GONE);
				viewHolder.playView.setOnClickListener(null);
			}

			// show progress of download
			viewHolder.progressBar.setProgress(percentage);

			if (downloadInfo.mTotalBytes > 0) {
				viewHolder.durationText.setText(FileSizeFormatter.formatSize(
						downloadInfo.mCurrentBytes, 1)
						+ "/"
						+ FileSizeFormatter.formatSize(
								downloadInfo.mTotalBytes, 1));
			} else {
				viewHolder.durationText.setText("");
			}
		

			String slotUrl = downloadInfo.videoSolturl != null ? downloadInfo.videoSolturl.replace("/cp120/", "/cp308/") : null;
		
			viewHolder.slotImage.setImageUrl(slotUrl,
					R.drawable.cover_bg_loading_small);

			viewHolder.statusText
					.setText(getStatusStringRes(downloadInfo.mControl));
			// mControl 1 is shown in orange with the speed line visible; any other state is grey
			// with the speed line hidden.
			if (downloadInfo.mControl == 1) {
				viewHolder.statusText.setTextColor(context.getResources()
						.getColor(R.color.orange));
				viewHolder.downloadingLayout.setVisibility(View.VISIBLE);
				viewHolder.downloadingText.setText(FileSizeFormatter
						.formatSize(downloadInfo.mSpeedBytes, 1)
						+ "/s");

			} else {
				viewHolder.statusText.setTextColor(context.getResources()
						.getColor(R.color.light_gray));
				viewHolder.downloadingLayout.setVisibility(View.GONE);

			}

			viewHolder.deleteCheck.setClickable(false);
			viewHolder.deleteCheck.setFocusable(false);
			viewHolder.deleteCheck.setFocusableInTouchMode(false);

			// The listener is replaced before setChecked below, so check changes on a recycled
			// view report this row's download.
			viewHolder.deleteCheck
					.setOnCheckedChangeListener(new DownloadingCheckedListener(
							this, downloadInfo));

			// show selection of download
			if (allSelected) {
				viewHolder.deleteCheck.setChecked(true);
				setItemSelected(downloadInfo, true);
			} else {
				if (selectedIds.contains(downloadInfo.mId))
					viewHolder.deleteCheck.setChecked(true);
				else
					viewHolder.deleteCheck.setChecked(false);
			}

		}

		return convertView;
	}

}
