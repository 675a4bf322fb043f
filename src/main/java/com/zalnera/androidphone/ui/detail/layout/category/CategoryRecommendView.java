/*
 * Grid of category name buttons, four per row, followed by a divider strip. setItems builds the
 * rows from the list and then binds names and click handlers, while bindItems rebinds an existing
 * grid. Each button's click goes to a CategoryRecommendClickListener holding its node. Button
 * sizes come from the screen width, read through an Activity cast of the context.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

import java.util.ArrayList;

public class CategoryRecommendView extends LinearLayout {

    Context context;
    CategoryRecommendDetailView detailView;
    DetailActionListener callback;

    private ArrayList<ChannelTreeNode> items;

    public CategoryRecommendView(Context context, DetailActionListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.tv_station_bg));
    }

    private void buildRows() {
        LayoutInflater inflater = LayoutInflater.from(context);

        int count = items.size();
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Row count is the item count divided by four, rounded up; for example, 10 items give 2 +
        // 1 = 3 rows, and the last row holds two.
        int rows = count / 4 + (count % 4 == 0 ? 0 : 1);
        int distance = getResources().getDimensionPixelSize(R.dimen.serials_right);
        int distance1 = getResources().getDimensionPixelSize(R.dimen.distance);
        int distance2 = getResources().getDimensionPixelSize(R.dimen.download_distance);

        for (int index = 0; index < rows; index++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The last row gets the download_distance bottom padding; the other rows get the
            // serials_right gap, which also spaces rows apart.
            if (index == rows - 1) {
                rowLayout.setPadding(distance1, 0, distance1, distance2);
            } else {
                rowLayout.setPadding(distance1, 0, distance1, distance);
            }

            for (int childIndex = 0; childIndex < 4; childIndex++) {
                if (index * 4 + childIndex < count) {
                    CategoryRecommendViewHolder holder = new CategoryRecommendViewHolder(this);
                    View itemView = LayoutInflater.from(context).inflate(R.layout.category_recommend_item_view, null);
                    // The first button in a row has no left padding; each of the others is
                    // indented by the serials_right gap.
                    if (childIndex == 0) {
                        itemView.setPadding(0, 0, 0, 0);
                    } else {
                        itemView.setPadding(distance, 0, 0, 0);
                    }
                    holder.title = (TextView) itemView.findViewById(R.id.tag);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
                    // Four buttons share the width left after two side paddings and three gaps, at
                    // 81:30 width to height. For example, 1080px with 24px sides and 12px gaps
                    // gives (1080-48-36)/4 = 249 by 92.
                    int width1 = (screenWidth - distance1 * 2 - distance * 3) / 4;
                    int height1 = width1 * 30 / 81;
                    params1.width = width1;
                    params1.height = height1;

                    itemView.setTag(holder);
                    rowLayout.addView(itemView);
                }
            }
            addView(rowLayout);
        }

        // The divider is always the last child, which is why bindItems stops one child short.
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.channel_default_bg));

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.distance_image)));
        addView(view);
    }

    /**
     * Null input is ignored. buildRows only adds views, so the grid is built here and bindItems is
     * used to rebind it.
     */
    public void setItems(ArrayList<ChannelTreeNode> items) {
        if (items != null) {
            this.items = items;
            buildRows();
            bindItems(items);
        }
    }

    public void bindItems(ArrayList<ChannelTreeNode> items) {
        if (items != null) {
            this.items = items;
            int dataSize = this.items.size();
            int rows = getChildCount();
            // rows - 1 skips the trailing divider; the buttons in row r start at item r * 4.
            for (int index1 = 0; index1 < rows - 1; index1++) {
                ViewGroup rowGroup = (ViewGroup) getChildAt(index1);
                int buttonCount = rowGroup.getChildCount();
                int dataIndex = index1 * 4;
                for (int index2 = 0; index2 < buttonCount; index2++) {
                    // Buttons with no matching item are left as built, and a null item hides its
                    // button.
                    if (dataIndex < dataSize) {
                        ChannelTreeNode item = items.get(dataIndex);
                        CategoryRecommendViewHolder holder = (CategoryRecommendViewHolder) rowGroup.getChildAt(index2).getTag();
                        if (item == null) {
                            rowGroup.getChildAt(index2).setVisibility(GONE);
                        } else {
                            holder.title.setText(item.getName());
                            rowGroup.getChildAt(index2).setOnClickListener(new CategoryRecommendClickListener(this, item));
                            dataIndex++;
                        }
                    }
                }
            }
        }
    }
}
