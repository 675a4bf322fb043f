/*
 * Lays out a channel module's items as a grid of equal-width text tabs, four per row, each opening
 * its item when tapped. bindData builds the grid once through buildTabs, then labels it through
 * bindTabs via updateData. buildTabs fixes each slot's view type from the list at build time, and
 * bindTabs finds the label inside either type. The last row is padded with invisible slots, so it
 * keeps four equal columns.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class QuickTabTemplate extends BaseView {
    /**
     * Fixed tab height in pixels, read once from resources.
     */
    private int itemHeight = 0;
    private ChannelModule moduleData;
    private static int itemsPerRow = 4;
    private ArrayList<ChannelItem> itemList;
    /**
     * Display density, used to size the icon in the composite tab; 11 * density gives 33 px at
     * density 3.
     */
    private float density;

    public QuickTabTemplate(Context context,String pageid) {
        super(context,pageid);
        setBackgroundColor(context.getResources().getColor(
                R.color.category_whole_bg));
        density = getContext().getResources().getDisplayMetrics().density;
        Resources resource = context.getResources();
        itemHeight = resource
                .getDimensionPixelSize(R.dimen.template_quicktab_item_height);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Makes a centered 13 sp label. The flag only chooses between two text colors and does not
     * change the typeface.
     */
    private TextView createTextView(boolean bold) {
        final Resources resource = context.getResources();

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        if (bold) {
            textView.setTextColor(resource.getColor(R.color.category_title_text_all));
        } else {
            textView.setTextColor(resource.getColor(R.color.category_title_text));
        }
        textView.setTextSize(13);
        return textView;
    }

    private void buildTabs() {
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        int dataSize = itemList.size();

        final Resources resource = context.getResources();
        int mLeft = resource
                .getDimensionPixelSize(R.dimen.template_quicktab_padding_l);
        int mTop = resource
                .getDimensionPixelSize(R.dimen.template_quicktab_padding_t);
        int mBottom = resource
                .getDimensionPixelSize(R.dimen.template_quicktab_padding_b);

        container.setPadding(mLeft, mTop, mLeft, mBottom);

        // Rounds up, so 10 items give 3 rows and 12 slots, and the last two slots are set
        // INVISIBLE below.
        int rowCount;
        if (dataSize % itemsPerRow == 0) {
            rowCount = dataSize / itemsPerRow;
        } else {
            rowCount = dataSize / itemsPerRow + 1;
        }

        int mRightMargin = context.getResources().getDimensionPixelSize(
                R.dimen.template_quicktab_item_magin_l);
        int mTopMargin = 0;
        int index = 0;

        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            // Only rows after the first get top padding, so the gap appears between rows.
            if (i != 0) {
                mTopMargin = context.getResources().getDimensionPixelSize(
                        R.dimen.template_quicktab_row_padding_t);
                rowContainer.setPadding(0, mTopMargin, 0, 0);
            }
            container.addView(rowContainer);
            for (int j = 0; j < itemsPerRow; j++) {
                View textView = null;
                // An item whose title equals this literal gets a horizontal layout with an icon
                // before the label instead of a plain TextView. bindTabs relies on the label being
                // that layout's second child.
                if(index < dataSize && itemList.get(index) != null && "全部".equals(itemList.get(index).title)){
                    LinearLayout linearLayout = new LinearLayout(context);
                    textView = linearLayout;
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    ImageView image = new ImageView(context);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setImageResource(R.drawable.quick_tab_all);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int)(11*density), (int)(11*density));
                    imageParams.rightMargin = (int) (1 * density);
                    image.setLayoutParams(imageParams);
                    linearLayout.addView(image);
                    linearLayout.addView(createTextView(true));
                }else {
                    textView = createTextView(false);
                }
                // Width 0 with weight 1 gives each of the four slots an equal share of the row
                // after margins.
                LayoutParams layoutParams = new LayoutParams(0, itemHeight, 1);

                if (j == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = mRightMargin;
                }
                textView.setBackgroundResource(R.drawable.category_quick_tab_bg);

                textView.setLayoutParams(layoutParams);

                rowContainer.addView(textView);
                // INVISIBLE rather than GONE keeps the empty slot's space, so the tabs in a short
                // last row keep the width of those above.
                if (index >= dataSize) {
                    textView.setVisibility(View.INVISIBLE);
                }
                index++;
            }
        }
    }

    /**
     * Walks every slot in row order with a running item index. A plain TextView slot is labeled
     * directly, and a composite slot is labeled through its second child. The index advances after
     * labeling, or on a null item, which leaves that slot unlabeled. The labeled break leaves both
     * loops once every item is bound.
     */
    private void bindTabs() {
        int dataSize = itemList.size();
        int index = 0;

        ViewGroup container = (ViewGroup) getChildAt(0);
        int rowCount = container.getChildCount();

        outter: for (int i = 0; i < rowCount; i++) {
            ViewGroup rowContainer = (ViewGroup) container.getChildAt(i);
            int count = rowContainer.getChildCount();
            for (int j = 0; j < count && index < dataSize; j++) {
                View v = rowContainer.getChildAt(j);
                if (v == null)
                    continue;
                ChannelItem item = itemList.get(index);
                if (item == null) {
                    index++;
                    continue;
                }
                TextView txt = null;
                if(v instanceof TextView){
                    txt = (TextView) v;
                }else if(v instanceof ViewGroup && ((ViewGroup) v).getChildAt(1) != null){
                    txt = (TextView) ((ViewGroup) v).getChildAt(1);
                }
                if(txt != null){
                    txt.setText(item.title);
                    v.setOnClickListener(new QuickTabClickListener(this, item));
                    index++;
                }
                if (index >= dataSize) {
                    break outter;
                }
            }
        }

    }

    /**
     * Adds the grid as child 0, which bindTabs reads back, followed by a divider.
     */
    public void buildView() {
        if (moduleData == null || itemList == null || itemList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        buildTabs();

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

        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleId(moduleData.id);
        // Rebinds labels only; slot types and the row count stay as they were built from the first
        // list.
        bindTabs();
    }
}
