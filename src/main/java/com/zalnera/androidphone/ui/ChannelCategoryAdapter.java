/*
 * Adapts the activity's channel list to a grid of square cells and supports drag reordering. It
 * reads and edits the activity's originalItems list, column count, spacing, manage mode and lock
 * count directly, so the activity owns the data. A drag source sets the selected position to hide
 * the dragged cell and calls moveItem to shift the list, and each change refreshes the grid.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.ChannelCategoryListener;

class ChannelCategoryAdapter extends BaseAdapter implements
        ChannelCategoryListener {

    final ChannelCategoryActivity activity;

    /** The selected position. */
    private int selectedPosition = -1;

    /** The screen width. */
    private int screenWidth;

    /**
     * Instantiates a new channel category adapter.
     */
    public ChannelCategoryAdapter(ChannelCategoryActivity ccactivity) {

        this.activity = ccactivity;
        // Measured once here; every cell size computed in getView derives from this stored width.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.zalnera.androidphone.ui.category.ChannelCategoryListener#setSelectedPosition
     * (int)
     */
    @Override
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.zalnera.androidphone.ui.category.ChannelCategoryListener#moveItem(
     * int, int)
     */
    @Override
    public void moveItem(int oldPosition,int newPosition) {
        // Inserts a copy first and then deletes the old slot, so a forward move inserts one index
        // further to make up for the removal before it. Example with [A,B,C,D]: moving 0 to 2
        // inserts A at 3, giving [A,B,C,A,D], then removes index 0, giving [B,C,A,D]. Moving 2 to
        // 0 inserts C at 0 and removes index 3, giving [C,A,B,D].
        if (newPosition > oldPosition) {
            activity.originalItems.add(newPosition + 1,
                    activity.originalItems.get(oldPosition));
            activity.originalItems.remove(oldPosition);

        } else {
            activity.originalItems.add(newPosition,
                    activity.originalItems.get(oldPosition));
            activity.originalItems.remove(oldPosition + 1);
        }
        notifyDataSetChanged();

    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return activity.originalItems.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        return activity.originalItems.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelItem item = activity.originalItems.get(position);

       // Cell side length is the width left after the column gaps, split evenly with integer
       // division. Example: width 1080, spacing 10 and 4 columns give (1080 - 30) / 4 = 262.
       int childWidth = (screenWidth - activity.horizontalSpacing
                * (activity.numColumns - 1))
                / activity.numColumns;

        // A fresh view is inflated on every call, so the hidden state set below for the selected
        // cell cannot carry over to another position.
        convertView = View.inflate(activity, R.layout.drag_view_item, null);

        AsyncImageView image = (AsyncImageView) convertView
                .findViewById(R.id.iv_icon);
        ImageView setting = (ImageView) convertView.findViewById(R.id.iv_lock);
        TextView text = (TextView) convertView.findViewById(R.id.tv_title);

        image.setImageUrl(item.iconUrl);
        text.setText(item.title);


        if (activity.manageMode) {
            // The lock icon shows only in manage mode, and only for the first lockNum positions.
            if (position < activity.lockNum) {
                setting.setVisibility(View.VISIBLE);
            } else {
                setting.setVisibility(View.INVISIBLE);
            }
        } else {
            setting.setVisibility(View.INVISIBLE);
        }

        // 隐藏选中的项
        if (position == selectedPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
                .getLayoutParams();
        // Inflating with no parent leaves the view without layout params, so grid params are
        // created here before the square size is forced.
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = childWidth;
        params.height = childWidth;
        convertView.setLayoutParams(params);
        return convertView;
    }
}
