/*
 * Receives the parsed vote result; VoteRequest signals it only when non-null.
 */
package com.zalnera.androidphone.ui.detail.loader;

import com.zalnera.androidphone.ui.detail.model.OptionModel;

public interface VoteCallback {
	void onVoteLoaded(OptionModel result);
}
