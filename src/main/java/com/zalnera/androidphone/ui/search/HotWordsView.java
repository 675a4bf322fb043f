/*
 * Shows a grid of at most ten hot search words that are fetched in the background. loadIfEmpty
 * queues a HotWordsLoader on ThreadPool, which fetches a TagList and posts it to handler. The
 * handler hides the progress bar and then either fills the grid through showHotWords or shows the
 * empty-state text. A tap on a grid item passes that item's text to the KeywordSelectCallback.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.TagList;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class HotWordsView extends RelativeLayout {

	/**
	 * Queued by loadHotWords. While it runs, the loading flag makes loadIfEmpty return without
	 * queuing another fetch.
	 */
	private class HotWordsLoader implements Runnable {

		@Override
		public void run() {
			loading = true;
			TagList list = DataService.get(getContext()).getSearchHotWords();
			Message msg = handler.obtainMessage(1);
			// The list may be null, and the handler treats that the same as a result with no tags.
			msg.obj = list;
			handler.sendMessage(msg);
			loading = false;
		}

	}

	private class HotWordsHandler extends Handler {

		public HotWordsHandler(HotWordsView parent) {

		}

		@Override
		public void handleMessage(Message msg) {
			progressBar.setVisibility(View.GONE);
			if (msg.obj != null) {
				hotWords = (TagList) msg.obj;
				if (hotWords.getTags() != null) {
					showHotWords(hotWords);
				} else {
					noHotWordsText.setVisibility(View.VISIBLE);
				}
			} else {
				noHotWordsText.setVisibility(View.VISIBLE);
			}
		}
	}

	private class HotWordsItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String item = adapter.getItem(position).toString();
			if (listener != null) {
				listener.onKeywordSelected(item);
			}
		}
	}

	Context context;
	View progressBar;
	View noHotWordsText;
	private GridView gridView;
	TagList hotWords;
	TextGridAdapter adapter;
	/**
	 * Created during field initialisation, so messages are handled on the looper of the thread
	 * that constructs the view.
	 */
	Handler handler = new HotWordsHandler(this);
	private LayoutInflater inflater;
	boolean loading = false;

	KeywordSelectCallback listener;

	public HotWordsView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.hotwords_layout, null, false);
		this.addView(view);

		gridView = (GridView) findViewById(R.id.hotwords_grid);
		progressBar = findViewById(R.id.hotwords_layout_progressbar);
		noHotWordsText = findViewById(R.id.no_hotwords_text);
	}

	private void loadHotWords() {
		progressBar.setVisibility(View.VISIBLE);
		noHotWordsText.setVisibility(View.GONE);
		ThreadPool.add(new HotWordsLoader());
	}

	public void loadIfEmpty() {
		if (loading) {
			return;
		}
		// Loads only when nothing has been received yet or the last result had no tag list, so a
		// grid already shown is kept.
		if (hotWords == null || hotWords.getTags() == null) {
			loadHotWords();
		}
	}

	void showHotWords(TagList result) {
		ArrayList<String> tags = result.getTags();
		if (tags.size() > 10) {
			// Trims the tag list in place to its first ten entries. For example, fifteen tags
			// leave only indices 0 to 9.
			tags.subList(10, tags.size()).clear();
		}
		adapter = new TextGridAdapter(context, tags);
		adapter.setShowRank(true);
		gridView.setAdapter(adapter);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int rowCount = adapter.getRowCount();
		// Allows forty density-independent pixels per grid row. For example, three rows at density
		// 2.0 give 240 pixels.
		params.height = (int) ((40 * rowCount) * getResources().getDisplayMetrics().density);
		gridView.setLayoutParams(params);
		gridView.setOnItemClickListener(new HotWordsItemClickListener());
	}

	public void setListener(KeywordSelectCallback listener) {
		this.listener = listener;
	}

}
