/*
 * Shows a promotion as a single line of text. bindData puts the promotion's text into the title
 * view, and a tap on the card goes through TextClickListener to handleClick.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidphone.nubia.R;

public class PromotionTextView extends BasePromotionView {
    private Context viewContext;
    private View contentView;
    private Promotion promotion;

    public PromotionTextView(Context context, String str) {
        super(context, str);
        this.viewContext = context;
        inflateLayout();
    }

    public void inflateLayout() {
        contentView = LayoutInflater.from(this.viewContext).inflate(R.layout.detail_promotion_text, this, false);
        addView(contentView);
    }

    /**
     * Null or non-Promotion input is ignored; the first promotion accepted also sends the show
     * event.
     */
    public void bindData(BaseResult base) {
        if (base == null || !(base instanceof Promotion)) {
            return;
        }
        promotion = (Promotion) base;
        reportShow(promotion);
        TextView textView = (TextView) findViewById(R.id.promotion_title);
        textView.setText(promotion.text);
        // A new listener is installed on every bind, so taps always use the latest promotion.
        contentView.setOnClickListener(new TextClickListener(this, promotion));
    }

}
