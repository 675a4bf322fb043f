/*
 * Lays out a channel module's items as a row of logos, each loaded from its item's icon URL and
 * opening that item on tap. bindData adds one child per item through buildLogos, then binds them
 * through updateData. Later updateData calls reuse the children already added, pairing child i
 * with list entry i.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

public class PPTVLogoTemplate extends BaseView {
	private ChannelModule moduleData;
	/**
	 * Both logo sizes are static, so each constructor overwrites them for every instance with the
	 * pixel sizes of 47 by 44 dp on its own context's display.
	 */
	private static int logoWidth = 94;
	static int logoHeight = 88;
	private Context context9;

	public PPTVLogoTemplate(Context context, String pageid) {
		super(context, pageid);
		this.context9 = context;
		setGravity(Gravity.CENTER_VERTICAL);
		logoHeight = DisplayUtil.dip2px(context9, 44.0);
		logoWidth = DisplayUtil.dip2px(context9, 47.0);
	}

	public void buildLogos() {
		if (moduleData == null || moduleData.dlist == null)
			return;

		int itemCount = moduleData.dlist.size();
		// One LayoutParams object is shared by all logos, so every logo gets the same fixed size.
		LayoutParams layoutParams = new LinearLayout.LayoutParams(logoWidth,
				logoHeight);
		for (int i = 0; i < itemCount; i++) {
			View itemView = LayoutInflater.from(context9).inflate(
					R.layout.logo_template, this, false);
			addView(itemView, layoutParams);
		}
	}

	@Override
	public void bindData(BaseResult moduledata) {
		if (moduledata == null)
			return;
		moduleData = (ChannelModule) moduledata;
		if (moduleData.dlist == null || moduleData.dlist.isEmpty())
			return;

		moduleId = moduleData.id;

		buildLogos();
		updateData(moduleData);
	}

	@Override
	public void updateData(BaseResult moduledata) {
		if (moduledata == null) {
			return;
		}
		moduleData = (ChannelModule) moduledata;
		if (moduleData.dlist == null) {
			return;
		}
		setModuleId(moduleData.id);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			BaseResult result = moduleData.dlist.get(i);
			if (result == null || !(result instanceof ChannelItem)) {
				continue;
			}
			ChannelItem itemData9 = (ChannelItem) result;
			View v = getChildAt(i);
			// Children whose root view is not an AsyncImageView are skipped, so the logo_template
			// layout needs one as its root for anything to be bound.
			if (v == null || !(v instanceof AsyncImageView)) {
				continue;
			}
			View itemView = (AsyncImageView) v;
			AsyncImageView aiv_logo = (AsyncImageView) itemView;
			// Shows the bundled placeholder first; the download then hands its result to a
			// listener that holds this template and the target view.
			aiv_logo.setImageResource(R.drawable.home_logo);
			AsyncImageView.downloadBitmap(context9, itemData9.iconUrl,
					new LogoImageLoadingListener(this, aiv_logo));
			itemView.setOnClickListener(new PPTVLogoClickListener(this,
					itemData9));
		}
	}
}
