/*
 * Builds a vertical stack of horizontally scrolling radio-button rows, one per category group in a
 * list of DataResult, and tracks the chosen Category of each group in an insertion-ordered map
 * keyed by group id. An extra "virtual" row, keyed by virtualTagId, appears at index 1 only while
 * the option chosen in group "1" has a type param, and it is filled from that option's children.
 * Callers pass data through setCategories, which restores saved or default selections before
 * building the rows so that addGroup can pre-check buttons. A user's check then runs
 * onCheckedChanged, then recordSelection, then getFilterBundle, and hands the resulting query
 * Bundle to the CategoryCallback.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryFilterViewNew extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Key for the virtual row in selectedTags and suffix of its view id: groupIdPrefix "10" +
     * "999" parses to 10999.
     */
    private static String virtualTagId = "999";

    private List<DataResult> categories;
    private RadioGroup virtualGroup;
    private HorizontalScrollView allScrollView;
    /**
     * Insertion order matters: getFilterBundle and getSelectedNames walk the entries in the order
     * groups were recorded; keys are group ids (category.id on restore, c.url on click) plus
     * virtualTagId.
     */
    private Map<String, Category> selectedTags = new LinkedHashMap<String, Category>();
    /**
     * Only hideVirtualGroup and populateVirtualGroup change this; recordSelection reads it to
     * decide whether a click must collapse the virtual row.
     */
    private boolean virtualGroupShown = false;
    private CategoryCallback listener;
    /**
     * View ids are string concatenations parsed to int, e.g. group "2" gives 102 and button id
     * "15" gives 315; checkOption rebuilds the same ids to find buttons.
     */
    private String groupIdPrefix = "10";
    private String buttonIdPrefix = "3";

    public CategoryFilterViewNew(Context context) {
        this(context, null);
    }

    public CategoryFilterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void addGroup(DataResult category, boolean virtual, int index) {
        // A row is built for the virtual group unconditionally, otherwise only for a non-null
        // category with at least one item.
        if(virtual || category != null && (virtual || (category.items != null && category.items.isEmpty() == false))) {
            Resources res = getResources();
            HorizontalScrollView gview = new HorizontalScrollView(getContext());
            gview.setBackgroundColor(res.getColor(R.color.category_filter_bg));
            gview.setHorizontalScrollBarEnabled(false);
            gview.setHorizontalFadingEdgeEnabled(false);
            if (!virtual) {
                // Group id, e.g. "-1" gives parseInt("10-1"); checkOption looks rows up by the
                // same prefix plus the option's url.
                gview.setId(ParseUtil.parseInt(groupIdPrefix + category.id));
            } else {
                gview.setId(ParseUtil.parseInt(groupIdPrefix + virtualTagId));
            }
            RadioGroup innerScrollView = new RadioGroup(getContext());
            innerScrollView.setMinimumHeight(res.getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
            innerScrollView.setOrientation(RadioGroup.HORIZONTAL);
            innerScrollView.setGravity(Gravity.CENTER_VERTICAL);
            gview.addView(innerScrollView);

            // The "-1" row is kept aside instead of added so buildViews can append it after every
            // other row, including the virtual one.
            if (!virtual && category.id.equals("-1")) {
                this.allScrollView = gview;
            } else {
                // A negative index appends; buildViews passes 1 for the virtual row so it lands
                // just under the first row.
                if (index < 0) {
                    addView(gview);
                } else {
                    addView(gview, index);
                }
            }

            if (virtual) {
                virtualGroup = innerScrollView;
                // The virtual row is filled from the children of the option restored for group "1"
                // when that option has a type param; otherwise hiding it also drops any virtual
                // selection.
                if (CategoryFilterUtil.hasTypeParam(selectedTags.get("1"))) {
                    populateVirtualGroup(selectedTags.get("1").children);
                } else {
                    hideVirtualGroup();
                }
            } else {
                ArrayList<Category> items = category.items;
                if (items != null && items.isEmpty() == false) {
                    for (Category c : items) {
                        if (c != null) {
                            RadioButton button = createButton(c);
                            // Pre-checks the button matching the selection that restoreSelections
                            // put in selectedTags for this group.
                            Category selectedTag = selectedTags.get(category.id);
                            if (selectedTag != null && selectedTag.id != null && selectedTag.id.equals(c.id)) {
                                button.setChecked(true);
                            }
                            // The listener is attached after setChecked, so pre-checking during
                            // build does not trigger recordSelection or the callback.
                            button.setOnCheckedChangeListener(this);
                            innerScrollView.addView(button);
                        }
                    }
                }
            }
        }
    }

    /**
     * Populate virtual group with children.
     *
     * @param children children to be populated with
     */
    private void populateVirtualGroup(ArrayList<Category> children) {
        // Nothing to show, or no row built yet: collapse and clear the virtual selection.
        if (virtualGroup == null || children == null || children.isEmpty()) {
            hideVirtualGroup();
            return;
        }

        // A lone child with id "0" offers no real choice, so the row stays hidden.
        if (children.size() == 1 && "0".equals(children.get(0).id)) {
            hideVirtualGroup();
            return;
        }

        virtualGroup.setVisibility(RadioGroup.VISIBLE);
        // Old buttons are removed because this runs again whenever a new group "1" option with
        // children is chosen.
        virtualGroup.removeAllViews();

        Category selectedChild = selectedTags.get(virtualTagId);

        for (Category c : children) {
            if (c != null) {
                RadioButton button = createButton(c);
                // A saved virtual child is re-checked; failing a match, the child with id "0" is
                // checked and recorded so the virtual key always has a value while the row is
                // shown.
                if (selectedChild != null && c.id.equals(selectedChild.id)) {
                    button.setChecked(true);
                } else if (c.id.equals("0")) {
                    button.setChecked(true);
                    selectedTags.put(virtualTagId, c);
                }
                button.setOnCheckedChangeListener(this);
                virtualGroup.addView(button);
            }
        }

        virtualGroupShown = true;
    }

    /**
     * Restore/initialize saved selections.
     *
     * @param selections selected items
     */
    private void restoreSelections(Map<String, Category> selections) {
        // With no categories nothing is cleared, so earlier selections survive an empty update.
        if (categories == null || categories.isEmpty()) {
            return;
        }

        selectedTags.clear();

        Category virtual = null;

        for (DataResult categoryEntity : categories) {
            // Groups with no type or no items have no selectable default and are skipped.
            if (categoryEntity == null ||
                    categoryEntity.type == null ||
                    categoryEntity.items == null ||
                    categoryEntity.items.size() == 0) {
                continue;
            }

            Category selectedTag = null;

            if (selections != null) {
                // A saved selection for the group id wins over the default.
                selectedTag = selections.get(categoryEntity.id);
            }

            if (selectedTag != null) {
                // The "-1" group's choice is held in a local and inserted after the loop, so it
                // follows the other groups in the map's order.
                if ("-1".equals(categoryEntity.id)) {
                    virtual = selectedTag;
                } else {
                    selectedTags.put(categoryEntity.id, selectedTag);
                }
            } else {
                // Default is the item whose id equals the group's type string, e.g. type "5" picks
                // the item with id "5"; the loop does not stop, so a later duplicate id wins.
                for (Category c : categoryEntity.items) {
                    if (c != null && c.id != null && c.id.equals(categoryEntity.type)) {
                        if (!"-1".equals(categoryEntity.id)) {
                            selectedTags.put(categoryEntity.id, c);
                        } else {
                            virtual = c;
                        }
                    }
                }
            }
        }

        if (virtual != null) {
            selectedTags.put("-1", virtual);
        }

        // The virtual selection is only ever restored here, never defaulted; populateVirtualGroup
        // picks the "0" child when nothing was saved.
        if (selections != null) {
            Category selectedTag = selections.get(virtualTagId);
            if (selectedTag != null) {
                selectedTags.put(virtualTagId, selectedTag);
            }
        }
    }

    /**
     * Options with no icon URL but a type param belong to the virtual row; checkOption uses this
     * to search that row instead of the one named by url.
     */
    private boolean isVirtualOption(Category option) {
        return option != null && TextUtils.isEmpty(option.iconUrl) && CategoryFilterUtil.hasTypeParam(option);
    }

    private RadioButton createButton(Category c) {
        Resources res = getResources();

        final RadioButton button = new RadioButton(getContext());
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setGravity(Gravity.CENTER);
        button.setText(c.name);
        // Button id is "3" + option id, e.g. "12" gives 312, matching checkOption's lookup.
        button.setId(ParseUtil.parseInt(buttonIdPrefix + c.id));
        int paddingLeft = res.getDimensionPixelSize(R.dimen.category_filter_padding_l);
        int paddingV = res.getDimensionPixelSize(R.dimen.category_filter_padding_t);
        button.setPadding(paddingLeft, paddingV, paddingLeft, paddingV);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.category_filter_margin_l);
        button.setLayoutParams(layoutParams);
        // A transparent drawable replaces the radio indicator so only the text and background
        // selector show.
        button.setButtonDrawable(new ColorDrawable(0)); // remove circle.
        button.setSingleLine();
        button.setTextColor(res.getColorStateList(R.color.category_filter_color));
        button.setBackgroundDrawable(res.getDrawable(R.drawable.category_filter_text_bg));
        // The Category is stored as the tag so onCheckedChanged and recordSelection can recover
        // the option from the view.
        button.setTag(c);
        return button;
    }

    private void recordSelection(final Category c) {
        if (c != null) {
            // Options without an icon URL are sorted by kind, and c.url gives the group key under
            // which the choice is stored.
            if (TextUtils.isEmpty(c.iconUrl)) {
                // A type-param option is a virtual-row child, so it goes under virtualTagId
                // instead of its url.
                if (CategoryFilterUtil.hasTypeParam(c)) {
                    selectedTags.put(virtualTagId, c);
                } else if (virtualGroupShown && virtualGroup != null && c == virtualGroup.getChildAt(0).getTag()) {
                    selectedTags.put(virtualTagId, c);
                } else if ("1".equals(c.url)) {
                    if (virtualGroupShown) {
                        hideVirtualGroup();
                    }
                    selectedTags.put(c.url, c);
                } else {
                    selectedTags.put(c.url, c);
                }
            } else {
                selectedTags.put(c.url, c);
                // For group "1", an option with a type param drops the old virtual choice first so
                // populateVirtualGroup defaults to its "0" child; otherwise the row is collapsed.
                if ("1".equals(c.url)) {
                    if (CategoryFilterUtil.hasTypeParam(c)) {
                        selectedTags.remove(virtualTagId);
                        populateVirtualGroup(c.children);
                    } else if (virtualGroupShown) {
                        hideVirtualGroup();
                    }
                }
            }
        }
    }

    private void hideVirtualGroup() {
        // The selection is dropped even when no row exists; the flag is only reset once a row has
        // been built.
        selectedTags.remove(virtualTagId);
        if (virtualGroup != null) {
            virtualGroup.setVisibility(RadioGroup.GONE);
            virtualGroupShown = false;
        }
    }

    public void buildViews() {
        // Clearing children and allScrollView first lets this run again on every setCategories
        // call without duplicate rows.
        removeAllViews();
        allScrollView = null;
        if (categories == null || categories.isEmpty()) {
            return;
        }
        if (categories != null && !categories.isEmpty()) {
            boolean hasVirtual = false;

            for (DataResult c : categories) {
                // Only group "1" is scanned; one item with a type param is enough to add the
                // virtual row, and break leaves just the inner loop.
                if ("1".equals(c.id) && c.items != null) {
                    for (Category entity : c.items) {
                        if (CategoryFilterUtil.hasTypeParam(entity)) {
                            hasVirtual = true;
                            break;
                        }
                    }
                }

                addGroup(c, false, -1);
            }

            if (hasVirtual) {
                // Index 1 places the virtual row right after the first row added; with no rows it
                // is appended.
                addGroup(null, true, getChildCount() > 0 ? 1 : -1);
            }

            // The "-1" row, kept aside by addGroup, always ends up last.
            if (allScrollView != null) {
                addView(allScrollView);
            }
        }
    }

    /**
     * Checks the radio button that matches the given option.
     *
     * @param ca option to check
     */
    public void checkOption(Category ca) {
        // Both url (the owning group) and id are needed to rebuild the row and button ids;
        // otherwise only the error is logged.
        if (ca != null && !TextUtils.isEmpty(ca.url) && !TextUtils.isEmpty(ca.id)) {
            View group;
            if (isVirtualOption(ca)) {
                group = findViewById(ParseUtil.parseInt(groupIdPrefix + virtualTagId));
            } else {
                group = findViewById(ParseUtil.parseInt(groupIdPrefix + ca.url));
            }

            if (group != null) {
                View child = group.findViewById(ParseUtil.parseInt(buttonIdPrefix + ca.id));
                if (child != null && child instanceof RadioButton) {
                    ((RadioButton) child).setChecked(true);
                    return;
                }
            }
        }

        LogUtils.error("jsmith filter view: check tag error");
    }

    public void setListener(CategoryCallback listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored; selections are restored before building because addGroup reads
     * selectedTags to pre-check buttons.
     */
    public void setCategories(List<DataResult> categories,
                              Map<String, Category> previousSelections) {
        if (categories != null) {
            this.categories = categories;
            restoreSelections(previousSelections);
            buildViews();
        }
    }

    public Bundle getFilterBundle() {
        Bundle saves = new Bundle();

        // Values are copied into an array in the map's insertion order.
        Category[] tags = new Category[selectedTags.size()];
        int ixTag = 0;

        Set<String> keys = selectedTags.keySet();
        for (String key : keys) {
            if (key != null) {
                tags[ixTag] = selectedTags.get(key);
                ++ixTag;
            }
        }

        String ntags = "";

        for (Category t : tags) {
            if (t != null) {
                // The owning group id picks how the option becomes parameters: -1 ordering, 1 to 3
                // tag text, above 3 parsed query strings.
                switch (ParseUtil.parseInt(t.url)) {
                    case -1:
                        if (t != null && !TextUtils.isEmpty(t.type)) {
                            // Drops the leading "order=", e.g. type "order=hot" yields "hot".
                            saves.putString("order", t.type.substring("order=".length())); // skip leading 'order='
                        }
                        break;
                    case 1:
                        // Options with id "0" add nothing; group "1" options with a type param are
                        // parsed into the bundle, others contribute the text after the first "=".
                        if (t.id == null || !t.id.equals("0")) {
                            if (!CategoryFilterUtil.hasTypeParam(t)) {
                                if (!TextUtils.isEmpty(t.type)) {
                                    int ix = t.type.indexOf("=");
                                    if (ix != -1) {
                                        ntags += t.type.substring(ix + 1);
                                    }
                                }
                            } else {
                                CategoryFilterUtil.parseQueryIntoBundle(saves, t.type);
                            }
                        }
                        break;
                    case 2:
                    case 3:
                        if (t.id == null || !t.id.equals("0")) {
                            if (!TextUtils.isEmpty(t.type)) {
                                int ix = t.type.indexOf("=");
                                if (ix != -1) {
                                    // Tag text is concatenated without separators, e.g. "tag=a"
                                    // and "tag=b" give ntags "ab".
                                    ntags += t.type.substring(ix + 1);
                                }
                            }
                        }
                        break;
                    default:
                        if (ParseUtil.parseInt(t.url) > 3) {
                            CategoryFilterUtil.parseQueryIntoBundle(saves, t.type);
                        }
                        break;
                }
            }
        }

        if (!TextUtils.isEmpty(ntags)) {
            saves.putString("ntags", ntags);
        }

        // The virtual choice adds "type" from its type string with the leading "type=" cut off,
        // e.g. "type=7" gives "7"; the "0" child adds nothing.
        Category virtualType = selectedTags.get(virtualTagId);
        if (virtualType != null && virtualType.id != null &&
                !virtualType.id.equals("0") && !TextUtils.isEmpty(virtualType.type)) {
            String type = virtualType.type.substring("type=".length());
            if (!TextUtils.isEmpty(type)) {
                saves.putString("type", type);
            }
        }
        LogUtils.info("jsmith category filter: " + saves);

        return saves;
    }

    public Map<String, Category> getSelectedTags() {
        // Returned as a HashMap copy, so insertion order is lost and changes by the caller do not
        // reach this view.
        Map<String, Category> copy = new HashMap<String, Category>();
        copy.putAll(this.selectedTags);
        return copy;
    }
    public ArrayList<String> getSelectedNames() {
        ArrayList<String> names = new ArrayList<String>();

        Set<String> keys = selectedTags.keySet();
        for (String key : keys) {
            if (key != null) {
                Category tag = selectedTags.get(key);
                // Options with id "0" are left out, except in group "4".
                if (tag != null &&
                        !TextUtils.isEmpty(tag.name) &&
                        tag.id != null &&
                        (!tag.id.equals("0") || tag.url.equals("4"))) {
                    if (key.equals(virtualTagId)) {
                        // The virtual choice's name goes at position 1, right after the first
                        // name, matching the row layout; if no name came before it, it is left
                        // out.
                        if (names.size() >= 1) {
                            names.add(1, tag.name);
                        }
                    } else {
                        names.add(tag.name);
                    }
                }
            }
        }

        return names;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        Category c = (Category) v.getTag();
        // A RadioGroup also reports the previously checked button with false; only the newly
        // checked one is recorded and reported.
        if (isChecked) {
            LogUtils.info("jsmith category filter view onCheckedChanged : "+c.name);
            recordSelection(c);
            if (listener != null) {
                listener.onResult(getFilterBundle(), c);
            }
        }
    }
}
