/*
 * Shows one of three lists, chosen by listType: 0 is finished downloads read from a cursor of
 * video groups, 1 is active download tasks from DownloadManager, and 2 is local videos read from a
 * provider cursor. The constructor builds only the adapter and item click listener for the chosen
 * type, and onCreateView later inflates the layout once and binds them to the ListView. Refresh,
 * selection and delete calls each dispatch on listType to the matching adapter. For the active
 * list, loadTasks attaches a DownloadRefreshListener to every task, and onPause detaches them
 * again. The start-all and pause-all bar only applies to the active list.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.ppmedia.provider.MediaMetadata;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.database.LocalVideoProvider;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

import java.util.ArrayList;

/**
 * 下载已有数据清单
 *
 */
public class DownloadListFragment extends Fragment implements View.OnClickListener{

	private ListView listView;


	Context context;


	private Cursor localCursor;

	/**
	 * 已经下载清单
	 */
	Cursor downloadedCursor;
	Button startAllButton;
	Button pauseAllButton;
	
	/**
	 * Bar holding the start-all and pause-all buttons; it stays null until bindViews runs, so
	 * visibility updates before then do nothing.
	 */
	private View controlLayout;

	private EmptyView emptyView;

	private View contentView;

	/**
	 * Selection mode as last applied by selectAll; it is forced to false whenever the list is
	 * empty.
	 */
	boolean selectionEnabled = false;

	/**
	 * 列表类型: 
	 * 0 已经下载
	 * 1 正在下载
	 * 2 本地缓存
	 */
	final int listType;


	
	/**
	 * Sets listType to 1 but builds no adapter or click listener; those are created only by the
	 * three-argument constructor.
	 */
	public DownloadListFragment() {
		listType = 1;
	}

	/**
	 * Builds the adapter and item click listener for the given type; a listType other than 0, 1 or
	 * 2 builds neither.
	 */
	public DownloadListFragment(Context context, int listType,
			SelectionListener selectListener) {
		this.context = context;
		this.listType = listType;
		switch (listType) {
		case 0:
			initDownloaded(context, selectListener);
			break;
		case 1:
			initDownloading(context, selectListener);
			break;
		case 2:
			initLocal(context, selectListener);
			break;
		}
	
	}

	/**
	 * 初始化已经下载
	 * @param context
	 * @param selectListener
	 */
	private void initDownloaded(Context context,
			SelectionListener selectListener) {
		// Reads through this.context, which holds the same value as the parameter. When the query
		// returns null, no adapter or listener is created.
		downloadedCursor = DownloadTable.queryVideoGroups(this.context);
		if (downloadedCursor != null) {
			downloadedAdapter = new DownloadedListAdapter(this.context,
					downloadedCursor);
			downloadedAdapter.setSelectionListener(selectListener);
			downloadedClickListener = new DownloadItemClickListener(
					this.context, downloadedCursor);
			// 开启投射时，播放前先选设备
			if (DownloadConfigManager.getInstance(this.context).isDmcActive() && this.context instanceof Activity) {
				// When casting is active and the context is an Activity, item clicks go through a
				// render-device popup anchored on the window's decor view.
				downloadedClickListener.renderPopup = new DMCRenderListPopup((Activity) this.context,
						((Activity) this.context).getWindow().getDecorView());
			}
		}
	}

	/**
	 * Pauses or resumes one task according to its mControl value; any value not listed below is
	 * ignored.
	 */
	void controlTask(DownloadInfo info) {
		switch (info.mControl) {

		// Values 0, 2, 4 and 6 take the resume path.
		case 0:
		case 2:
		case 4:
		case 6:
			ResumeTaskClickListener resumeClickListener = 
				new ResumeTaskClickListener(this, info);
			
			// The task is resumed here only when DownloadHelper.check returns true. The listener
			// and a flag saying whether the mime type is video/virtual are passed into the check.
			if (DownloadHelper.check(context, true, true, resumeClickListener, null, "video/virtual".equals(info.mMimeType))) {
				DownloadManager.getInstance(context).resumeTask(info.mId);
			}
			break;

		// Value 1 pauses the task.
		case 1:
			// 暂停
			DownloadManager.getInstance(context).pauseTask(info.mId, true);
			break;
		}
		
	}


	/**
	 * The listener is created after reload, so the first task load runs without it.
	 * updateControlVisibility does nothing yet, because controlLayout is still null.
	 */
	private void initDownloading(Context context,
			SelectionListener selectListener) {
		
				
		downloadingAdapter = new DownloadingListAdapter(this.context);
		downloadingAdapter.setSelectionListener(selectListener);
		reload();
		downloadingClickListener = new DownloadItemClickListener2(this);

	}


	DownloadingListAdapter downloadingAdapter;
	DownloadedListAdapter downloadedAdapter;

	/**
	 * 下载列表清单
	 */
	ArrayList<DownloadInfo> tasks;

	/**
	 * Replaces the adapter's task list with a fresh query for "video" tasks, even when that query
	 * returns null. With remove set to true, every task's listener is set to null. Otherwise, each
	 * task gets a new DownloadRefreshListener bound to this fragment.
	 */
	private void loadTasks(boolean remove) {
		tasks = DownloadManager.getInstance(context).getAllTasks(
				"video");
		downloadingAdapter.setDownloadInfos(tasks);

		if (tasks != null) {
			for (DownloadInfo info : tasks) {
				if (remove) {
					DownloadManager.getInstance(context).setDownloadListener(
							info.mId, null);
				} else {
					DownloadManager.getInstance(context).setDownloadListener(
							info.mId, new DownloadRefreshListener(this));
				}
			}
		}
		// Redraws the list and then updates the start/pause bar, because the task count may have
		// changed.
		downloadingAdapter.notifyDataSetChanged();
		
		//update开始或全部暂停的按钮状态
		updateControlVisibility();
	}


	/**
	 * 本地缓存清单
	 */
	LocalListAdapter localAdapter;
	private void initLocal(Context context, SelectionListener selectListener) {

		localCursor = LocalVideoProvider.getInstance(this.context)
				.queryVideos();
		if (localCursor != null) {
			// The notification URI ties the cursor to the media metadata video content, so changes
			// there are reported to it.
			localCursor.setNotificationUri(this.context.getContentResolver(),
					MediaMetadata.Video.CONTENT_URI);
			localAdapter = new LocalListAdapter(this.context, localCursor);
			localAdapter.setSelectionListener(selectListener);
			localClickListener = new LocalItemClickListener(this.context,
					localCursor);

		}
	}

	DownloadItemClickListener downloadedClickListener;
	/**
	 * Typed only as OnItemClickListener because it holds a DownloadItemClickListener2, not the
	 * item listener used for finished downloads.
	 */
	AdapterView.OnItemClickListener downloadingClickListener;
	LocalItemClickListener localClickListener;
	
	/**
	 * Reloads the active-task list and reattaches a refresh listener to each task.
	 */
	final void reload() {
		loadTasks(false);
	}


	/**
	 * 只有正在下载列表且有任务时才显示全部开始/暂停按钮栏
	 */
	private void updateControlVisibility(){
		// Hides the bar for list types other than 1, and for type 1 when there are no tasks; it is
		// shown only for type 1 with at least one task.
		if(controlLayout != null){
			if(this.listType != 1 && controlLayout != null){
				controlLayout.setVisibility(View.GONE);
			}else if(tasks != null && tasks.size() > 0){
				controlLayout.setVisibility(View.VISIBLE);
			}else{
				controlLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Must run after contentView is inflated, since every view is found inside it.
	 */
	private void bindViews() {
		controlLayout = contentView.findViewById(R.id.download_control_layout);
		startAllButton = (Button)contentView.findViewById(R.id.start_all_button);
		pauseAllButton = (Button)contentView.findViewById(R.id.pause_all_button);
		startAllButton.setOnClickListener(this);
		pauseAllButton.setOnClickListener(this);
		listView = (ListView) contentView.findViewById(R.id.download_list);
		emptyView = (EmptyView)contentView.findViewById(R.id.download_empty);
		// The ListView shows the EmptyView by itself whenever its adapter is empty.
		listView.setEmptyView(emptyView);
		
		// Runs after controlLayout is assigned, so the visibility check now takes effect.
		updateEmptyView();
		updateControlVisibility();
		
		switch (listType) {
		case 0:
			listView.setAdapter(downloadedAdapter);
			break;
		case 1:
			listView.setAdapter(downloadingAdapter);
			break;
		case 2:
			listView.setAdapter(localAdapter);
			break;
		}
		// Every list type shares one TabItemClickListener bound to this fragment.
		listView.setOnItemClickListener(new TabItemClickListener(this));
		
	}
	
	/**
	 * Types 0 and 1 share an icon and both tip texts. Type 2 uses its own icon and leaves the
	 * subtitle empty.
	 */
	private void updateEmptyView(){
		if (listType == 0) {
			emptyView.setIcon(R.drawable.no_data_download);
			emptyView.setTitles(getText(R.string.download_empty_tips), getText(R.string.download_empty_sub_tips));
		} else if (listType == 1 ) {
			emptyView.setIcon(R.drawable.no_data_download);
			emptyView.setTitles(getText(R.string.download_empty_tips), getText(R.string.download_empty_sub_tips));
		} else if (listType == 2) {
			emptyView.setIcon(R.drawable.no_data_download_local);
			emptyView.setTitles(getText(R.string.download_local_empty),"");
		}
	}
	
	/**
	 * Queries the task list again, not the cached tasks field, and reports whether any task has
	 * the mime type "video/virtual"; a null list gives false.
	 */
	private boolean hasVirtualTask(){
		ArrayList<DownloadInfo> downloading = DownloadManager.getInstance(
				 this.context).getAllTasks("video");
		boolean hasVirtual = false;
		if(downloading != null){
			for(DownloadInfo info : downloading){
				hasVirtual = hasVirtual || "video/virtual".equals(info.mMimeType);
			}
		}
		return hasVirtual;
	}
	
	/**
	 * 刷新
	 */
	public void refresh(){
		// The cursor lists are requeried in place. The active list is rebuilt by reload, which
		// already notifies the adapter, so it ends up notified twice.
		if (listType == 0) {
			if (downloadedCursor != null) {
				downloadedCursor.requery();
				downloadedAdapter.notifyDataSetChanged();
			}
		} else if (listType == 1) {
			reload();
			downloadingAdapter.notifyDataSetChanged();
		} else if (listType == 2) {
			if (localCursor != null) {
				localCursor.requery();
				localAdapter.notifyDataSetChanged();
			}
		}
		updateControlVisibility();
	}
	/**
	 * 切换到选择模式
	 * @param enabled
	 */
	public boolean selectAll(boolean enabled) {
		// Does nothing and returns false if the views are not bound yet or no adapter is set.
		if (listView != null && listView.getAdapter() != null) {
			// An empty list never enters selection mode, whatever the caller asks for.
			if (listView.getAdapter().isEmpty()) {
				selectionEnabled = false;
			} else {
				selectionEnabled = enabled;
			}
			switch (listType) {
			case 0:
				downloadedAdapter.setSelectMode(selectionEnabled);
				downloadedAdapter.notifyDataSetChanged();
				break;
			case 1:
				downloadingAdapter.setSelectMode(selectionEnabled);
				downloadingAdapter.notifyDataSetChanged();
				break;
			case 2:
				localAdapter.setSelectionMode(selectionEnabled);
				localAdapter.notifyDataSetChanged();
				break;
			}
			// Returns the mode actually applied. It can be false even when true was requested.
			return selectionEnabled;
		}

		return false;
	}
	
	/**
	 * 清单是否为空
	 * @return
	 */
	public boolean isListEmpty(){
		// Unbound views and a missing adapter count as empty, just like an adapter with no rows.
		if (listView == null || listView.getAdapter() == null
				|| listView.getAdapter().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 切换选择
	 */
	public void toggleSelection() {
		// Acts as a toggle: if every row is already selected the selection is cleared, otherwise
		// every row is selected.
		switch (listType) {
		case 0:
			if (downloadedAdapter.isAllSelected()) {
				downloadedAdapter.clearSelection();
			} else {
				downloadedAdapter.selectAll();
			}
			break;
		case 1:
			if (downloadingAdapter.isAllSelected()) {
				downloadingAdapter.clearSelection();
			} else {
				downloadingAdapter.selectAll();
			}
			break;
		case 2:
			if (localAdapter.isAllSelected()) {
				localAdapter.clearSelection();
			} else {
				localAdapter.selectAll();
			}
			break;
		}
	}
	

	/**
	 * 删除指定清单
	 */
	public void deleteSelected() {
		switch (listType) {
		case 0:
			downloadedAdapter.deleteSelected();
			break;
		case 1:
			downloadingAdapter.deleteSelected();
			break;
		case 2:
			localAdapter.deleteSelected();
			break;
		}
		// The activity refreshes its storage size only when it is a DownloadListActivity; the list
		// is then reloaded for every list type.
		if (getActivity() instanceof DownloadListActivity){
			((DownloadListActivity)getActivity()).refreshStorageSize();
		}
		refresh();
	}
	
	

	/**
	 * Both buttons first take the activity out of edit mode, and only then act on the tasks.
	 */
	@Override
	public void onClick(View v) {
		if(getActivity() != null && getActivity() instanceof DownloadListActivity){
			((DownloadListActivity)getActivity()).setEditMode(false);
		}
		switch(v.getId()){
			case R.id.start_all_button:
				//如果非wifi且是联通，检查是否有待下载的虚拟网络任务
				if(NetworkUtils.isMobileNetwork(context) && UnicomCache.canOrderByUnicom(context) && hasVirtualTask()){
					// If the phone is on a mobile network, ordering through Unicom is possible and
					// a virtual task is waiting, only an information dialog is shown and nothing
					// is resumed.
					new UnicomDialogBuilder(context).setLeftButton(context.getString(R.string.confirm), null).
					setTitle(context.getString(R.string.download_startall_unicomm)).create().show();
				}else {
					// All tasks are resumed here only when DownloadHelper.check returns true; the
					// listener is passed into that check.
					ResumeAllClickListener listener = 
						new ResumeAllClickListener(this);
					if(DownloadHelper.check(context, true, true, listener, null, false)){
						DownloadManager.getInstance(context).resumeAllTask(true);
					}
				}
				break;
			case R.id.pause_all_button:
				// Both buttons are disabled before pauseAllTasks is called, and a PauseAllListener
				// bound to this fragment is handed that request.
				pauseAllButton.setEnabled(false);
				startAllButton.setEnabled(false);
				DownloadManager.getInstance(context).pauseAllTasks(true, new PauseAllListener(this));
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached for the fragment's lifetime, so bindViews runs at most once
		// per instance.
		if(contentView == null){
			contentView = inflater.inflate(R.layout.download_list_fragment, container, false);
			
			bindViews();
		}
		// A cached view that is still attached to an old parent must be detached first, because
		// Android refuses to add a view that already has a parent.
		if(contentView.getParent() != null){
			((ViewGroup)contentView.getParent()).removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes only the cursors this list type opened; fields left null are skipped.
		if(downloadedCursor != null){
			downloadedCursor.close();
		}
		if(localCursor != null){
			localCursor.close();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// downloadingAdapter exists only for the active list, so this detaches the per-task
		// refresh listeners only there.
		if(downloadingAdapter != null ){
			loadTasks(true);
		}
	}

}
