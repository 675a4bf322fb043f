/*
 * Builds and shows a dialog for reordering live-list tabs as draggable tiles. showDialog stores
 * the context, callback and tabs, creates a TabSwipeDialog and calls buildTabViews. buildTabViews
 * uses LiveTabCache to split the tabs into a selected section and an available section of square
 * tiles, each a quarter of the screen wide. Edit mode, toggled by the edit button, enables
 * dragging and restyles the tiles through updateItemStyle. hasOrderChanged saves the resulting
 * order once; the dismiss and tab-select listeners call it.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.drag.DragContentView;
import com.zalnera.androidphone.layout.drag.DragScrollerView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TabEditDialog {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    Dialog dialog;
    private TextView editButton;
    private DragContentView dragContent;
    /**
     * Tile views for each section, passed to DragContentView; hasOrderChanged reads their
     * Competition tags in list order.
     */
    private LinkedList<View> selectedViews;
    private LinkedList<View> availableViews;
    private List<Competition> tabItems;
    /**
     * Set by the first hasOrderChanged call, so later calls return false without saving again.
     */
    private boolean changesSubmitted;
    int screenWidth;
    TabEditCallback callback;
    boolean editMode;
    /**
     * X position of the last ACTION_DOWN, recorded by TabSwipeDialog to detect a quick rightward
     * swipe.
     */
    float touchDownX;

    /**
     * Picks one of three looks from editMode and the tab's editable flag. In edit mode, locked
     * tiles are greyed out, and only tiles in the selected section show the close control.
     */
    final void updateItemStyle(View item) {
        Competition tag = (Competition) item.getTag();
        if (editMode && !tag.editable) {
            item.setBackgroundColor(-657931);
            item.findViewById(R.id.text);
            ((TextView) item.findViewById(R.id.text)).setTextColor(-3618616);
            item.findViewById(R.id.close).setVisibility(View.GONE);
        } else if (editMode) {
            item.setBackgroundColor(-328966);
            ((TextView) item.findViewById(R.id.text)).setTextColor(-13487566);
            if (selectedViews != null && selectedViews.contains(item)) {
                item.findViewById(R.id.close).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.close).setVisibility(View.GONE);
            }
        } else {
            item.setBackgroundColor(-328966);
            ((TextView) item.findViewById(R.id.text)).setTextColor(-13487566);
            item.findViewById(R.id.close).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when this call saved an order; e.g. a second call, or a first call with no
     * selected tiles, returns false.
     */
    final boolean hasOrderChanged() {
        boolean saved = false;
        if (changesSubmitted) {
            return false;
        }
        changesSubmitted = true;

        ArrayList<String> selectedNames = new ArrayList<String>();
        ArrayList<String> otherNames = new ArrayList<String>();

        if (selectedViews != null) {
            for (View v : selectedViews) {
                Competition tab = (Competition) v.getTag();
                // Duplicate ids are collapsed, and each id keeps its first position.
                if (!selectedNames.contains(tab.id)) {
                    selectedNames.add(tab.id);
                }
            }
        }

        if (availableViews != null) {
            for (View v : availableViews) {
                Competition tab = (Competition) v.getTag();
                if (!otherNames.contains(tab.id)) {
                    otherNames.add(tab.id);
                }
            }
        }

        // Nothing is saved when the selected section is empty.
        if (!selectedNames.isEmpty()) {
            saved = LiveTabCache.saveTabOrder(selectedNames, otherNames, context);
        }

        return saved;
    }

    private void buildTabViews() {
        dragContent = (DragContentView) contentView.findViewById(R.id.drag_content);

        selectedViews = new LinkedList<View>();
        availableViews = new LinkedList<View>();
        List<View> lockedViews = new ArrayList<View>();

        // LiveTabCache decides which tabs start in the selected section and which are offered in
        // the other section.
        TabPartition partition = LiveTabCache.partitionTabs(tabItems, context);

        for (Competition tab : partition.fixedTabs) {
            View itemView = inflater.inflate(R.layout.livelist_tabedit, null);
            // Square tiles a quarter of the screen wide, matching the four columns passed to
            // updateSections; e.g. a 1080 px screen gives 270 px tiles.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            itemView.setTag(tab);
            // Selected tabs that are not editable are also passed to setLockedViews.
            if (!tab.editable) {
                lockedViews.add(itemView);
            }
            AsyncImageView img = (AsyncImageView) itemView.findViewById(R.id.img);
            ((TextView) itemView.findViewById(R.id.text)).setText(tab.title);
            img.setImageUrl(tab.imageUrl);
            selectedViews.add(itemView);
        }

        for (Competition tab : partition.otherTabs) {
            View itemView = inflater.inflate(R.layout.livelist_tabedit, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            itemView.setTag(tab);

            AsyncImageView img = (AsyncImageView) itemView.findViewById(R.id.img);
            ((TextView) itemView.findViewById(R.id.text)).setText(tab.title);
            img.setImageUrl(tab.imageUrl);
            availableViews.add(itemView);
        }

        dragContent.updateSections(
            selectedViews, availableViews, 4,
            (DragScrollerView) contentView.findViewById(R.id.scroll), false
        );

        dragContent.setLockedViews(lockedViews);
        // Each change DragContentView reports restyles the affected tile through updateItemStyle.
        dragContent.setOnChangeListener(new TabItemClickListener2(this));

        editButton = (TextView) contentView.findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new EditModeToggleListener(this));
        contentView.findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));
        // Clicking an item saves the order, reports the clicked tab and closes the dialog.
        dragContent.setOnItemClickListener(new TabSelectListener(this));
    }

    final void refreshEditMode() {
        dragContent.setEditable(editMode);
        if (editMode) {
            editButton.setText("完成");
            editButton.setTextColor(-350951);
        } else {
            editButton.setText("排序管理");
            editButton.setTextColor(-16727059);
        }
        if (selectedViews != null) {
            for (int i = 0; i < selectedViews.size(); i++) {
                View item = selectedViews.get(i);
                // Tiles without a tag are skipped, because updateItemStyle casts the tag to
                // Competition.
                if (item.getTag() != null) {
                    updateItemStyle(item);
                }
            }
        }
    }

    public void showDialog(Context ctx, TabEditCallback callback, List<Competition> tabs) {
        this.context = ctx;
        this.callback = callback;
        this.tabItems = tabs;
        // The inflater is created once and kept across later calls.
        if (inflater == null) {
            inflater = LayoutInflater.from(ctx);
        }
        // Screen width in pixels sets the tile size and TabSwipeDialog's swipe threshold.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.dialog = new TabSwipeDialog(this, ctx, R.style.LiveDialogTheme);
        // Set before show, so every dismissal, whether by back, swipe or item click, runs
        // hasOrderChanged.
        this.dialog.setOnDismissListener(new TabDismissListener(this));
        this.contentView = inflater.inflate(R.layout.livelist_modifytabs, null);
        // The views are built before setContentView so the content is complete when the dialog
        // appears.
        buildTabViews();
        this.dialog.setContentView(contentView);
        this.dialog.show();
    }
}
