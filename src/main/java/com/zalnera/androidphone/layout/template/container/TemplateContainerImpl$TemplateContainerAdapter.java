package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 页面容器Adapter
 */
public class TemplateContainerImpl$TemplateContainerAdapter extends BaseAdapter {
    final TemplateContainerImpl container;

    ArrayList<ChannelModule> items = new ArrayList<ChannelModule>();

    private Context context;

    private ArrayList<TemplateContainerImpl$AdapterItem> viewTypeItems = new ArrayList<TemplateContainerImpl$AdapterItem>();

    private int viewTypeCount = 0;

    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    /**
     * Maps each module to a row view. Modules of the same shape share a view type so recycled
     * views fit.
     */
    public TemplateContainerImpl$TemplateContainerAdapter(final TemplateContainerImpl container, Context context) {
        this.container = container;
        this.context = context;
    }


    /**
     * Each item takes the type index of the first earlier module it matches. A new shape takes the
     * next index. Example: A with 3 items, B, A with 3 items, A with 5 items gives types 0, 1, 0,
     * 2 and a count of 3. ListView reads getViewTypeCount only in setAdapter, so a rebuilt count
     * takes effect only after setAdapter is called again.
     */
    private void buildViewTypes() {
        viewTypeItems.clear();
        ArrayList<ChannelModule> modules = new ArrayList<ChannelModule>();
        int length = items.size();
        for (int i = 0; i < length; i++) {
            TemplateContainerImpl$AdapterItem adapterItem = new TemplateContainerImpl$AdapterItem(this);
            ChannelModule module = items.get(i);
            adapterItem.data = module;
            boolean hasNot = false;
            int typeLength = modules.size();
            if (typeLength == 0) {
                modules.add(module);
                adapterItem.position = 0;
            } else {
                for (int j = 0; j < typeLength; j++) {
                    ChannelModule type = modules.get(j);
                    boolean isSame = isSameItemType(type, module);
                    if (isSame) {
                        hasNot = true;
                        adapterItem.position = j;
                        break;
                    }
                }

                if (!hasNot) {
                    modules.add(module);
                    adapterItem.position = modules
                            .size() - 1;
                }
            }
            viewTypeItems.add(adapterItem);
        }

        viewTypeCount = modules.size();
    }

    /**
     * Starts auto-scroll for covers from one row above the first visible row through the last
     * visible row. All other covers are stopped. Only RecommendCover views are put into viewCache.
     */
    void updateCovers(int firstVisibleItem, int lastVisibleItem) {
        if (viewCache != null) {
            Set<Integer> keySet = viewCache.keySet();
            for (Integer i : keySet) {
                RecommendCover cv = (RecommendCover) viewCache.get(i);
                if (cv == null) {
                    continue;
                }
                if (i >= firstVisibleItem - 1 && i <= lastVisibleItem) {
                    if (cv.isAutoScrollIdle()) {
                        cv.startAutoScroll();
                    }
                } else {
                    if (!cv.isAutoScrollIdle()) {
                        cv.stopAutoScroll();
                    }
                }
            }
        }
    }

    /**
     * A recycled cover must leave its old position key. Otherwise updateCovers would drive it
     * under two positions.
     */
    private void removeCachedView(View convertView) {
        Iterator<Map.Entry<Integer, View>> iter = viewCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, View> entry = iter.next();
            View view = entry.getValue();
            if (view == convertView) {
                iter.remove();
            }
        }
    }

    /**
     * Requires the same templateId, and type1.templateId must be non-null. Every t_slide_1 module
     * matches. Other templates also need equal item and banner counts, where null differs from
     * empty.
     */
    private boolean isSameItemType(ChannelModule type1,
                                   ChannelModule type2) {
        boolean isSame = false;
        if (type1 != null && type2 != null) {
            if (type1.templateId.equals(type2.templateId)) {
                isSame = true;
                if (!"t_slide_1".equals(type1.templateId)) {
                    if ((type1.items == null && type2.items != null)
                            || (type1.items != null && type2.items == null)
                            || (type1.items != null && type2.items != null && type1.items
                            .size() != type2.items.size())) {
                        isSame = false;
                    } else if ((type1.banners == null && type2.banners != null)
                            || (type1.banners != null && type2.banners == null)
                            || (type1.banners != null && type2.banners != null && type1.banners
                            .size() != type2.banners.size())) {
                        isSame = false;
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * A null list keeps the current items, but the view cache and view types are still rebuilt.
     */
    public void setItems(ArrayList<ChannelModule> list) {
        if (list != null) {
            int len = list.size();
            this.items.clear();
            for (int i = 0; i < len; i++) {
                ChannelModule module = list.get(i);
                this.items.add(module);
            }
        }
        viewCache.clear();
        buildViewTypes();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items == null ? null : items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Matches by object identity, so the same module object always resolves to its first entry.
     */
    @Override
    public int getItemViewType(int pos) {
        int type = 0;
        if (items == null) {
            type = 0;
        } else {
            ChannelModule item = items.get(pos);
            if (item != null && viewTypeItems != null) {
                int size = viewTypeItems.size();
                for (int i = 0; i < size; i++) {
                    TemplateContainerImpl$AdapterItem item2 = viewTypeItems.get(i);
                    if (item2 == null) {
                        continue;
                    }
                    ChannelModule item3 = items.get(pos);
                    if (item3 == item2.data) {
                        type = item2.position;
                        break;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Returns null when there are no items.
        if (items == null || items.size() == 0) {
            return view;
        }
        ChannelModule module = items.get(position);

        if ("t_slide_1"
                .equals(module.templateId)) {
            RecommendCover cv = null;
            if (convertView == null) {
                cv = new RecommendCover(context);
            } else {
                cv = (RecommendCover) convertView;
                removeCachedView(cv);
            }
            viewCache.put(position, cv);
            cv.setPageTag(module.moduleId);
            ArrayList itms = (ArrayList) module.items;
            if (itms != null && !itms.isEmpty()) {
                cv.setImageRatio(module.imageRatio);
                cv.setItems(itms);
                if (container.callback != null) {
                    container.callback.onItemClick(cv, module.templateId);
                }
            }
            view = cv;
        } else {
            BaseView cv = null;
            if (convertView == null) {
                cv = TemplateFactory.createView(context, module.templateId);
                cv.setExtraTag(container.channelId);
                cv.setPosition(container.pageStyle);
                // Reflects the refreshing flag at the moment the view is bound.
                cv.setHighlighted(container.refreshing);
                cv.setCompact(container.compact);
                cv.bindData(items.get(position));
            } else {
                cv = (BaseView) convertView;
                cv.setPosition(container.pageStyle);
                cv.setHighlighted(container.refreshing);
                cv.setCompact(container.compact);
                cv.updateData(items.get(position));
            }
            // The divider is hidden when the next row is t_recommend_4 or t_recommend_5.
            if ((position + 1) < getCount()) {
                ChannelModule mm = items.get(position + 1);
                if (mm != null) {
                    if ("t_recommend_4"
                            .equals(mm.templateId)
                            || "t_recommend_5"
                            .equals(mm.templateId)) {
                        if (cv instanceof BaseView) {
                            BaseView vv = cv;
                            vv.setDividerVisibility(View.GONE);
                        }
                    }
                }
            }
            // Called on every getView, not only on a user click.
            if (container.callback != null) {
                container.callback.onItemClick(cv, items.get(position).templateId);
            }
            view = cv;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount > 0 ? viewTypeCount : 1;
    }

}
