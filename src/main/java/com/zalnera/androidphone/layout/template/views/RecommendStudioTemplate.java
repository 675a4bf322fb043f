/*
 * Shows a horizontally laid out strip of studio entries, each with a round image, a name and a
 * description, and a 1dp divider between neighbouring entries. bindData stores the module, calls
 * renderStudios to inflate the 70dp strip and one 210dp-wide item per ChannelItem, then calls
 * updateData to fill names, descriptions, images and click listeners. updateData finds the strip
 * by its id recommend_sutido_container, so it fills nothing until renderStudios has added it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 工作室模版
 */
public class RecommendStudioTemplate extends BaseView {
    private Context context;
    private ChannelModule model;

    public RecommendStudioTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void renderStudios() {
        if (model != null && model.items != null) {
            setOrientation(HORIZONTAL);
            setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
            // The strip layout holds the container that items and dividers are added to. Its
            // bottom margin equals the module divider height.
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_studio_template, this, false);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.recommend_sutido_container);
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70.0));
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
            }
            // Every studio item is 210dp wide and as tall as the strip, so several items together
            // can be wider than the screen.
            LayoutParams studioLayoutParams = new LayoutParams(DisplayUtil.dip2px(context, 210.0),
                    LayoutParams.MATCH_PARENT);
            int size = model.items.size();
            for (int i = 0; i < size; i++) {
                if (model.items.get(i) instanceof ChannelItem) {
                    RecommendStudioViewHolder viewHolder = new RecommendStudioViewHolder(this);
                    View studioView = LayoutInflater.from(context).inflate(
                            R.layout.recommend_studio_template_item, container, false);
                    viewHolder.imageView = (AsyncImageView) studioView.findViewById(R.id.recommend_sutido_item_iv);
                    viewHolder.nameView = (TextView) studioView.findViewById(R.id.recommend_sutido_item_title);
                    viewHolder.descView = (TextView) studioView.findViewById(R.id.recommend_sutido_item_subtitle);
                    studioView.setTag(viewHolder);
                    container.addView(studioView, studioLayoutParams);
                    // A divider follows every item except the last index; for 3 items the
                    // container children are item, divider, item, divider, item.
                    if (i < size - 1) {
                        // 内部分割线
                        View inner_divider = new View(context);
                        inner_divider.setBackgroundColor(getResources().getColor(R.color.model_divider_inner));
                        container.addView(inner_divider, DisplayUtil.dip2px(context, 1.0),
                                LayoutParams.MATCH_PARENT);
                    }
                }
            }
        }
    }

    @Override
    public void bindData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            if (model.items != null) {
                moduleId = model.title;
                renderStudios();
                updateData(model);
            }
        }
    }

    @Override
    public void updateData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            if (model.items != null) {
                setModuleId(model.title);
                ViewGroup container = (ViewGroup) findViewById(R.id.recommend_sutido_container);
                if (container != null) {
                    int size = container.getChildCount();
                    int index = 0;
                    // The loop walks all container children, but index only moves on a view that
                    // has a holder tag. Dividers have no tag, so for children [S0, D, S1, D, S2]
                    // the items 0, 1 and 2 go to S0, S1 and S2.
                    for (int i = 0; i < size; i++) {
                        if (index < model.items.size() && model.items.get(index) instanceof ChannelItem) {
                            View view = container.getChildAt(i);
                            if (view != null && view.getTag() != null) {
                                ChannelItem studio = (ChannelItem) model.items.get(index);
                                RecommendStudioViewHolder viewHolder = (RecommendStudioViewHolder) view.getTag();
                                viewHolder.nameView.setText(studio.title);
                                viewHolder.descView.setText(studio.subtitle);

                                if (!TextUtils.isEmpty(studio.imageUrl)) {
                                    // Images are drawn as circles; an empty imageUrl leaves the
                                    // current image as it is.
                                    viewHolder.imageView.setCircleImageUrl(studio.imageUrl, 0);
                                }
                                view.setOnClickListener(new RecommendStudioClickListener(this, studio));
                                index++;
                            }
                        }
                    }
                }
            }
        }
    }
}
