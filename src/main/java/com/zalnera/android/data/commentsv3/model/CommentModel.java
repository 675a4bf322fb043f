/*
 * Shared base for the comment models; its toString returns null instead of text.
 */
package com.zalnera.android.data.commentsv3.model;

import com.zalnera.android.data.model.BaseLocalModel;

public class CommentModel extends BaseLocalModel {

	@Override
    public String toString() {
		return null;
	}
}
