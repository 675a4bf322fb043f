/*
 * Shows a channel module's items as a titled grid of rounded images, two rows of four, paging
 * through the list eight at a time. bindData stores the module and list, builds a header and the
 * grid once through buildView, then fills them through updateData. The header is child 0 and the
 * grid is child 1, and both bind methods find their views by those positions. The page shown is
 * read from the module's pageIndex on every update, and lists shorter than eight build and bind
 * nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class PopularCharacterTemplate extends BaseView {
    /**
     * Zero-based page of eight items currently shown.
     */
    int pageIndex = 0;
    ChannelModule moduleData;
    ArrayList<ChannelItem> itemList;
    /**
     * Pixel edge of each square grid cell, computed once from the screen width and reused for
     * every cell afterwards.
     */
    private int itemSize = 0;
    /**
     * With itemsPerRow, sets the grid shape of two rows of four, so one page holds eight items.
     */
    static int rowCount = 2;
    static int itemsPerRow = 4;

    public PopularCharacterTemplate(Context context, String pageid) {
        super(context, pageid);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(
                R.color.category_whole_bg));
    }

    /**
     * Inflates the header, keeps its views in a holder tag and inserts it at position 0 so it
     * stays first.
     */
    private void buildTitle() {

        View view = View.inflate(context,
                R.layout.popular_character_template_title, null);

        PopularCharacterViewHolder holder = new PopularCharacterViewHolder(this);

        holder.nameView = (TextView) view.findViewById(R.id.tv_title);
        holder.imageView = (AsyncImageView) view.findViewById(R.id.aiv_icon);
        holder.descView = (TextView) view.findViewById(R.id.tv_exchange);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_exchange);

        holder.container = view.findViewById(R.id.ll_exchange);
        view.setTag(holder);
        addView(view, 0);
    }

    /**
     * Fills the header from the module, showing the icon only when its URL is non-empty. The
     * exchange control shows only when the list holds at least two pages: 12 items hide it, while
     * 16 or more set its text and click listener. With no title, the whole header is hidden, icon
     * included.
     */
    private void bindTitle() {

        PopularCharacterViewHolder holder = (PopularCharacterViewHolder) getChildAt(
                0).getTag();
        if (holder == null) {
            return;
        }

        if (!TextUtils.isEmpty(moduleData.iconUrl)) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageUrl(moduleData.iconUrl);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(moduleData.title)) {
            holder.nameView.setText(moduleData.title);
            if(itemList.size() < itemsPerRow*rowCount*2){
                holder.container.setVisibility(View.GONE);
            } else {
                holder.descView.setText(moduleData.exchangeText);
                holder.container.setOnClickListener(new PopularCharacterNextListener(this));
            }
        } else {
            getChildAt(0).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the grid container with two horizontal rows of four square AsyncImageViews of equal
     * size, with a fixed margin before every cell except the first in each row. The context must
     * be an Activity because the screen width is read from its window manager; any other context
     * throws ClassCastException.
     */
    private void buildGrid() {
        final Resources resource = context.getResources();
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();

        int mLeft = resource
                .getDimensionPixelSize(R.dimen.template_character_padding_l);
        int mTop = resource
                .getDimensionPixelSize(R.dimen.template_character_padding_t);
        int mBottom = resource
                .getDimensionPixelSize(R.dimen.template_character_padding_b);
        container.setBackgroundColor(resource.getColor(R.color.category_whole_bg));
        container.setPadding(mLeft, mTop, mLeft, mBottom);

        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        int rowpaddingy = 0;

        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowpaddingy = resource
                    .getDimensionPixelSize(R.dimen.template_character_row_padding_t);
            rowContainer.setPadding(0, rowpaddingy, 0, rowpaddingy);
            rowContainer.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            for (int j = 0; j < itemsPerRow; j++) {
                AsyncImageView imageView = new AsyncImageView(context, null);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                int mRightMargin = resource
                        .getDimensionPixelSize(R.dimen.template_character_item_magin_l);

                if (itemSize == 0) {
                    // Fills the screen width minus both side paddings and the three gaps between
                    // four cells. Example: a 1080 px screen, 30 px padding and 20 px gaps give
                    // (1080 - 30 - 30 - 60) / 4 = 240 px.
                    itemSize = (screenWidth - container.getPaddingLeft()
                            - container.getPaddingRight() - mRightMargin
                            * (itemsPerRow - 1))
                            / itemsPerRow;

                }

                LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);

                if (j != 0) {
                    layoutParams.leftMargin = mRightMargin;
                } else {
                    layoutParams.leftMargin = 0;
                }
                imageView.setLayoutParams(layoutParams);

                rowContainer.addView(imageView);
            }

            container.addView(rowContainer);
        }
        addView(container);
    }

    /**
     * Binds the cells of the current page, so cell i of row r shows item r * itemsPerRow + i +
     * pageIndex * 8; page 1 therefore covers items 8 to 15. Each cell gets its rounded image and a
     * click listener carrying its item.
     */
    final void bindGridItems() {
        // each page shows rowCount * itemsPerRow items
        int offset = pageIndex * rowCount * itemsPerRow;
        int index = 0;
        ViewGroup container = (ViewGroup) getChildAt(1);
        for (int row = 0; row < rowCount; row++) {
            ViewGroup rowContainer = (ViewGroup) container.getChildAt(row);
            int count = rowContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                index = row * itemsPerRow + i + offset;
                ChannelItem item = itemList.get(index);
                AsyncImageView imageView = (AsyncImageView) rowContainer.getChildAt(i);
                imageView.setRoundCornerImageUrl(item.imageUrl,
                    R.drawable.popular_character_item_bg,
                    DisplayUtil.dip2px(context, 13.0), null);
                imageView.setOnClickListener(new PopularCharacterClickListener(this,item));
                // Stops the current row once the last item in the list has been bound.
                if (index + 1 >= itemList.size()) {
                    break;
                }
            }
        }
    }

    public void buildView() {
        if (moduleData == null || itemList == null || itemList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        // Fewer than eight items build nothing, so the header and grid are never added.
        if(itemList.size() < itemsPerRow*rowCount){
            return;
        }
        buildTitle();
        buildGrid();
        addDivider();
    }

    @Override
    public void bindData(BaseResult moduledata) {
        if (moduledata == null) {
            LogUtils.error("module data is null");
            return;
        }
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
        moduleData = (ChannelModule) moduledata;

        if (moduleData == null) {
            LogUtils.error("module data is null");
            return;
        }

        itemList = (ArrayList<ChannelItem>) moduleData.dlist;

        if (itemList == null) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleId(moduleData.id);

        // Same limit as buildView, so the bind methods never look for views that were not built.
        if(itemList.size() < itemsPerRow*rowCount){
            return;
        }
        // The page comes from the module, where the exchange control keeps it, so binding again
        // shows the same block of 8.
        pageIndex = moduleData.pageIndex;

        bindTitle();

        bindGridItems();
    }

}
