/*
 * Shows one fixed image from a drawable resource and makes the whole template clickable through a
 * listener that receives this view. bindData records the module and its id and builds the image,
 * while updateData does nothing, so refreshes leave the view unchanged.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.nubia.R;

public class OverlapImageTemplate extends BaseView {
	ChannelModule moduleData;
	OverlapCloseListener clickHandler;
	private ImageView imageView;

	public OverlapImageTemplate(Context context, String pageid) {
		super(context, pageid);
	}

	public void buildImage() {
		imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.btn_switch_singleline);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(imageView, layoutParams);
		// The listener goes on the template rather than the image, so a tap anywhere in the
		// template's bounds reaches it.
		setOnClickListener(new OverlapImageClickListener(this));
	}

	@Override
	public void bindData(BaseResult moduledata) {
		moduleData = (ChannelModule) moduledata;
		moduleId = moduleData.id;
		buildImage();
	}

	@Override
	public void updateData(BaseResult moduledata) {
	}

}
