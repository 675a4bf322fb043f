/*
 * Supplies the day wheel's items from the dialog's shared days list, labelling each number with a
 * localized day suffix and drawing the selected day in white and all others in one fixed colour.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.layout.wheelview.adapters.WheelItemAdapter;
import com.zalnera.androidphone.nubia.R;

/*
 * 滚轮适配器
 */
class DayWheelAdapter extends WheelItemAdapter {

    final DatePickerDialog outer;

    protected DayWheelAdapter(DatePickerDialog dialog, Context ctx) {
        super(ctx, R.layout.picker_item);
        outer = dialog;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public View getItem(int index, View root, ViewGroup parent) {
        root = super.getItem(index, root, parent);
        TextView text = (TextView) root.findViewById(R.id.tv_item);
        // Colour follows the dialog's dayIndex, so the listeners call notifyDataChanged after
        // changing that index to repaint the highlight.
        if (outer.dayIndex == index) {
            text.setTextColor(Color.WHITE);
        } else {
            text.setTextColor(Color.parseColor("#7A7A7A"));
        }
        return root;
    }

    @Override
    public int getItemsCount() {
        // Read live from the static list, so the count follows each rebuild done by updateDays.
        return DatePickerDialog.days.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // E.g. a stored 15 is shown as 15 followed by the day string resource.
        return DatePickerDialog.days.get(index) + context.getString(R.string.day);
    }
}
