/*
 * Receives the parsed topic model, which is null when parsing failed.
 */
package com.zalnera.androidphone.ui.detail.loader;

import com.zalnera.androidphone.ui.detail.model.TopicModel;

public interface TopicCallback {
	void onTopicLoaded(TopicModel result);
}
