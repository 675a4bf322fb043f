package com.zalnera.androidphone.ui.filter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.androidphone.nubia.R;

/**
 * Applies the filter styling to RadioButtons.
 */
public class FilterButtonStyler {

	/**
	 * Package-visible so FilterCheckedListener can load its backgrounds through this context.
	 */
	final Context context;

	/**
	 * Creates a styler for radiobuttons
	 * 
	 * @param context
	 *            The context used to look up resources
	 */
	public FilterButtonStyler(Context context) {
		this.context = context;
	}

	/**
	 * Applies styles to a button
	 * 
	 * @param button
	 *            The radio button to style
	 */
	public void styleButton(RadioButton button) {
		Resources resources = this.context.getResources();

		// The vertical padding and the horizontal padding come from separate dimension resources.
		final int paddingTB = resources
				.getDimensionPixelSize(R.dimen.template_filter_fast_tb_padding);
		final int marginLR = resources
				.getDimensionPixelSize(R.dimen.template_filter_fast_tb_item_margin);

		// The height is overridden just below. Weight 1 with wrap_content width gives each button
		// an equal share of any space the group has left over.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.height = resources.getDimensionPixelSize(R.dimen.template_fast_filter_height);
		params.weight = 1;

		button.setLayoutParams(params);

		// getDimension already returns pixels, so the unit must be PX or the size would be scaled
		// a second time.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				resources.getDimension(R.dimen.template_filter_title));
		button.setGravity(Gravity.CENTER);

		// The item-margin dimension is used as left and right padding, not as a layout margin.
		button.setPadding(marginLR, paddingTB, marginLR, paddingTB);

		// This replaces any checked-change listener the button already had.
		button.setOnCheckedChangeListener(new FilterCheckedListener(this));

	}

	/**
	 * Applies styles to all buttons in a group
	 * 
	 * @param group
	 *            The radiogroup to style
	 */
	public void styleGroup(RadioGroup group) {
		final int count = group.getChildCount();

		for (int i = 0; i < count; i++) {
			// Every child must be a RadioButton, or the cast throws ClassCastException.
			this.styleButton((RadioButton) group.getChildAt(i));
		}
	}
}
