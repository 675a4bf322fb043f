/*
 * Shows recent search keywords from SearchHistory in a grid, with a clear-all button and an edit
 * mode that swaps that button for a select-all, delete and cancel bar. Each constructor runs
 * initViews, which inflates the layout, attaches the listener objects and hands the adapter the
 * keyword list loaded from the database. refreshHistory later refills that same list in place,
 * then updates the visibility of the view, the grid and the empty text and sets the grid height.
 * addHistory only writes to the database, so new keywords appear after the next refreshHistory
 * call. setEditMode turns selection on the adapter on or off and, when it turns on, resets the
 * delete bar through updateDeleteState.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.SearchHistory;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Date;

public class SearchHistoryView extends RelativeLayout {

	Context context;

	private View deleteLayout;

	private Button selectAllButton;

	private Button deleteButton;

	private Button cancelButton;

	private ImageButton clearAllButton;

	private GridView historyGrid;

	private LayoutInflater inflater;

	private TextView noResultText;

	QueryCallback historyListener;

	SearchHistory historyDatabase;

	TextGridAdapter historyAdapter;

	boolean editMode = false;

	private ArrayList<String> historyList;

	private OnClickListener clearAllListener = new ClearHistoryClickListener(
			this);

	public SearchHistoryView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * The delete label carries the selection count, so selected 3 gives the delete string followed
	 * by "(3)", while zero disables the button and drops the count; toggleAll only picks between
	 * the unselect-all and select-all labels.
	 */
	final void updateDeleteState(int selected, boolean toggleAll) {
		if (selected > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setText(context.getString(R.string.delete) + "("
					+ selected + ")");
		} else {
			deleteButton.setEnabled(false);
			deleteButton.setText(context.getString(R.string.delete));
		}
		if (toggleAll) {
			selectAllButton.setText(context.getString(R.string.unselect_all));
		} else {
			selectAllButton.setText(context.getString(R.string.select_all));
		}
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.search_history_layout, null,
				false);
		addView(view);

		clearAllButton = (ImageButton) findViewById(R.id.clear_all_history);
		deleteLayout = findViewById(R.id.delete_layout);
		selectAllButton = (Button) findViewById(R.id.select_all_button);
		deleteButton = (Button) findViewById(R.id.delete_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		noResultText = (TextView) findViewById(R.id.no_result_text);

		clearAllButton.setOnClickListener(clearAllListener);
		selectAllButton.setOnClickListener(new HistoryToggleClickListener(this));
		cancelButton
				.setOnClickListener(new HistoryCollapseClickListener(this));
		deleteButton.setOnClickListener(new HistoryRemoveAllClickListener(this));

		historyGrid = (GridView) findViewById(R.id.history_gird);
		historyDatabase = SearchHistory.getInstance(context);
		// This list object is the one the adapter keeps, so later refreshes must change its
		// contents rather than replace it.
		historyList = historyDatabase.getRecentKeywords();

		historyAdapter = new TextGridAdapter(context, historyList);
		historyAdapter.setSelectionListener(new HistoryDownloadListener(this));
		historyGrid.setAdapter(historyAdapter);

		refreshHistory();

		historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	final void removeHistory(String name) {
		historyDatabase.removeKeyword(name);
	}

	public void refreshHistory() {
		// The fields are set in initViews; the guard makes the call a no-op if they are missing.
		if (historyDatabase == null || historyList == null
				|| historyAdapter == null) {
			return;
		}
		ArrayList<String> recentKeywords = historyDatabase.getRecentKeywords();

		// Clear and addAll keep the adapter's reference valid, and notifyDataSetChanged below
		// redraws from the new contents.
		historyList.clear();
		historyList.addAll(recentKeywords);
		if (historyList.size() > 0) {
			setVisibility(VISIBLE);
			clearAllButton.setEnabled(true);
			historyGrid.setVisibility(View.VISIBLE);
			noResultText.setVisibility(View.GONE);
		} else {
			// With no keywords the whole view is hidden, not only the grid.
			setVisibility(GONE);
			clearAllButton.setEnabled(false);
			historyGrid.setVisibility(View.GONE);
			noResultText.setVisibility(View.VISIBLE);
		}
		historyAdapter.notifyDataSetChanged();

		// The grid height is density times rows times 40 dp, so a density of 2.0 with 3 rows gives
		// 240 px.
		final float SINGLE_ROW_DP = 40f;
		ViewGroup.LayoutParams layoutParams = historyGrid.getLayoutParams();
		int height = (int) (getResources().getDisplayMetrics().density
				* (historyAdapter.getRowCount() * SINGLE_ROW_DP));
		layoutParams.height = height;
		historyGrid.setLayoutParams(layoutParams);
	}

	public void setHistoryListener(QueryCallback listener) {
		historyListener = listener;
	}

	public void addHistory(String history) {

		if (historyDatabase == null || historyList == null
				|| historyAdapter == null) {
			return;
		}
		try {
			// The keyword is stored with the current time in milliseconds, and any exception is
			// logged instead of passed to the caller.
			historyDatabase.insertKeyword(history, new Date().getTime());
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public void setEditMode(boolean enabled) {
		this.editMode = enabled;
		historyAdapter.setSelectionMode(enabled);
		if (enabled) {
			clearAllButton.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			// Entering edit mode always starts with no selection, a disabled delete button and the
			// select-all label.
			updateDeleteState(0, false);
		} else {
			clearAllButton.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
		}
	}
}
