/*
 * Callbacks for a third-party login: the final model on success, progress text, or a failure with
 * a cancel flag.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import com.zalnera.android.data.model.MediaInfo3;

public interface ThirdPartyLoginListener {
    void onSuccess(MediaInfo3 model);

    void onProgress(String message);

    void onFailure(Throwable throwable, boolean isCancle);
}
