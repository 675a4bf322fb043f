/*
 * Shows category groups as an expandable list in which each child row holds two subcategory cells,
 * so a group with n subcategories has n/2 rows, rounded up. getGroupView shows the group name.
 * getChildView maps child row k to subcategories 2k and 2k+1, fills or hides each cell, sets its
 * dividers and binds a CategoryClickListener that opens that subcategory's app list. Groups come
 * from the list given to the constructor, and getGroup returns null outside its range.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.appchina.entity.AppCategory;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class AppChinaCategoryAdapter extends BaseExpandableListAdapter {
	private ArrayList<AppCategory> groups;
	Context context;
	/**
	 * Two-slot scratch array filled only while a new child row is being built. It is shared by all
	 * rows, so it only ever holds the most recently inflated row's cells.
	 */
	private View[] itemViews;

	public AppChinaCategoryAdapter(Context context, ArrayList<AppCategory> groups) {
		this.context = context;
		this.groups = groups;
		this.itemViews = new View[2];
	}
	
	private void bindCategoryClick(View view, AppCategory category) {
		view.setOnClickListener(new CategoryClickListener(this, category));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are not served through getChild or getChildId. getChildView reads them from the
		// group's own child list instead.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AppCategory group = (AppCategory) getGroup(groupPosition);
		if (group == null) {
			return null;
		}
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.appchina_category_row, null);
			CategoryItemViewHolder holder = new CategoryItemViewHolder(this);
			// Each of the two cells gets its own holder stored on its tag, so later binds reach
			// the cell's views without searching again.
			itemViews[0] = convertView.findViewById(R.id.category_item1);
			holder.image = (AsyncImageView) itemViews[0].findViewById(R.id.category_item_image);
			holder.name = (TextView) itemViews[0].findViewById(R.id.category_item_name);
			holder.horizontalDivider = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_horizontal);
			holder.verticalDivider = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_vertical);
			itemViews[0].setTag(holder);
			holder = new CategoryItemViewHolder(this);
			itemViews[1] = convertView.findViewById(R.id.category_item2);
			holder.image = (AsyncImageView) itemViews[1].findViewById(R.id.category_item_image);
			holder.name = (TextView) itemViews[1].findViewById(R.id.category_item_name);
			holder.horizontalDivider = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_horizontal);
			holder.verticalDivider = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_vertical);
			itemViews[1].setTag(holder);
		}
		ArrayList<AppCategory> categortList = group.getChildren();
		int maxSize = categortList.size();
		int count = getChildrenCount(groupPosition);
		// indexSpace starts at this row's first subcategory; for example, child row 3 covers
		// subcategories 6 and 7. It is advanced once per cell, whether or not the cell gets
		// filled.
		int indexSpace = 2 * childPosition;
		for (int index = 0; index < 2; index++) {
            ViewGroup itemWrapper = (ViewGroup) convertView;
            // Cells are reached by position inside the row's first child layout rather than
            // through itemViews, which works for recycled rows too. This depends on the two tagged
            // cells being the first two children of that layout.
            ViewGroup verticalLayout = (ViewGroup) itemWrapper.getChildAt(0);
            View item = verticalLayout.getChildAt(index);
            CategoryItemViewHolder holder = (CategoryItemViewHolder) item.getTag();
			// Each cell is hidden and its image cleared first, so a recycled cell shows nothing
			// from an earlier bind unless this pass fills it.
			item.setVisibility(View.INVISIBLE);
			holder.image.setTag(null);
	    	holder.image.setImageBitmap(null);
			// Past the end of the list the cell stays INVISIBLE, keeping its space. With 7
			// subcategories, the second cell of the last row (index 7) is such a case.
			if (indexSpace >= maxSize) {
				indexSpace++;
				continue;
			}
			AppCategory category = categortList.get(indexSpace);
			if (category == null) {
				indexSpace++;
				continue;
			}
			item.setVisibility(View.VISIBLE);
			holder.image.setImageUrl(category.getDescription());
			holder.name.setText(category.getName());
			// Only the last row of a group hides the horizontal divider. With 7 subcategories,
			// count is 4, so row 3 hides it.
			if (count - 1 == childPosition) {
				holder.horizontalDivider.setVisibility(View.INVISIBLE);
			} else {
				holder.horizontalDivider.setVisibility(View.VISIBLE);
			}
			// Odd indexes are right-hand cells and hide the vertical divider. Index 6 shows it,
			// and index 7 hides it.
			if ((indexSpace+1) % 2 == 0) {
				holder.verticalDivider.setVisibility(View.INVISIBLE);
			} else {
				holder.verticalDivider.setVisibility(View.VISIBLE);
			}
			bindCategoryClick(item, category);
			indexSpace++;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition >= getGroupCount()) {
			return 0;
		}
		AppCategory category = (AppCategory) getGroup(groupPosition);
		if (category == null || category.getChildren() == null) {
			return 0;
		}
		int count = category.getChildren().size();
		// Rounds up to whole rows of two: 5 subcategories give 3 rows, 4 give 2 and 0 give 0.
		return count % 2 == 0 ? (count / 2) : (count / 2 + 1);
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Negative or too-large positions give null rather than an exception from the list.
		if (getGroupCount() <= groupPosition || groupPosition < 0) {
			return null;
		}
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.appchina_category_group_item, null);
			convertView.setOnClickListener(null);
			CategoryGroupViewHolder holder = new CategoryGroupViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.appchina_group_title);
			convertView.setTag(holder);
		}
		CategoryGroupViewHolder holder = (CategoryGroupViewHolder) convertView.getTag();
		AppCategory category = (AppCategory) getGroup(groupPosition);
		// Only the title is rebound, so a null group leaves whatever title a recycled header held.
		if (category != null) {
			holder.title.setText(category.getName());
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as a whole. Taps are handled by the click listeners bound
		// to each cell.
		return false;
	}

}
