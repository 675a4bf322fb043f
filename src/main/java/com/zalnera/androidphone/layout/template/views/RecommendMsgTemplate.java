/*
 * Shows up to three short messages as a vertical marquee: a ViewFlipper 55dp tall changes page
 * every 5000 ms, sliding the new page in from the bottom and the old one out to the top. bindData
 * stores the module, calls renderMessages to build one page per ChannelItem among the first three
 * entries, then calls updateData to fill each page's title, image and click listener. updateData
 * treats child 0 of this view as the flipper, so it depends on renderMessages having added it
 * first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 跑马灯模版
 */
public class RecommendMsgTemplate extends BaseView {

    private Context context;
    private ChannelModule model;

    public RecommendMsgTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void renderMessages() {
        if (model != null && model.items != null) {
            setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
            setOrientation(HORIZONTAL);
            ViewFlipper vf = new ViewFlipper(context);
            vf.setFlipInterval(5000);
            Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
            Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
            vf.setInAnimation(animationIn);
            vf.setOutAnimation(animationOut);
            // The flipper gets a bottom margin equal to the module divider height, which leaves a
            // gap between this module and the next.
            addView(vf, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 55.0));
            // set margin
            LayoutParams layoutParams = (LayoutParams) vf.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
            }
            // At most three entries are looked at; for example, 5 items give 3 pages and 2 items
            // give 2.
            int size = model.items.size() > 3 ? 3 : model.items.size();
            for (int i = 0; i < size; i++) {
                // Entries that are not ChannelItem get no page, so the flipper can hold fewer than
                // three pages.
                if (model.items.get(i) instanceof ChannelItem) {
                    RecommendMsgViewHolder viewHolder = new RecommendMsgViewHolder(this);
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_msg_template, this, false);
                    viewHolder.imageView = (AsyncImageView) view.findViewById(R.id.recommend_msg_iv);
                    viewHolder.titleView = (TextView) view.findViewById(R.id.recommend_msg_title);
                    view.setTag(viewHolder);
                    vf.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                renderMessages();
                updateData(model);
            }
        }
    }

    @Override
    public void updateData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            // Without items or without the flipper built by renderMessages there is nothing to
            // fill.
            if (model.items == null || getChildCount() == 0) {
                return;
            }
            setModuleId(model.title);
            ViewFlipper vf = (ViewFlipper) getChildAt(0);
            if (vf != null) {
                int size = vf.getChildCount();
                int child = 0;
                // The page counter moves only on ChannelItem entries, which matches the skipping
                // in renderMessages. For example, items [A, X, B] with X not a ChannelItem fill
                // page 0 with A and page 1 with B.
                for (int i = 0; i < model.items.size() && child < size; i++) {
                    if (model.items.get(i) instanceof ChannelItem) {
                        View view = vf.getChildAt(child++);
                        if (view != null && view.getTag() != null) {
                            ChannelItem item = (ChannelItem) model.items.get(i);
                            RecommendMsgViewHolder viewHolder = (RecommendMsgViewHolder) view.getTag();
                            viewHolder.titleView.setText(item.title);
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                viewHolder.imageView.setImageUrl(item.imageUrl, 0);
                            }
                            view.setOnClickListener(new RecommendMsgClickListener(this, item));
                            // Flipping starts as soon as at least one page has been filled.
                            vf.startFlipping();
                        }
                    }
                }
            }
        }
    }

}
