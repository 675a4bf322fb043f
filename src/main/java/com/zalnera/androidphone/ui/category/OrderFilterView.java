/*
 * Vertical strip that, when the given DataResult has id "-1" and items, shows one equal-width text
 * radio button per item with a non-empty id, separated by thin lines. The constructor first picks
 * the initially selected Category, then builds the buttons so the matching one starts checked.
 * Checking a button stores its Category tag and, if a listener was set, passes getOrderParams()
 * and that Category to OrderChangeListener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class OrderFilterView extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener {
    private DataResult categoryModel = null;
    private RadioGroup filterGroup;
    /**
     * The same bundle is reused by every getOrderParams call, so a caller holding an earlier
     * result sees it overwritten.
     */
    private Bundle resultBundle = new Bundle();
    private OrderChangeListener listener;
    private Category selectedItem;
    private Context context;

    public OrderFilterView(Context context, AttributeSet attrs,
            DataResult categoryModel, Category selectedItem) {
        super(context, attrs);
        this.context = context;
        this.categoryModel = categoryModel;
        resolveSelectedItem(selectedItem);
        setOrientation(VERTICAL);
        buildFilterButtons();
    }

    public OrderFilterView(Context context, DataResult categoryModel,
            Category selectedItem) {
        this(context, null, categoryModel, selectedItem);
    }

    /**
     * An explicit selection wins. Otherwise the item whose id equals the model's type is chosen,
     * the last one if several match, and with no match the first item is used even if it is null.
     * A null model or an empty list leaves selectedItem null.
     */
    private void resolveSelectedItem(Category selectedItem) {
        if (selectedItem != null) {
            this.selectedItem = selectedItem;
        } else {
            ArrayList<Category> list = categoryModel != null ? categoryModel.items
                    : null;
            if (list != null && !list.isEmpty()) {
                for (Category c : list) {
                    if (c != null && !TextUtils.isEmpty(c.id)
                            && c.id.equals(categoryModel.type)) {
                        this.selectedItem = c;
                    }
                }

                if (this.selectedItem == null) {
                    this.selectedItem = list.get(0);
                }
            }
        }
    }

    /**
     * The transparent button drawable hides the radio circle so only the 13dp centred label shows.
     * The Category is stored as the tag for onCheckedChanged.
     */
    private RadioButton createRadioButton(Category category) {
        Resources r = getResources();
        RadioButton btn = new RadioButton(getContext());
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btn.setGravity(Gravity.CENTER);
        btn.setText(category.name);
        btn.setSingleLine();
        btn.setTextColor(r
                .getColorStateList(R.color.category_order_filter_color));
        btn.setTag(category);
        return btn;
    }

    private void buildFilterButtons() {
        Resources r = getResources();
        setBackgroundColor(r.getColor(R.color.category_order_filter_bg));
        // The background colour is set even when no buttons are built; only a model with id "-1"
        // and at least one item gets a RadioGroup.
        if (categoryModel != null && categoryModel.id.equals("-1")
                && categoryModel.items != null
                && categoryModel.items.size() != 0) {
            filterGroup = new RadioGroup(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, r.getDimensionPixelSize(R.dimen.category_order_filter_height));
            filterGroup.setLayoutParams(lp);
            filterGroup.setOrientation(HORIZONTAL);
            filterGroup.setGravity(Gravity.CENTER_VERTICAL);

            final ArrayList<Category> list = categoryModel.items;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i) != null
                        && !TextUtils.isEmpty(list.get(i).id)) {
                    RadioButton btn = createRadioButton(list.get(i));
                    // Width 0 with weight 1 and height MATCH_PARENT (-1) shares the row equally
                    // among the buttons.
                    btn.setLayoutParams(new RadioGroup.LayoutParams(0, -1, 1));
                    // RadioGroup tracks the checked button by view id, so the parsed item id
                    // serves as that id.
                    btn.setId(ParseUtil.parseInt(list.get(i).id));
                    if (selectedItem != null
                            && !TextUtils.isEmpty(selectedItem.id)
                            && list.get(i).id.equals(selectedItem.id)) {
                        // Checked before the listener is attached, so the initial selection does
                        // not call onOrderChanged.
                        btn.setChecked(true);
                    }
                    btn.setOnCheckedChangeListener(this);
                    filterGroup.addView(btn);

                    // A separator follows every index but the last, 1dp wide with 8dp top and
                    // bottom margins; at density 3 that is 3px wide with 24px margins.
                    if (i != size - 1) {
                        View line = new View(getContext());
                        RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams((int) (1 * r.getDisplayMetrics().density), -1);
                        llp.topMargin = llp.bottomMargin = (int) (8 * r.getDisplayMetrics().density);
                        line.setLayoutParams(llp);
                        line.setBackgroundColor(r.getColor(R.color.category_order_filter_line));
                        filterGroup.addView(line);
                    }
                }
            }
            addView(filterGroup);
        }
    }

    /**
     * Clears and refills the shared bundle. When the selected type contains "order=", the text
     * after its first six characters is stored under "order", so "order=hot" gives "hot". No
     * selection or no match yields an empty bundle.
     */
    public Bundle getOrderParams() {
        resultBundle.clear();
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem.type)) {
            int start = selectedItem.type.indexOf("order=");
            if (start != -1) {
                String order = selectedItem.type.substring("order=".length());
                resultBundle.putString("order", order);
            }
        }
        return resultBundle;
    }

    public void setOnOrderChangedListener(OrderChangeListener list) {
        this.listener = list;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // This fires for the button being unchecked too; only the newly checked one updates the
        // selection and notifies.
        if (isChecked) {
            selectedItem = (Category) button.getTag();
            if (listener != null) {
                listener.onOrderChanged(getOrderParams(), selectedItem);
            }
        }
    }

}
