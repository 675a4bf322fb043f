/*
 * Shows a channel module's items as one horizontal row of equal-width tabs, each an icon over a
 * title that opens its item when tapped. bindData validates the module and stores it with its item
 * list. It builds the row once through buildView, then fills it through updateData, and later
 * updateData calls only rebind the views already built. The row is this view's first child, which
 * bindItems reads back, so buildItems must run before any binding.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class LiveTabTemplate extends BaseView {
    /**
     * Upper bound on the number of tab slots built; static, so shared by every instance.
     */
    private static int maxItemCount = 4;
    private ChannelModule moduleData;
    private ArrayList<ChannelItem> itemList;

    public LiveTabTemplate(Context context, String pageid) {
        super(context,pageid);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Adds the row container as child 0, then inflates one slot per shown item and stores a holder
     * in each slot's tag. Slots take width 0 and weight 1, so the visible slots split the row
     * evenly. Example: 3 items give 3 slots, and 1 item gives 2 slots, the second hidden later by
     * bindItems.
     */
    private void buildItems() {
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);

        int itemCount = itemList.size();
        // Caps the slot count at maxItemCount, so 7 items give 4 slots.
        itemCount = itemList.size() > maxItemCount ? maxItemCount : itemCount;
        // at least two slots are laid out; unused ones are hidden when binding
        itemCount = (itemList.size() < 2 ? 2
                : itemCount);
        for (int i = 0; i < itemCount; i++) {
            View itemView = View.inflate(context,
                    R.layout.live_tab_template_item, null);

            TabItemHolder holder = new TabItemHolder();
            holder.imageView = (AsyncImageView) itemView
                    .findViewById(R.id.icon);
            holder.titleView = (TextView) itemView.findViewById(R.id.text);
            itemView.setTag(holder);

            container.addView(itemView, new LayoutParams(0,
                    context.getResources().getDimensionPixelSize(
                            R.dimen.template_livetab_item_height), 1));
        }
    }

    /**
     * Pairs slot i of the row with item i. Slots past the end of the list are set GONE, so the
     * weighted visible ones widen to fill the row. A null item or a slot without a holder is left
     * visible but unbound. Each bound slot gets a new click listener carrying its item, replacing
     * any earlier one.
     */
    private void bindItems() {

        int dataSize = itemList.size();
        ViewGroup container = (ViewGroup) getChildAt(0);
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = container.getChildAt(i);
            if (v == null)
                continue;
            if (i >= dataSize) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                ChannelItem item = itemList.get(i);
                if (item == null) {
                    continue;
                }
                TabItemHolder holder = (TabItemHolder) v.getTag();
                if (holder == null) {
                    continue;
                }
                holder.imageView.setImageUrl(item.iconUrl, R.drawable.image_default_bg);

                holder.titleView.setText(item.title);
                OnClickListener listener = new LiveTabClickListener(this, item);
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Requires the module and a non-empty list from bindData, and adds the divider after the row
     * so the row stays child 0.
     */
    public void buildView() {
        if (moduleData == null || itemList == null || itemList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        buildItems();
        addDivider();
    }

    @Override
    public void bindData(BaseResult moduledata) {

        if (moduledata == null) {
            LogUtils.error("module data is null");
            return;
        }
        // The casts assume the module is a ChannelModule whose dlist is an ArrayList of
        // ChannelItem; any other type throws ClassCastException.
        moduleData = (ChannelModule) moduledata;
        itemList = (ArrayList<ChannelItem>) moduleData.dlist;
        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        moduleId = moduleData.id;

        buildView();
        updateData(moduleData);
    }

    @Override
    public void updateData(BaseResult moduledata) {
        if (moduleData == null) {
            LogUtils.error("module data is null");
            return;
        }

        moduleData = (ChannelModule) moduledata;
        itemList = (ArrayList<ChannelItem>) moduleData.dlist;
        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleId(moduleData.id);
        // Only rebinds the slots built earlier, so a list longer than the slot count adds no
        // slots.
        bindItems();
    }

}
