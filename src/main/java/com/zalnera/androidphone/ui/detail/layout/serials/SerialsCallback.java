/*
 * A single no-argument notification; implementers run their follow-up work in onComplete.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

/**
 * 选中一集（加入下载）成功后的回调。
 */
public interface SerialsCallback {
    void onComplete();
}
