/*
 * Applies category load results to the detail view on the thread that owns this Handler, and drops
 * any result that no longer matches the view's current request.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CategoryRecommendHandler extends Handler {
    /**
     * A weak reference keeps a queued message from holding a discarded view; a collected view
     * makes handleMessage return early.
     */
    private final WeakReference<CategoryRecommendDetailView> viewRef;

    public CategoryRecommendHandler(CategoryRecommendDetailView view) {
        this.viewRef = new WeakReference<CategoryRecommendDetailView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CategoryRecommendDetailView view = viewRef.get();
        // arg1 carries the id the load was started with; a changed requestId marks the result as
        // stale.
        if (msg == null || view == null || msg.arg1 != view.requestId) {
            return;
        }
        // Code 1 brings the list in obj; codes 2 and 3 both just re-check the empty state.
        switch (msg.what) {
            case 1:
                ArrayList<ChannelInfo> channels = (ArrayList<ChannelInfo>) msg.obj;
                view.onChannelsLoaded(channels);
                break;
            case 2:
                view.checkEmptyState();
                break;
            case 3:
                view.checkEmptyState();
                break;
            default:
                break;
        }
    }
}
