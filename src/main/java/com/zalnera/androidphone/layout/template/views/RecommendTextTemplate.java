/*
 * Shows up to three equal-width text cells in one row, each centred, single-line and cut with an
 * ellipsis, with a 1dp divider between cells. bindData stores the module, calls renderTexts to
 * create one TextView per ChannelItem among the first three entries, then calls updateData to set
 * each cell's text and click listener. Cells are found by their view-holder tag, so updateData
 * relies on renderTexts having run and having tagged each TextView.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;

/**
 * 文字栏模版
 */
public class RecommendTextTemplate extends BaseView {
    private Context context;
    private ChannelModule model;

    public RecommendTextTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void renderTexts() {
        if (model != null && model.items != null) {
            setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
            // At most three entries become cells; for example, 4 items give 3 cells.
            int size = model.items.size() > 3 ? 3 : model.items.size();
            setOrientation(HORIZONTAL);
            // A width of 0 with weight 1 splits the row equally; three cells on a 1080px row get
            // about 360px each, less the dividers. The same params object, 50dp tall with a bottom
            // margin of the divider height, is passed to every cell.
            LayoutParams layoutParams = new LayoutParams(0, DisplayUtil.dip2px(context, 50.0), 1.0f);
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
            for (int i = 0; i < size; i++) {
                if (model.items.get(i) instanceof ChannelItem) {
                    RecommendTextViewHolder viewHolder = new RecommendTextViewHolder(this);
                    TextView textview = new TextView(context);
                    textview.setBackgroundResource(R.drawable.recommend_text_template_bg);
                    textview.setTextColor(Color.parseColor("#00C3ED"));
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textview.setGravity(Gravity.CENTER);
                    textview.setSingleLine();
                    textview.setEllipsize(TruncateAt.END);
                    textview.setTag(viewHolder);
                    viewHolder.textView = textview;
                    addView(textview, layoutParams);
                    // Dividers go between cells only, so 3 cells give the children cell, divider,
                    // cell, divider, cell.
                    if (i < size - 1) {
                        // 内部分割线
                        View inner_divider = new View(context);
                        inner_divider.setBackgroundColor(getResources().getColor(R.color.model_divider_inner));
                        addView(inner_divider, DisplayUtil.dip2px(context, 1.0),
                                DisplayUtil.dip2px(context, 50.0));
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
                renderTexts();
                updateData(model);
            }
        }
    }

    @Override
    public void updateData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            if (model.items == null) {
                return;
            }
            setModuleId(model.title);
            int size = getChildCount();
            int index = 0;
            // index moves only on tagged children, which skips the untagged dividers. With
            // children [T0, D, T1, D, T2], items 0, 1 and 2 go to T0, T1 and T2.
            for (int i = 0; i < size; i++) {
                if (index < model.items.size() && model.items.get(index) instanceof ChannelItem) {
                    View view = getChildAt(i);
                    if (view != null && view.getTag() != null) {
                        ChannelItem message = (ChannelItem) model.items.get(index);
                        RecommendTextViewHolder viewHolder = (RecommendTextViewHolder) view.getTag();
                        viewHolder.textView.setText(message.title);
                        viewHolder.textView.setOnClickListener(new RecommendTextClickListener(this, message));
                        index++;
                    }
                }
            }
        }
    }
}
