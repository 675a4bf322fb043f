/*
 * Builds a search filter bar with a top row of options, or a single summary label when a category
 * is preselected. Below it sit rows of sub-filters that a checkbox shows or hides. update compares
 * new categories and sub-filters with the stored ones, rebuilds only the rows that changed, then
 * re-checks the buttons held in selections. Each RadioGroup is tagged with its Integer key, key 1
 * being the top row, and each option button with its FilterItem. With a listener set, a click
 * records the choice, clears deeper keys and, if the choice changed, reports the whole map.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.search2.FilterItem;
import com.zalnera.android.data.search2.HitField;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchFilterNavigation extends LinearLayout implements View.OnClickListener {

    /**
     * When checked, layersContainer is shown. update and reset both read and set this state.
     */
    CheckBox filterButton;
    LinearLayout layersContainer;
    private HorizontalScrollView filterScrollView;
    private Resources resources;
    /**
     * The category path last passed to update, compared by field id in isCategoryChanged.
     */
    private List<HitField> categories;
    /**
     * The sub-filter lists last passed to update, by group key. Key 1 feeds the top row and is
     * never built into layersContainer.
     */
    private Map<Integer, List<FilterItem>> subFilters;
    /**
     * The sub-filter rows currently in layersContainer, searched by findGroup.
     */
    private List<RadioGroup> groups;
    private FilterResultsCallback listener;
    /**
     * The chosen item per group key. A null value stands for that group's "all" button.
     */
    private Map<Integer, FilterItem> selections;
    private Context context;
    /**
     * The top row, or null while the summary label is shown instead.
     */
    private RadioGroup firstGroup;

    public SearchFilterNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = getResources();
        groups = new ArrayList();
        selections = new HashMap();
        initViews();
    }

    /**
     * Produces styled text with the field prefix in red and the item name in dark grey. Both
     * strings are inserted into the HTML as given.
     */
    Spanned formatLabel(String fieldName, String itemName) {
        String label = String.format(
                "<font color=\"#fd5151\">%s</font><font color=\"#333333\">%s</font>", new Object[] { fieldName, itemName });
        return Html.fromHtml(label);
    }

    /**
     * A null filter selects child 0, the "all" button. Otherwise buttons are matched by item id,
     * and the method returns null for a null group or when nothing matches.
     */
    private RadioButton findButton(RadioGroup group, FilterItem filter) {
        if (group != null) {
            if (filter == null) {
                return (RadioButton) group.getChildAt(0);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if ((child instanceof RadioButton)) {
                    FilterItem tag = (FilterItem) child.getTag();
                    if ((tag != null) && (filter.getItemId() == tag.getItemId())) {
                        return (RadioButton) child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks firstGroup before the sub rows. The summary row is in neither place, so it is never
     * found here.
     */
    private RadioGroup findGroup(int key) {
        if (firstGroup != null && key == ((Integer) firstGroup.getTag()).intValue()) {
            return firstGroup;
        }
        for (RadioGroup group : groups) {
            if (key == ((Integer) group.getTag()).intValue()) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, so the caller adds no row. Otherwise an untagged
     * "all" button starts checked, followed by one tagged button per filter.
     */
    private RadioGroup createGroup(int key, List<FilterItem> filters) {
        RadioGroup firstGroup = null;
        if ((filters != null) && (filters.size() > 0)) {
            firstGroup = createGroupLayout();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER_VERTICAL;
            String allItemName = resources.getString(R.string.search_nav_all);
            RadioButton allItemButton = createButton();
            allItemButton.setText(allItemName);
            allItemButton.setOnClickListener(this);
            allItemButton.setBackgroundResource(R.drawable.bg_roundcorner_blue);
            firstGroup.addView(allItemButton, params);
            allItemButton.setChecked(true);

            for (FilterItem filter : filters) {
                RadioButton itemButton = createButton();
                itemButton.setText(filter.getItemName());
                itemButton.setTag(filter);
                itemButton.setOnClickListener(this);
                itemButton.setBackgroundResource(R.drawable.bg_roundcorner_blue);
                firstGroup.addView(itemButton, params);
            }

            firstGroup.setTag(key);
        }
        return firstGroup;
    }

    private RadioGroup createTopGroup(List<HitField> categories, List<FilterItem> filters) {
        // The top row always carries key 1, matching the map entry that hasDefaultGroup looks for.
        int key = 1;

        // Joins the category names (display name, else field name), each followed by "·". For
        // example, "Movie" and "Action" give "Movie·Action·", which is placed before each item
        // label.
        StringBuffer prefix = new StringBuffer();
        if (categories != null) {
            for (int index = 0; index < categories.size(); index++) {
                HitField field = categories.get(index);
                if (TextUtils.isEmpty(field.getDisplayName()))
                    prefix.append(field.getFieldName());
                else {
                    prefix.append(field.getDisplayName());
                }
                prefix.append("·");
            }
        }

        RadioGroup firstGroup = createGroupLayout();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        String allItemName = resources.getString(R.string.search_nav_all);
        RadioButton allItemButton = createButton();
        allItemButton.setText(allItemName);
        allItemButton.setBackgroundResource(R.drawable.bg_roundcorner_blue);
        allItemButton.setOnClickListener(this);
        firstGroup.addView(allItemButton, params);
        allItemButton.setChecked(true);

        // filters must be non-null here. update passes either key 1's list or
        // FilterItem.defaultFilters().
        for (int index = 0; index < filters.size(); index++) {
            FilterItem filter = filters.get(index);
            String itemName = filter.getItemName();
            RadioButton itemButton = createButton();
            itemButton.setText(formatLabel(prefix.toString(), itemName));
            itemButton.setTag(filter);
            itemButton.setOnClickListener(this);
            itemButton.setBackgroundResource(R.drawable.bg_roundcorner_blue);
            itemButton.setOnCheckedChangeListener(new FilterCheckedChangeListener(SearchFilterNavigation.this, prefix, itemName));
            firstGroup.addView(itemButton, params);
        }

        firstGroup.setTag(Integer.valueOf(key));

        return firstGroup;
    }

    /**
     * Scrolls so the child's centre sits mid-screen. For example, a centre of 900 on a
     * 720-pixel-wide screen gives 540, and offsets below zero clamp to 0.
     */
    private void scrollToView(HorizontalScrollView parent, View child) {
        Rect bounds = new Rect();
        child.getHitRect(bounds);
        int w = getResources().getDisplayMetrics().widthPixels;
        int offset = bounds.centerX() - w / 2;
        parent.smoothScrollTo(Math.max(offset, 0), parent.getScrollY());
    }

    /**
     * True when any category has field type 1. The category path is then shown as a summary label
     * instead of a row of choices.
     */
    private boolean hasPreselected(List<HitField> categories) {
        boolean summay = false;
        if (categories == null) {
            return summay;
        }
        for (HitField category : categories) {
            if (category.getFieldType() != 1)
                continue;
            summay = true;
            break;
        }
        return summay;
    }

    /**
     * Joins all category names with "·" and no trailing separator, such as "Movie·Action", into
     * one red button with no tag or click listener. Returns null for a null or empty list.
     */
    private RadioGroup createSummaryGroup(List<HitField> categories) {
        RadioGroup preGroup = null;
        if ((categories != null) && (categories.size() > 0)) {
            preGroup = createGroupLayout();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            StringBuffer prefix = new StringBuffer();
            HitField field;
            for (int i = 0; i < categories.size() - 1; i++) {
                field = categories.get(i);
                if (TextUtils.isEmpty(field.getDisplayName()))
                    prefix.append(field.getFieldName());
                else {
                    prefix.append(field.getDisplayName());
                }
                prefix.append("·");
            }

            field = categories.get(categories.size() - 1);
            if (TextUtils.isEmpty(field.getDisplayName()))
                prefix.append(field.getFieldName());
            else {
                prefix.append(field.getDisplayName());
            }
            RadioButton button = createButton();
            button.setText(prefix);
            button.setTextColor(resources.getColor(R.color.live_dred));
            preGroup.addView(button, params);
        }
        return preGroup;
    }

    /**
     * Counts as unchanged only when both lists exist and hold the same item ids in the same order.
     * A null stored map, or either list being null, counts as changed.
     */
    private boolean isSelectionChanged(int key, List<FilterItem> filters) {
        if (subFilters == null)
            return true;
        List<FilterItem> oldFilters = subFilters.get(key);
        if ((oldFilters == null) || (filters == null) || (filters.size() != oldFilters.size())) {
            return true;
        }
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).getItemId() != oldFilters.get(i).getItemId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares field ids position by position. Both lists null means unchanged, and only one null
     * means changed.
     */
    private boolean isCategoryChanged(List<HitField> categories) {
        if (categories != null) {
            if ((this.categories == null) || (this.categories.size() != categories.size())) {
                return true;
            }

            for (int index = 0; index < categories.size(); index++) {
                if (this.categories.get(index).getFieldId() != categories
                        .get(index).getFieldId()) {
                    return true;
                }
            }

            return false;
        }
        return this.categories != null;
    }

    /**
     * Sizes must match, and each new key's list must match the stored one. A key missing from the
     * stored map counts as changed through isSelectionChanged.
     */
    private boolean isSubFilterChanged(Map<Integer, List<FilterItem>> subFilters) {
        if (subFilters != null) {
            if ((this.subFilters == null) || (this.subFilters.size() != subFilters.size())) {
                return true;
            }

            for (Integer key : subFilters.keySet()) {
                if (isSelectionChanged(key.intValue(), subFilters.get(key))) {
                    return true;
                }
            }
        } else {
            return this.subFilters != null;
        }
        return false;
    }

    /**
     * 是否包含默认字段
     */
    private boolean hasDefaultGroup(Map<Integer, List<FilterItem>> filter) {
        if (filter != null) {
            return filter.containsKey(Integer.valueOf(1));
        }
        return false;
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(-460552);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this view as root attaches the layout directly to it.
        View filterView = inflater.inflate(R.layout.search_nav_filter, this);

        filterScrollView = (HorizontalScrollView) filterView.findViewById(R.id.hitlayer);

        filterButton = (CheckBox) filterView.findViewById(R.id.filterbtn);
        filterButton.setOnClickListener(new FilterToggleClickListener(SearchFilterNavigation.this));
        AppUtils.postLayoutToParent(filterButton);
        layersContainer = (LinearLayout) filterView.findViewById(R.id.filterlayers);
    }

    /**
     * The radio circle is replaced by a transparent drawable, so only the
     * background and text color mark the checked state.
     */
    private RadioButton createButton() {
        RadioButton result = new RadioButton(context);
        result.setGravity(Gravity.CENTER);
        result.setSingleLine();
        result.setButtonDrawable(android.R.color.transparent);
        result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        result.setTextColor(resources.getColorStateList(R.color.category_filter_color));
        int v = resources.getDimensionPixelSize(R.dimen.search_navitem_padding_ver);
        int h = resources.getDimensionPixelSize(R.dimen.search_navitem_padding_hor);
        result.setPadding(h, v, h, v);
        return result;
    }

    /**
     * Creates a horizontal, vertically centred group filling the parent width. update places each
     * one inside a scroller.
     */
    private RadioGroup createGroupLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RadioGroup result = new RadioGroup(context);

        result.setOrientation(LinearLayout.HORIZONTAL);
        result.setGravity(Gravity.CENTER_VERTICAL);
        result.setLayoutParams(params);
        return result;
    }

    /**
     * Collapses the sub-filter rows without touching selections.
     */
    public void reset() {
        filterButton.setChecked(false);
        layersContainer.setVisibility(View.GONE);
    }

    public void setListener(FilterResultsCallback listener) {
        this.listener = listener;
    }

    public void update(List<HitField> categories, Map<Integer, List<FilterItem>> subFilters) {
        // The top row is rebuilt when the categories change, or when no top row exists and no
        // category is preselected. It is also rebuilt when key 1 appears or disappears, or when
        // key 1's items change.
        if (isCategoryChanged(categories) || (firstGroup == null && !hasPreselected(categories))
                || hasDefaultGroup(subFilters) != hasDefaultGroup(this.subFilters)
                || (hasDefaultGroup(subFilters) && isSelectionChanged(1, subFilters.get(1)))) {
            filterScrollView.removeAllViews();
            firstGroup = null;
            if (hasPreselected(categories)) {
                // A preselected category shows only a summary label, so firstGroup stays null and
                // the top row offers no choices.
                filterScrollView.addView(createSummaryGroup(categories));
            } else {
                RadioGroup group;
                if (hasDefaultGroup(subFilters))
                    group = createTopGroup(categories, subFilters.get(1));
                else {
                    // Without a key 1 list, the top row uses the default filters.
                    group = createTopGroup(categories, FilterItem.defaultFilters());
                }
                filterScrollView.addView(group);
                firstGroup = group;
            }
        }

        // All sub-filter rows are rebuilt together when any list changes. groups is cleared first,
        // so findGroup never returns a removed row.
        if (isSubFilterChanged(subFilters)) {
            layersContainer.removeAllViews();
            groups.clear();

            if (subFilters != null) {
                for (Iterator<Integer> iterator = subFilters.keySet().iterator(); iterator.hasNext();) {
                    Integer key =  (iterator.next());
                    // Key 1 belongs to the top row, so it is skipped here.
                    if (key != 1) {
                        RadioGroup group = createGroup(key.intValue(), subFilters.get(key));
                        if (group != null) {
                            HorizontalScrollView scroller = new HorizontalScrollView(context);
                            scroller.setHorizontalScrollBarEnabled(false);
                            scroller.setHorizontalFadingEdgeEnabled(false);

                            // Each row sits in its own scroller of fixed tab height with left
                            // padding, so a long row scrolls on its own.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    resources.getDimensionPixelOffset(R.dimen.category_pager_tab_height));

                            int padding = resources.getDimensionPixelOffset(R.dimen.category_pager_tab_padding);

                            scroller.setPadding(padding, 0, 0, 0);
                            scroller.addView(group, params);
                            layersContainer.addView(scroller);
                            groups.add(group);
                        }
                    }
                }
            }

        }

        // The toggle is hidden when there are no sub-filter rows.
        if (layersContainer.getChildCount() == 0)
            filterButton.setVisibility(View.GONE);
        else {
            filterButton.setVisibility(View.VISIBLE);
        }
        if (filterButton.isChecked())
            layersContainer.setVisibility(View.VISIBLE);
        else {
            layersContainer.setVisibility(View.GONE);
        }
        Set keys;
        // Re-checks each stored choice in the current rows. A null choice checks the "all" button,
        // and a key with no group is skipped because findButton then returns null.
        if (!selections.isEmpty()) {
            keys = selections.keySet();
            if (keys != null)
                /**
                 * 分类一组，分类子一组，…… 导航条是显示了大组，子组是rg
                 */
                for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
                    int key = ((Integer) iterator.next()).intValue();
                    RadioGroup group = findGroup(key);
                    RadioButton button = findButton(group, selections.get(Integer.valueOf(key)));
                    if (button != null) {
                        button.setChecked(true);
                        // The group's parent is filterScrollView for the top row, or the row's own
                        // scroller for a sub row.
                        scrollToView((HorizontalScrollView) group.getParent(), button);
                    }
                }
        }
        // Stored last, because every comparison above reads the previous values.
        this.categories = categories;
        this.subFilters = subFilters;
    }

    /**
     * Keeps the given map itself, so later clicks in onClick write into it. It then re-applies the
     * stored categories and filters so the buttons are re-checked.
     */
    public void setSelections(Map<Integer, FilterItem> selections) {
        this.selections = selections;
        update(categories, subFilters);
    }

    /**
     * Expects child 0 of every row to be the "all" button, which holds for rows built by
     * createGroup and createTopGroup.
     */
    public void clearSelections() {
        selections.clear();

        if (firstGroup != null) {
            ((RadioButton) firstGroup.getChildAt(0)).setChecked(true);
        }
        for (RadioGroup group : groups) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        filterButton.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        if ((listener != null) && ((v instanceof RadioButton))) {
            // key comes from the group's tag and filter from the button's tag, which is null for
            // an "all" button.
            RadioGroup group = (RadioGroup) v.getParent();
            int key = ((Integer) group.getTag()).intValue();
            FilterItem filter = (FilterItem) v.getTag();
            FilterItem old = (FilterItem) selections.put(Integer.valueOf(key), filter);
            // Compares by reference, so re-clicking the same button is not reported. Keys key+1
            // through 4 are set to null, so a click in group 2 resets keys 3 and 4, and the whole
            // map then goes to the listener.
            if (filter != old) {
                for (int i = key + 1; i <= 4; i++) {
                    selections.put(Integer.valueOf(i), null);
                }
                listener.onFilterResults(selections);
            }
            // Scrolls the clicked button toward the middle even when the choice is unchanged.
            scrollToView((HorizontalScrollView) group.getParent(), v);
        }
    }
}
