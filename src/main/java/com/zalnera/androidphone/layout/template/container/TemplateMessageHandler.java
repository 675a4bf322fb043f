/*
 * Applies messages posted to the container's handler, chosen by what. Message 0 builds one view
 * for the callback, 1 feeds a module list into processData, and 2 reports a failure. Message 7
 * writes special-module results into topAds or bottomAds before loadNativeAd, 9 forwards a module,
 * and 10 ends a load-more. Nothing happens once the activity is finishing. After every other
 * message dataThread is cleared, so startLoading may start a new thread.
 */
package com.zalnera.androidphone.layout.template.container;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.template.TemplateFactory;

import java.util.ArrayList;
import java.util.Iterator;

class TemplateMessageHandler extends Handler {

    final TemplateContainerImpl container;

    TemplateMessageHandler(final TemplateContainerImpl container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        if (container.activity.isFinishing()) {
            // Returning here also leaves dataThread set, so startLoading starts no new thread
            // except during a load-more.
            return;
        }
        switch (msg.what) {
            case 0: {
                ChannelModule module = (ChannelModule) msg.obj;
                if (module != null && container.callback != null) {
                    container.currentView = TemplateFactory.createView(container.activity, module.templateId);
                    container.currentView.setExtraTag(container.channelId);
                    container.currentView.setPosition(container.pageStyle);
                    container.currentView.bindData(module);
                    if (container.callback != null) {
                        container.callback.onItemClick(container.currentView, module.templateId);
                    }
                }
                break;
            }
            case 1: {
                ArrayList<ChannelModule> list = (ArrayList<ChannelModule>) msg.obj;
                // arg1 is the type: 1 fills topAds, any other value fills bottomAds.
                int type = msg.arg1;
                if (list != null) {
                    if (container.callback != null) {
                        container.callback.onDataChanged(list);
                    }
                    container.removeHeaderViews();
                    container.removeFooterViews();
                    container.processData(list, type);
                } else {
                    // A null list only ends a refresh; loading, the adapter and the callback's
                    // list stay as they are.
                    if (container.refreshing) {
                        container.refreshing = false;
                        container.listView.stopRefresh();
                    }
                }
                break;
            }
            case 2:
                container.onLoadFailed();
                break;
            case 7: {
                ArrayList<TemplateItem> ads = (ArrayList<TemplateItem>) msg.obj;
                if (ads == null) {
                    if (container.callback != null) {
                        container.callback.onPageSelected(6);
                    }
                    if (container.refreshing) {
                        container.refreshing = false;
                        container.listView.stopRefresh();
                    }
                } else {
                    // arg1 1 selects topAds, which loadNativeAd then shows without an ad request.
                    boolean isUseCache = msg.arg1 == 1;
                    ArrayList<ChannelModule> list = isUseCache ? container.topAds : container.bottomAds;
                    int size = ads.size();
                    TemplateItem adItem = null;
                    for (int i = 0; i < size; i++) {
                        adItem = ads.get(i);
                        if (adItem == null) {
                            continue;
                        }
                        // Each slot replaces the module at its recorded index in the list that
                        // loadAdModules scanned; out-of-range indices are skipped. Replacing comes
                        // before null removal so that the indices still match. Example: [A, B, C]
                        // with slot 1 holding null becomes [A, null, C], then [A, C].
                        if (adItem.position >= 0) {
                            if (adItem.position < list.size()) {
                                list.set(adItem.position, adItem.data);
                            }
                        }
                    }

                    Iterator<ChannelModule> iterator = list
                            .iterator();
                    ChannelModule lastItem = null;
                    while (iterator.hasNext()) {
                        lastItem = iterator.next();
                        if (lastItem == null) {
                            iterator.remove();
                        }
                    }
                    container.loadNativeAd(isUseCache, list);
                }
                break;
            }
            case 9: {
                ChannelModule moduleList = (ChannelModule) msg.obj;
                if (moduleList != null) {
                    if (container.callback != null) {
                        if (container.callback != null) {
                            container.callback.onModuleReceived(moduleList, moduleList.templateId);
                        }
                    }
                }
                break;
            }
            case 10: {
                // Ends a load-more without changing the list.
                if (container.loadingMore) {
                    container.loadingMore = false;
                    container.listView.stopLoadMore();
                }
                break;
            }
            default:
                break;
        }
        container.dataThread = null;
    }
}
