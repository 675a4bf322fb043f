/*
 * Dismissing the before-match mask triggers a full reload through the task's fragment, so the
 * current status is applied.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

/**
 * Callbacks for mask close
 */
class MaskCloseListener implements MaskCloseCallback {

    final LoadDetailTask loadTask;

    MaskCloseListener(LoadDetailTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onMaskDismissed() {
        loadTask.fragment.loadDetail();
    }
}
