/*
 * Shows a list of word strings in a two-column grid, filled column-wise. getItem maps a grid
 * position so that the left column holds the first half of the list and the right column holds the
 * rest. In selection mode each cell shows a checkbox. The checkbox's state mirrors selectedWords,
 * a set keyed by the word text. notifySelectionChanged reports the selected count and the
 * all-selected flag to the SelectionListener, but only while selection mode is on. Ranks shown
 * with setShowRank follow the same column-wise order.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.SelectionListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid item适配器
 * 
 */
public class TextGridAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private boolean showHotIcon;

	private List<String> words;

	private boolean selectionMode = false;

	/**
	 * Holds word strings, not positions, so duplicate words share one entry.
	 */
	private Set<String> selectedWords;

	private SelectionListener selectionListener;

	private boolean showRank = false;

	public TextGridAdapter(Context context, List<String> words) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.words = words;
		showHotIcon = false;
		selectedWords = new HashSet<String>();
	}

	/**
	 * Resolves the position through getItem's column mapping before adding or removing the word.
	 */
	final void setItemChecked(int position, boolean checked) {
		if (position <= getCount()) {
			String w = (String) getItem(position);
			if(checked) {
				selectedWords.add(w);
			} else {
				selectedWords.remove(w);
			}
			notifySelectionChanged();
		}
	}

	final private void updateAllSelected(boolean check) {
		if(check) {
			for(String m : words) {
				selectedWords.add(m);
			}
		} else {
			selectedWords.clear();
		}
		notifySelectionChanged();
		// A full data-set change makes every visible checkbox rebind to the new set.
		super.notifyDataSetChanged();
	}

	private void notifySelectionChanged() {
		if(selectionMode && selectionListener != null) {				
			boolean allSelected = isAllSelected();
			selectionListener.onSelectionChanged(selectedWords.size(), allSelected);
		}
	}

	public int getRowCount() {
		// Rounds up: 5 words give 5/2 + 1 = 3 rows.
		return words == null ? 0 : words.size() / 2 + (words.size() % 2 == 0 ? 0
				: 1);
	}

	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The checkbox is made non-clickable in getView, so a row click toggles it here through
		// the holder stored in the row's tag.
		TextGridItemHolder holder = (TextGridItemHolder) view.getTag();
		boolean isChecked = holder.checkBox.isChecked();
		holder.checkBox.setChecked(!isChecked);
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	public void setSelectionMode(boolean select) {
		// Entering or leaving selection mode clears the selection without calling the selection
		// listener.
		selectedWords.clear();
		selectionMode = select;
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the live set, so callers see later changes and can change it.
	 */
	public Set<String> getSelectedWords() {
		return this.selectedWords;
	}

	public void setShowRank(boolean b) {
		// Takes effect only when cells are next bound.
		showRank = b;
	}

	public void selectAll() {
		updateAllSelected(true);
	}
	
	public void deselectAll() {
		updateAllSelected(false);
	}
	
	public boolean isAllSelected() {
		int count = getCount();
		// An empty list is never all selected; with duplicate words the set stays smaller than the
		// count, so it is never all selected either.
		return count > 0 && selectedWords.size() == count;
	}
	
	@Override
	public int getCount() {
		return (words == null ? 0 : words.size());
	}

	@Override
	public Object getItem(int position) {
		// Position 0 maps to 0, 1 to rowCount, 2 to 1, 3 to rowCount + 1. With 5 words (3 rows),
		// positions 0–4 read words 0, 3, 1, 4, 2.
		return words.get(position / 2 + position % 2
				* getRowCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextGridItemHolder holder;		
		if(convertView != null) {
			holder = (TextGridItemHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.search_word_item, null);
			holder = new TextGridItemHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.delete);
			holder.checkBox.setClickable(false);
			holder.checkBox.setFocusable(false);
			holder.checkBox.setFocusableInTouchMode(false);

			holder.title = (TextView) convertView.findViewById(R.id.rank);
			holder.subtitle = (TextView) convertView.findViewById(R.id.hotword_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.hot_icon);
			convertView.setTag(holder);
		} 

		String w = (String) getItem(position);
		holder.subtitle.setText(w);
		// A new listener is set on every bind so a recycled checkbox reports its current position.
		// It is set before setChecked, so the programmatic state change below also reaches it.
		holder.checkBox.setOnCheckedChangeListener(new TextGridCheckListener(TextGridAdapter.this, position));
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if(selectedWords.contains(w)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		if (showHotIcon && position < 3) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		if (showRank) {
			holder.title.setVisibility(View.VISIBLE);
			// Same mapping as getItem plus one: with 5 words, position 1 shows rank 4.
			int rank = position / 2 + 1 + position % 2 * getRowCount();
			holder.title.setText(String.valueOf(rank));
			switch (rank) {
			case 1:
				holder.title.setBackgroundColor(0xFF00ADEF);
				break;
			case 2:
				holder.title.setBackgroundColor(0xFF22C8F7);
				break;
			case 3:
				holder.title.setBackgroundColor(0xFF10D4D4);
				break;

			default:
				holder.title.setBackgroundColor(0xFF969696);
				break;
			}
		}
		return convertView;
	}
}
