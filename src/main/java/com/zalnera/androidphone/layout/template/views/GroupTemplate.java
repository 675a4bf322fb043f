/*
 * Shows up to two image tiles side by side for a channel module. bindData stores the module and
 * its item list, builds the tiles with addItemViews, then calls updateData, which pairs each tile
 * with an item by position and sets its image and click listener. The tiles must exist before
 * updateData runs, because it only fills children that are already present. Tile size is worked
 * out once from the screen width, the tiles' padding and a fixed aspect ratio, then cached in
 * itemWidth and itemHeight.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Random;

public class GroupTemplate extends BaseView {
    /**
     * Width-to-height ratio of each tile's image area; itemHeight is itemWidth divided by this and
     * truncated.
     */
    private float aspectRatio = 2.95f;
    private float density = getContext().getResources().getDisplayMetrics().density;
    /**
     * The context is cast to Activity, so the view can only be built with an Activity context; any
     * other context throws ClassCastException while the fields are set up.
     */
    private int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
    /**
     * Zero means not yet computed; addItemViews fills both sizes on the first tile and reuses them
     * for every later tile.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private ArrayList<ChannelItem> items;
    private ChannelModule moduleData;

    public GroupTemplate(Context context, String ref) {
        super(context, ref);
        setBackgroundColor(getResources().getColor(R.color.category_whole_bg));
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addItemViews() {
        if (moduleData == null || items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        int size = items.size();
        // At most two tiles are built, however many items the module holds.
        int total = (size > 2) ? 2 : size;
        for (int idx = 0; idx < total; idx++) {
            AsyncImageView v = new AsyncImageView(getContext(), null);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setPadding((int) (density * 8), (int) (density * 10), (int) (density * 2.5), 0);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Example: screenWidth 1080, density 3, no container padding. Tile padding is then 24
            // on the left and (int) 7.5 = 7 on the right, so itemWidth = (1080 - 31 * 2) / 2 = 509
            // and itemHeight = (int) (509 / 2.95) = 172.
            if (itemWidth == 0 || itemHeight == 0) {
                //加了一个padding
                itemWidth = (screenWidth - getPaddingLeft() - getPaddingRight() - (v.getPaddingLeft() + v.getPaddingRight()) * 2) / 2;
                itemHeight = (int) (itemWidth / aspectRatio);
            }
            // The padding is added back into the layout size, so with the numbers above each tile
            // is 540 by 202 px, and the two tiles fill the 1080 width exactly.
            params.width = itemWidth + v.getPaddingLeft() + v.getPaddingRight();
            params.height = itemHeight + v.getPaddingTop() + v.getPaddingBottom();
            v.setLayoutParams(params);

            this.addView(v);
        }
    }

    @Override
    public void bindData(BaseResult mdl) {
        if (mdl == null) {
            LogUtils.error("module data is null");
            return;
        } else {
        	// The module must be a ChannelModule and its items an ArrayList, or the casts throw;
        	// elements are cast to ChannelItem only when read in updateData.
        	moduleData = (ChannelModule) mdl;
        	items = (ArrayList) moduleData.items;
            if (items == null || items.isEmpty()) {
                LogUtils.error("module dlist data is null");
                return;
            }
            moduleId = moduleData.moduleId;
            // Tiles are created before updateData because it binds only children that already
            // exist.
            addItemViews();
            updateData(moduleData);
        }
    }

    @Override
    public void updateData(BaseResult mdl) {
        moduleData = (ChannelModule) mdl;
        if (moduleData == null) {
            LogUtils.error("module data is null");
            return;
        }
        items = (ArrayList) moduleData.items;
        if (items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        setModuleId(moduleData.moduleId);
        // Children are matched to items by index. The loop stops when the items run out, and a
        // null item skips its tile, which keeps whatever it showed before.
        int size = this.getChildCount();
        for (int i = 0; i < size; i++) {
            if (i >= items.size())
                break;

            ChannelItem item = items.get(i);
            if (item == null)
                continue;

            AsyncImageView v = (AsyncImageView) this.getChildAt(i);
            // The second argument is a random number from 600 to 999, since nextInt(400) yields 0
            // to 399.
            v.setFadeInImageUrl(item.imageUrl,//图片
                    new Random().nextInt(400) + 600, R.drawable.cover_bg_loading_small);

            v.setOnClickListener(new GroupClickListener(this, item));
        }
    }

}
