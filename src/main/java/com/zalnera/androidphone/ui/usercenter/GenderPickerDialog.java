/*
 * Gender picker dialog. Its wheel lists the descriptions from genderMap in insertion order, and
 * the scroll and change listeners keep selectedIndex in step with the wheel. The adapter
 * highlights the item at selectedIndex. Confirm maps the chosen description back to its key and
 * passes both to the callback.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.nubia.R;

import java.util.LinkedHashMap;

/**
 * 性别选取对话框
 *
 */
public class GenderPickerDialog extends BasePickerDialog{

	/**
	 * 当前可选项的性别列表映射 性别值 -> 描述
	 */
	public static final LinkedHashMap<Integer, String> genderMap = new LinkedHashMap<Integer,String>();
	static{
		// Insertion order fixes the wheel order and the items array: index 0 "男", index 1 "女",
		// index 2 "保密". Values must be unique because confirm looks keys up by description.
		genderMap.put(1, "男");
		genderMap.put(2, "女");
		genderMap.put(0, "保密");
	}

	/**
	 * True between scroll start and finish; change events are ignored while it is set.
	 */
	boolean scrolling;
	GenderPickCallback callback;
	
	
	String[] items;
	/**
	 * This initializer runs after the superclass constructor, and so after createContentView,
	 * which resets the index to the first item.
	 */
	int selectedIndex = 0;

	/**
	 * 初始化性别选择界面，供用户选取性别信息
	 * @param context
	 */
	public GenderPickerDialog(Context context) {
		super(context);
		// items is filled only after super() has already built the wheel, so the adapter reads it
		// through the dialog reference rather than taking a copy.
		items = new String[genderMap.size()];
		genderMap.values().toArray(items);
	}


	@Override
	protected View createContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.gender_pivker_dialog, null);
		
		view.findViewById(R.id.tv_cancel).setOnClickListener(new GenderCancelListener(this));
		view.findViewById(R.id.tv_confirm).setOnClickListener(new GenderConfirmListener(this));

		WheelView wheel = (WheelView) view.findViewById(R.id.wv_gender);
		// Five rows are shown at once.
		wheel.setVisibleItems(5);
		GenderWheelAdapter adapter = new GenderWheelAdapter(this, context);
		wheel.setViewAdapter(adapter);
		wheel.addScrollingListener(new GenderScrollListener(this, wheel, adapter));
		wheel.addChangingListener(new GenderItemSelectedListener(this, adapter));
		
		return view;
	}
	
	/**
	 * 设置性别选取回调接口 当用户点击确定后回调
	 * 返回所选性别的描述信息和性别值
	 * @param callback
	 */
	public void setCallback(GenderPickCallback callback) {
		this.callback = callback;
	}
}
