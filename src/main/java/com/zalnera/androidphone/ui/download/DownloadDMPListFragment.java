/*
 * Shows finished "video/dmp" downloads from DownloadTable, newest first, and lets the user
 * multi-select and delete them. When built with a device uuid, only that media server's
 * channel_type is listed. The cursor is queried on the first onResume that finds it null and is
 * closed in onDestroy. setSelectionMode is the single switch for edit mode: it refuses edit mode
 * on an empty list, tells the adapter and the selection callback, and shows or hides the delete
 * bar. The observer on the "downloads" table is registered only between onStart and onStop.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.database.TableObserverManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 下载DMP相关列表
 */
public class DownloadDMPListFragment extends Fragment {
	private Context context;
	/**
	 * Null until loadCursor succeeds. It is closed in onDestroy rather than onDestroyView because
	 * the view is kept.
	 */
	Cursor cursor;
	DownloadDMPListAdapter adapter;
	private View rootView, deleteLayout;
	private Button selectAllButton, deleteButton;
	private ListView listView;
	private EmptyView emptyView;
	private DownloadRefreshListener2 selectionCallback;
	StorageSizeView storageSizeView;
	/**
	 * Null with the no-argument constructor or if findMediaServer returns null. Either way,
	 * loadCursor then does not filter by channel_type.
	 */
	private DlnaDevice dmcInfo;
	private boolean selectionMode = false;

	public DownloadDMPListFragment() {
	}

	/**
	 * The server found here supplies the channelType used as the third query argument in
	 * loadCursor.
	 */
	public DownloadDMPListFragment(String deviceUuid) {
		dmcInfo = DMCUIReceiver.findMediaServer(deviceUuid);
	}

	private BroadcastReceiver receiver = new DownloadListReceiver(this);
	/**
	 * Registered for the "downloads" table in onStart and removed in onStop, so table changes
	 * reach it only while the fragment is started.
	 */
	private ContentObserver observer = new DownloadObserver(this,
			new Handler());

	/**
	 * Runs only when the root view is first inflated. onCreateView comes before onResume, so
	 * listView exists before loadCursor attaches the adapter.
	 */
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.download_list);
		emptyView = (EmptyView) rootView.findViewById(R.id.download_empty);
		listView.setEmptyView(emptyView);

		deleteLayout = rootView.findViewById(R.id.delete_layout);
		selectAllButton = (Button) rootView.findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(new DownloadEditClickListener(this));

		deleteButton = (Button) rootView.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(new DownloadDeleteClickListener(this));
		storageSizeView = (StorageSizeView) rootView
				.findViewById(R.id.storage_size_view);
		storageSizeView.updateStorageSize();
	}

	/**
	 * 编辑状态下更新"删除"和"全选/全不选"按钮的显示
	 * 
	 * @param selectedNum
	 *            选中的个数
	 * @param inverse
	 *            是否显示"全不选"
	 */
	final void updateSelectionButtons(int selectedNum, boolean inverse) {

		// With 3 selected, the delete button is enabled and shows the delete label plus "(3)".
		// With 0 selected, it is disabled and shows the bare label.
		if (selectedNum > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setText(getString(R.string.delete) + "("
					+ selectedNum + ")");
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(getString(R.string.delete));
		}

		if (inverse) {
			selectAllButton.setText(getString(R.string.unselect_all));
		} else {
			selectAllButton.setText(getString(R.string.select_all));
		}

		// The storage size view is refreshed on every selection update as well as at start-up.
		storageSizeView.updateStorageSize();
	}

	/**
	 * 编辑状态下点击全选按钮
	 */
	final void refreshList() {
		// Does nothing while there is no adapter, for example after a failed query.
		if (adapter != null) {
			adapter.toggleSelectAll(); // 更新全选状态
		}
	}

	/**
	 * Deletes the selected items and leaves selection mode.
	 */
	final void clearSelection() {
		if (adapter != null) {
			// Selection mode is then turned off, which also hides the delete bar and tells the
			// callback.
			adapter.deleteSelected();
			setSelectionMode(false);
		}
	}

	/**
	 * 首次加载已完成的DMP下载列表(Cursor)并绑定adapter
	 */
	private void loadCursor() {

		// Only a null cursor triggers the query. Later onResume calls keep the existing cursor and
		// adapter.
		if (cursor == null) {
			try {
				if (dmcInfo != null) {
					// Picks rows with control "3" and MIME type "video/dmp", ordered by lastmod
					// descending. With a server, rows must also match its channel_type.
					cursor = DownloadTable.getInstance(context)
							.query(null, "control=? AND mimetype=? AND channel_type=?",
									new String[] {
											"3",
											"video/dmp",
											dmcInfo.channelType },
									"lastmod DESC");
				} else {
					cursor = DownloadTable.getInstance(context)
							.query(null,
									"control =?   AND mimetype=?", new String[] {
											"3",
											"video/dmp",
									}, "lastmod DESC");
				}
			} catch (Exception e) {
				// After a failure the cursor stays null and no adapter is set, so the query runs
				// again on the next onResume.
				LogUtils.error(e.toString(), e);
			}

			if (cursor != null) {
				adapter = new DownloadDMPListAdapter(context, cursor);
				adapter.setSelectionListener(new DownloadControllerCallback(
						this));
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new DownloadItemClickListener3(
						this));
			}

			// Runs even without an adapter, so the callback and delete bar are always reset to the
			// non-edit state after loading.
			setSelectionMode(false);
		}
	}

	public void setSelectionCallback(
			DownloadRefreshListener2 selectionCallback) {
		this.selectionCallback = selectionCallback;
	}

	/**
	 * 切换编辑(多选)状态，列表为空时不能进入编辑状态
	 * @param mode
	 */
	public void setSelectionMode(boolean mode) {
		// For example, a request for true with 0 rows stores false, so the callback hears false
		// and the bar stays hidden.
		if (adapter != null && adapter.getCount() != 0) {
			selectionMode = mode; // 如果数据不为空
		} else {
			selectionMode = false; // 如果数据为空，确定不能进入编辑状态
		}

		if (adapter != null) {
			adapter.setEditMode(selectionMode); // 设置data状态（编辑/未编辑）
		}

		if (selectionCallback != null) {
			selectionCallback.onEditModeChanged(selectionMode);
		}
		// Entering edit mode starts with nothing selected, so the buttons are reset to 0 selected
		// and "select all".
		if (selectionMode == true) {
			deleteLayout.setVisibility(View.VISIBLE);
			updateSelectionButtons(0, false);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Also true while there is no adapter, that is, before the first successful load.
	 */
	public boolean isEmpty() {
		return adapter == null || adapter.getCount() == 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Refreshed on every call. loadCursor and the observer registration use it.
		context = inflater.getContext();
		// The root view is inflated once and kept. On later calls it is detached from its old
		// parent first, because Android does not allow adding a view that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.download_dmp_list_fragment,
					container, false);
			initViews();
		}
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCursor(); // 更新List和UI
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration uses the context set in onCreateView, which runs before onStart.
		TableObserverManager.getInstance(context).registerObserver("downloads", observer);
	}

	@Override
	public void onStop() {
		super.onStop();
		TableObserverManager.getInstance(context)
				.unregisterObserver(observer);
	}
}
