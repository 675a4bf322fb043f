// Stand-in for the Tencent open SDK's IUiListener: the result of a sign-in or a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
