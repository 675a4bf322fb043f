/*
 * A checkable day slot that inflates a small layout with a text view and an icon view and forwards
 * text, colour, background and icon visibility calls to them. The checked flag is only stored and
 * read back; none of these methods change the views when it flips.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

public class CalendarCell extends FrameLayout implements Checkable {

	private TextView textView = null;
	private View iconView = null;
	private boolean checked = false;

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.calendar_card_item_simple, this);
		// The inflated layout must provide android.R.id.text1 and android.R.id.icon; every setter
		// below depends on one of them.
		textView = (TextView) view.findViewById(android.R.id.text1);
		iconView = view.findViewById(android.R.id.icon);
	}

	public void setTextColor(int  textColor) {
		this.textView.setTextColor(textColor);
	}

	public void setText(CharSequence text) {
		this.textView.setText(text);
	}

	public void setTextBackgroundResource(int  resId) {
		this.textView.setBackgroundResource(resId);
	}

	public void setTextBackgroundColor(int  color) {
		this.textView.setBackgroundColor(color);
	}

	public void setIconVisibility(int visibility) {
		this.iconView.setVisibility(visibility);
	}

	public CalendarCell(Context context) {
		this(context, null);
	}

	public CalendarCell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		checked = !checked;
	}
}
