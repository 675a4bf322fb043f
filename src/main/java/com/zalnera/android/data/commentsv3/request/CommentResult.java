package com.zalnera.android.data.commentsv3.request;

import com.zalnera.android.data.commentsv3.model.CommentModel;

/**
 * Result wrapper.
 */
public final class CommentResult extends CommentModel {

    /**
     * Raw text of the response's "data" field, "" when it is absent.
     */
    private String data;

    /**
     * Sets the response data.
     *
     * @param data the data to set
     */
    public void setResponseData(String data) {
        this.data = data;
    }
}
