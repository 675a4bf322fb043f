/*
 * Shows a promotion as a full-width banner image. bindData loads the promotion's img and stretches
 * both the image and its default cover to the screen width, with a height of width times 0.2016. A
 * tap goes through ImageClickListener to handleClick.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

public class PromotionImageView extends BasePromotionView {
    private Context viewContext;
    private View contentView;
    private Promotion promotion;


    public PromotionImageView(Context context, String str) {
        super(context, str);
        this.viewContext = context;
        inflateLayout();
    }

    public void inflateLayout() {
        contentView = LayoutInflater.from(viewContext).inflate(R.layout.detail_promotion_image, this, false);
        addView(contentView);
    }

    public void bindData(BaseResult base) {
        if (base == null || !(base instanceof Promotion)) {
            return;
        }
        promotion = (Promotion) base;
        reportShow(promotion);
        viewContext.getResources().getDimensionPixelSize(R.dimen.margin_left_right);
        // The context must be an Activity, since the screen width comes from its window manager.
        int width = ((Activity) viewContext).getWindowManager().getDefaultDisplay().getWidth();
        AsyncImageView promotion_image = (AsyncImageView) findViewById(R.id.promotion_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promotion_image.getLayoutParams();
        // The float product is truncated toward zero, so a 1080-pixel screen gives 1080 × 0.2016 =
        // 217.728, which becomes a height of 217.
        int height = (int) (width * 0.2016f);
        layoutParams.width = width;
        layoutParams.height = height;
        promotion_image.setImageUrl(promotion.img);
        View default_cover = findViewById(R.id.default_cover_layout);
        // The default cover is given exactly the image's size, so the two always match.
        RelativeLayout.LayoutParams layoutParamsDefaultCover = (RelativeLayout.LayoutParams) default_cover.getLayoutParams();
        layoutParamsDefaultCover.width = width;
        layoutParamsDefaultCover.height = height;

        contentView.setOnClickListener(new ImageClickListener(this, promotion));
    }

}
