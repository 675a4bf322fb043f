/*
 * Forwards gallery selection changes to RecommendCover.showItemAt, which reduces the virtual
 * position modulo the item count and refreshes the caption and indicator dot.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

class CoverItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final RecommendCover cover;

	CoverItemSelectedListener(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		cover.showItemAt(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

}
