/*
 * Receives the recommendation result posted by RecommendHandler.
 */
package com.zalnera.androidphone.ui.detail.loader;

import com.zalnera.android.data.model.SubjectInfo;

public interface RecommendCallback {
	void onRecommendLoaded(SubjectInfo result);
}
