/*
 * A RelativeLayout with one text label that switches between the edit and cancel strings and can
 * be hidden. The constructor's "finish" text is replaced right away by setEditing(false), so the
 * label starts as edit.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

public class EditButton extends RelativeLayout {
	
	Context context;
	TextView label;
	
	public EditButton(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		label = new TextView(context);
		label.setText(context.getString(R.string.finish));
		addView(label);
		
		label.setTextColor(getResources().getColor(R.color.model_clicked_text));
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		setEditing(false);
	}
	
	/**
	 * Always makes the label visible, which undoes any earlier hiding.
	 */
	public void setEditing(boolean editing) {
		label.setVisibility(View.VISIBLE);
		if(editing) {
			label.setText(R.string.cancel);
		}
		else {
			label.setText(R.string.edit);
		}
	}
	
	public void setLabelHidden(boolean hidden) {
		label.setVisibility(hidden ? GONE : VISIBLE);
	}

	/*
	 * The names the lists call these by: an empty list has nothing to edit, so the label hides.
	 */
	public void setEmptyState(boolean empty) {
		// Passing true hides the label.
		setLabelHidden(empty);
	}

	public void setDataEmpty(boolean empty) {
		setLabelHidden(empty);
	}

	public void setListEmpty(boolean empty) {
		setLabelHidden(empty);
	}

	public void setEditEnabled(boolean enabled) {
		// Inverted: disabling hides the label.
		setLabelHidden(!enabled);
	}
}
