/*
 * Shows a recommended subject as a single ListView whose RecommendGridAdapter is given this view,
 * and sends play reports for it. Each setRecommendData call stores the subject, rebuilds the list
 * and sends a show report, while reportClick sends a click report for one video of that subject.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.android.data.dac2.PlayReporter;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;

public class SearchRecommendView extends LinearLayout {

	private final int columnCount = 3;

	SubjectInfo recommendData;

	Context context;

	LayoutInflater inflater;

	public SearchRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public SearchRecommendView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private void reportShow() {
		PlayReporter reporter = new PlayReporter(context);
		reporter.sendCompactRequest(reporter.buildShowRequestWithPosition("",
				"", recommendData.getId(), 0));
	}

	final void reportClick(VideoItem video, int position) {
		PlayReporter reporter = new PlayReporter(context);
		// The reported position is one-based, so the item at index 0 is reported as 1.
		reporter.sendFullRequest(reporter.buildClickRequestLite(recommendData,
				video, position + 1, 0));
	}

	public void setRecommendData(SubjectInfo data) {
		this.recommendData = data;
		// Old children are removed so that repeated calls replace the list instead of stacking new
		// ones.
		removeAllViews();

		ListView list = new ListView(context);
		list.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// ColorDrawable(0) is fully transparent, which removes the divider lines and the press
		// highlight.
		list.setDivider(new ColorDrawable(0));
		list.setSelector(new ColorDrawable(0));
		list.setCacheColorHint(0);
		addView(list);
		list.setAdapter(new RecommendGridAdapter(this));

		reportShow();
	}
}
