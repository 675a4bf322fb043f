/*
 * Background thread that requests one page of channels for the detail view's current category and
 * reports the outcome to the view's handler as a message. The message code is 1 with the list in
 * obj on success, 3 when the list is empty, and 2 for a missing category, a failed request, a null
 * list or any exception. arg1 always carries the position given at construction, which the handler
 * compares with the view's requestId.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CategoryRecommendLoader extends Thread {

    private int position;
    private ArrayList<ChannelInfo> channels;
    /**
     * Only a weak reference is kept, so a slow load does not hold a closed view; run returns at
     * once if the view has been collected.
     */
    private WeakReference<CategoryRecommendDetailView> viewRef = null;

    public CategoryRecommendLoader(CategoryRecommendDetailView view, int position) {
        this.position = position;
        this.viewRef = new WeakReference<CategoryRecommendDetailView>(view);
    }

    @Override
    public void run() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        CategoryRecommendDetailView view = viewRef.get();
        try {
            Message msg = view.handler.obtainMessage();
            // Category id 0 means there is nothing to load, so failure is reported without any
            // network call.
            if (view.categoryId == 0) {
                msg.arg1 = position;
                msg.what = 2;
                view.handler.sendMessage(msg);
                return;
            }

            // Request parameters: s is the view's current page, type is the category id and ntags
            // is the catalog key.
            Bundle args = new Bundle();
            args.putString("order", "t");
            args.putString("c", "15");
            args.putString("s", view.page + "");
            args.putString("type", view.categoryId + "");
            args.putString("ver", "2");
            // virtual is "0" for special categories and "1" otherwise.
            if (view.isSpecialCategory) {
                args.putString("virtual", "0");
            } else {
                args.putString("virtual", "1");
            }
            args.putString("ntags", view.catalogKey);
            // vt is sent only for categories 2, 3 and 4: id 3 sends "3,21", while ids 2 and 4 send
            // "21".
            if(view.categoryId == 3){
                args.putString("vt", "3,21");
            } else if(view.categoryId == 2 || view.categoryId == 4){
                args.putString("vt", "21");
            }
            LogUtils.error(args.toString());
            ChannelGroup2 response = null;
            // A request exception is logged and leaves response null, and the check below then
            // reports it as a failure.
            try {
                response = DataService.get(view.context).getList(args);
            } catch (Exception e) {
                LogUtils.error("get category recommend list error" + e.getMessage());
            }
            // The assignment stores the list in the channels field while it is being tested.
            if (response == null || (channels = response.getChannels()) == null) {
                LogUtils.error("download channel fail");
                msg.arg1 = position;
                msg.what = 2;
                view.handler.sendMessage(msg);
                return;
            }
            if (channels.isEmpty()) {
                msg.what = 3;
                msg.arg1 = position;
                view.handler.sendMessage(msg);
                return;
            }
            msg.what = 1;
            msg.obj = channels;
            msg.arg1 = position;
            view.handler.sendMessage(msg);

        } catch (Exception e) {
            Message msg = view.handler.obtainMessage();
            msg.what = 2;
            msg.arg1 = position;
            view.handler.sendMessage(msg);
            LogUtils.error(e.toString(), e);
        }
    }
}
