/*
 * Shows one image-and-text card for the module's first entry: a title, a subtitle, an image and a
 * tag label whose text and background colors come from the item. bindData stores the module, calls
 * renderNews to inflate the card, then calls updateData to fill the card's views through the view
 * holder stored as its tag and to attach the click listener. updateData writes only into children
 * that renderNews created, so renderNews must run first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 图文模版
 */
public class RecommendNewsTemplate extends BaseView {
    private Context context;
    private ChannelModule model;

    public RecommendNewsTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void renderNews() {
        if (model != null) {
            if (model.items == null) {
                return;
            }
            setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
            setOrientation(HORIZONTAL);
            // At most one card is built, whatever the number of items; an empty list builds none.
            int size = model.items.size() > 1 ? 1 : model.items.size();
            for (int i = 0; i < size; i++) {
                if (model.items.get(i) instanceof ChannelItem) {
                    RecommendNewsViewHolder viewHolder = new RecommendNewsViewHolder(this);
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_news_template, this, false);
                    viewHolder.imageView = (AsyncImageView) view.findViewById(R.id.recommend_news_iv);
                    viewHolder.titleView = (TextView) view.findViewById(R.id.recommend_news_title);
                    viewHolder.subtitleView = (TextView) view.findViewById(R.id.recommend_news_subtitle);
                    viewHolder.timeView = (TextView) view.findViewById(R.id.recommend_news_tag); // 标签
                    view.setTag(viewHolder);
                    addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            // The last card gets a bottom margin equal to the module divider height, which leaves
            // a gap before the next module.
            if (getChildCount() > 0) {
                View view = getChildAt(getChildCount() - 1);
                if (view != null) {
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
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
                renderNews();
                updateData(model);
            }
        }
    }

    @Override
    public void updateData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            // With no items or no card built, there is nothing to fill.
            if (model.items == null || getChildCount() == 0) {
                return;
            }
            setModuleId(model.title);
            int size = getChildCount();
            for (int i = 0; i < size; i++) {
                // Children and items are matched by the same index, and an index past the end of
                // items is skipped.
                if (i < model.items.size() && model.items.get(i) instanceof ChannelItem) {
                    View view = getChildAt(i);
                    if (view != null) {
                        if (view.getTag() != null) {
                            ChannelItem item = (ChannelItem) model.items.get(i);
                            RecommendNewsViewHolder viewHolder = (RecommendNewsViewHolder) view.getTag();
                            viewHolder.titleView.setText(item.title);
                            viewHolder.subtitleView.setText(item.subtitle);

                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                viewHolder.imageView.setImageUrl(item.imageUrl, 0);
                            }
                            // The tag text is only replaced when the item has a tag, so an empty
                            // tag keeps the text from the layout.
                            if(!TextUtils.isEmpty(item.tag))
                                viewHolder.timeView.setText(item.tag);

                            // Both colors are parsed inside one try block, so a null or
                            // unparseable tagTextColor also skips the background color; the error
                            // is only logged and the card is still bound and made clickable.
                            try{
                                viewHolder.timeView.setTextColor(Color.parseColor(item.tagTextColor));
                                viewHolder.timeView.setBackgroundColor(Color.parseColor(item.tagBgColor));
                            } catch (Exception e){
                                LogUtils.info("jdoe -- > " +e);
                            }

                            view.setOnClickListener(new RecommendNewsClickListener(this, item));
                        }
                    }
                }
            }
        }
    }
}
