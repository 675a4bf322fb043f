/*
 * Receives the result of a PicUploader post: a cancel, a failure with status and text, or a
 * success with the response body.
 */
package com.zalnera.androidphone.ui.singtoknown.upload;

/**
 * The outcome of one picture upload; called on the uploading thread.
 */
public interface UploadCallback {

    void onCancel();

    /**
     * @param code the HTTP status, or -1 when no answer came
     */
    void onFailed(int code, String msgstr);

    /**
     * @param response the body the server answered
     */
    void onSuccess(String response);
}
