/*
 * Shows a bottom popup listing a given VideoGroup list and marks the group whose groupId equals
 * selectedId. When it closes, it hands the tapped group, or null on cancel, to
 * DetailDataListener.onDetailLoaded. The constructor stores the data before building the views,
 * because VirtualItemAdapter reads items, selectedId and inflater from the dialog as soon as
 * initViews calls notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.DetailDataListener;

import java.util.List;

/**
 * 选集窗口框。
 */
public class EpisodeListDialog extends DetailPopupDialog {
	/**
	 * 应用上下文
	 */
	Context context = null;

	/**
	 * 布局服务
	 */
	LayoutInflater inflater = null;

	/**
	 * ListView控件
	 */
	ListView listView = null;

	/**
	 * 控件ListView的适配器
	 */
	VirtualItemAdapter adapter = null;
	
	/**
	 * ListView的数据类
	 */
	List<VideoGroup> items = null;

	/**
	 * 已选中的项目
	 */
	VideoGroup selectedItem = null;

	/**
	 * 填充数据
	 */
	private void initViews() {
		// 初始化服务
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(R.layout.select_virtual_view, null));


		// 设置列表
		listView = (ListView) findViewById(R.id.list);
		adapter = new VirtualItemAdapter(this);
		listView.setAdapter(adapter);
		// Called right after setAdapter so that adjustListHeight sizes the list for the initial
		// items.
		adapter.notifyDataSetChanged();

		// 设置列表项目单击事件
		listView.setOnItemClickListener(new VirtualItemClickListener(this));

		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(new VirtualCancelClickListener(this));
	}

	private TextView cancelView;

	public EpisodeListDialog(Context context, List<VideoGroup> items,
			int selectedId, DetailDataListener callback) {
		super(context);

		this.context = context;
		// 初始化列表数据
		this.items = items;

		this.callback = callback;
		
		this.selectedId = selectedId;
		// 初始化控件
		initViews();
	}

	/**
	 * 修改列表的高度。能够正确获取列表的高度，从而能够显示出所有的项目
	 */
	final void adjustListHeight() {
		// Recomputes the height on every data change, with no flag as in ActionDialog. It builds
		// row 0 off-screen, measures it unconstrained and assumes every row is that tall. Example:
		// a 60 px row and 4 items give 240 px. With no items the height is left as it is.
		if (listView != null) {
			android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) listView
					.getLayoutParams();

		
			int total = listView.getAdapter().getCount();

			if (total > 0) {
				View listItem = listView.getAdapter().getView(0, null, listView);
				listItem.measure(
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
				param.height = listItem.getMeasuredHeight() *total;
				listView.setLayoutParams(param);
			}


		}
	}

	/**
	 * 已选中的id号。在进来的时候就将着色
	 */
	int selectedId;
	private DetailDataListener callback;

	/**
	 * The callback is called without a null check, so a non-null DetailDataListener has to be
	 * passed to the constructor.
	 */
	public void dismiss() {

		super.dismiss();
		callback.onDetailLoaded(selectedItem);
	}

}
