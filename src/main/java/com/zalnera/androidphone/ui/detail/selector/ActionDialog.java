/*
 * Shows a bottom popup that lists the DLNA render devices held in DMCUIReceiver.renderers, and
 * reports the chosen one through ShareCallback when the dialog closes. The constructor builds the
 * views and fills the list at once. A refresh click starts a two-second background wait that ends
 * by calling refreshDevices on the main thread. The listener and adapter classes in this package
 * read and write the package-private fields (devices, selectedDevice, refreshing, listView)
 * directly. Whatever selectedDevice holds at dismiss time is what the callback receives, so the
 * item, cancel and close handlers each set it before closing.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ShareCallback;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

import java.util.ArrayList;

/**
 * 选择DLNA渲染设备的对话窗口
 */
public class ActionDialog extends DetailPopupDialog {
	/**
	 * 应用上下文
	 */
	Context context = null;

	/**
	 * 布局服务
	 */
	private LayoutInflater inflater = null;

	/**
	 * ListView控件
	 */
	ListView listView = null;

	/**
	 * ListView的数据类
	 */
	ArrayList<RenderDeviceInfo> devices = null;
	/**
	 * 控件ListView的适配器
	 */
	DlnaDeviceAdapter adapter = null;

	/**
	 * 当前选中的目标渲染设备
	 */
	RenderDeviceInfo selectedDevice = null;

	/**
	 * 刷新列表的按钮
	 */
	View refreshButton = null;

	/**
	 * 刷新按钮的动画
	 */
	Animation refreshAnimation = null;
	/**
	 * 表示当前是否正在刷新列表
	 */
	boolean refreshing = false;

	/**
	 * 在没有搜索到渲染器时显示的文字
	 */
	TextView emptyView = null;

	/**
	 * 回调函数
	 */
	private ShareCallback callback;

	/**
	 * 当前selectDevice的id。与deviceinfo一一对应
	 */
	String selectedId;

	/**
	 * 填充数据
	 */
	private void initViews () {
		// 初始化服务
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(R.layout.select_dmc_view, null));

		refreshButton = findViewById(R.id.refresh_button);

		// 设置点击列表时的监听器
		refreshButton.setOnClickListener(refreshClickListener);

		emptyView = (TextView) findViewById(R.id.empty);

		// The empty-state text uses the same refresh listener, so tapping the no-devices message
		// also starts a refresh.
		emptyView.setOnClickListener(refreshClickListener);

		// 设置列表
		listView = (ListView) findViewById(R.id.list);

		listView.setOnItemClickListener(new DlnaItemClickListener(this));

		// 设置关闭按钮的监听器
		findViewById(R.id.dismiss).setOnClickListener(new DlnaDismissClickListener(this));

		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(new DlnaCancelClickListener(this));

		// 刷新设备列表
		refreshDevices();

	}

	/**
	 * Field initializers run right after super(context) returns and before the constructor body,
	 * so this listener already exists when initViews attaches it, even though it is declared
	 * further down.
	 */
	private View.OnClickListener refreshClickListener = new DlnaRefreshClickListener(this);
	private TextView cancelView;

	/**
	 * Clears devices before copying the current renderer list into it, so entries are never
	 * doubled, then switches between the list and the empty text. It is also the single completion
	 * point of a refresh: it clears the rotate animation and resets refreshing. heightAdjusted is
	 * reset first so that the next notifyDataSetChanged recomputes the list height for the new
	 * count.
	 */
	final void refreshDevices () {
		heightAdjusted = false;

		// 重新填充数据
		if (devices == null) {
			devices = new ArrayList<RenderDeviceInfo>();
		} else {
			devices.clear();
		}

		devices.addAll(DMCUIReceiver.renderers);

		if (devices == null || devices.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			// The adapter is created once and reads devices directly, so later refreshes only need
			// notifyDataSetChanged, which also triggers adjustListHeight.
			if (adapter == null) {
				adapter = new DlnaDeviceAdapter(this);
				listView.setAdapter(adapter);
			}
			// 更新列表
			adapter.notifyDataSetChanged();
		}

		refreshButton.clearAnimation();
		refreshing = false;
	}

	/**
	 * selectedId only drives row highlighting in DlnaDeviceAdapter and never sets selectedDevice,
	 * so closing without tapping a row reports null.
	 */
	public ActionDialog (Context context, ShareCallback callback, String selectedId) {
		super(context);

		this.context = context;
		this.callback = callback;
		this.selectedId = selectedId;
		// 初始化控件
		initViews();
		// With no callback a choice could not be reported, so the list and the refresh button are
		// hidden after initViews has already filled them.
		if(this.callback == null){
			listView.setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 标记列表的高度是否重置
	 */
	boolean heightAdjusted = false;

	/**
	 * 修改列表的高度。能够正确获取列表的高度，从而能够显示出所有的项目
	 * 在刷新列表之后会设置此标记为false
	 */
	final void adjustListHeight () {
		// Runs once per refresh, because heightAdjusted blocks repeats until refreshDevices clears
		// it. Example: 3 devices at density 2.0 give 3 × 50 × 2.0 = 300 px. With 0 devices the
		// flag is still set and the height is left as it is.
		if (listView != null && !heightAdjusted) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listView
					.getLayoutParams();

			int total = listView.getAdapter().getCount();

			if (total > 0) {
				// 每一项的高度为50dp
				param.height = (int) (total * (50.0F * getContext()
						.getResources().getDisplayMetrics().density));
				listView.setLayoutParams(param);
			}

			heightAdjusted = true;
		}
	}

	/**
	 * Closes first, then reports selectedDevice, which the cancel and close handlers set to null
	 * beforehand.
	 */
	public void dismiss () {

		super.dismiss();
		if (callback != null) {
			callback.onDeviceSelected(selectedDevice);
		}
	}

	public void show () {
		super.show();
	}
}
