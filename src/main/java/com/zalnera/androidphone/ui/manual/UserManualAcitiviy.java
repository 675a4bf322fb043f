/*
 * Activity that shows the manual gallery. onCreate inflates the layout, gives the gallery its
 * adapter, and hooks up the selection and close listeners. Each selection then calls
 * onManualItemSelected to toggle the close button.
 */
package com.zalnera.androidphone.ui.manual;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

/**
 * application manual: 滑动浏览教程图, 最后一页或关闭按钮以结果 2 结束.
 */
public class UserManualAcitiviy extends BaseActivity {

	/** 教程图列表 */
	private UserManualGallery gallery;

	/** 关闭按钮 */
	private View closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);

		gallery = (UserManualGallery) findViewById(R.id.user_manual_gallery);
		gallery.setAdapter(new UserManualAdapter(this, this));
		gallery.setOnItemSelectedListener(new UserManualItemSelectListener(this));
		closeButton = findViewById(R.id.user_manual_close);
		closeButton.setOnClickListener(new UserManualCloseListener(this));
	}

	/**
	 * The close button shows only on the last picture.
	 */
	final void onManualItemSelected(int position) {
		// Visible only at the last index. For example, with 5 pictures, position 4 shows the
		// button and positions 0 to 3 hide it.
		closeButton.setVisibility(position == gallery.getCount() - 1 ? View.VISIBLE : View.GONE);
	}
}
