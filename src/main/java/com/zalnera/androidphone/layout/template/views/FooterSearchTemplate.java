/*
 * Builds a horizontal footer row that holds one inflated search panel and fills it from a
 * ChannelModule. The panel shows the module title, with a leading search word drawn in red, plus
 * the "kw" query value from the module URL or a hint, a subtitle label, and one tappable text view
 * per ChannelItem keyword. bindData must run first, because it inflates the panel and tags it with
 * a FooterSearchHolder. updateData then walks the children and uses each tagged holder to rebind
 * texts and listeners.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.UrlUtils;

public class FooterSearchTemplate extends BaseView {

	ChannelModule moduleData;

	private Context mContext;

	public FooterSearchTemplate(Context context, String pageName) {
		super(context, pageName);
		this.mContext = context;
	}

	@Override
	public void bindData(BaseResult result) {
		if (result != null) {
			moduleData = (ChannelModule) result;
			if (moduleData.items != null) {
				moduleId = moduleData.moduleId;
				addSearchView();
				updateData(moduleData);
			}
		}
	}

	@Override
	public void updateData(BaseResult result) {
		if (result != null) {
			moduleData = (ChannelModule) result;
			if (moduleData.items != null) {
				setModuleId(moduleData.moduleId);
				for (int i = 0; i < getChildCount(); i++) {
					View v = getChildAt(i);
					// Only panels built by addSearchView carry a holder tag, so any other child is
					// passed over.
					if (null == v || null == v.getTag()) {
						continue;
					}
					FooterSearchHolder holder = (FooterSearchHolder) v.getTag();
					String searchTitle = moduleData.title;
					String str = "";
					// Titles shorter than two characters leave str empty, so the red markup below
					// is never applied to them.
					if (searchTitle != null && searchTitle.length() >= 2) {
						str = searchTitle.substring(0, 2);
					} 
					
					// The title is rewritten in place on the shared module. A later updateData
					// sees "<f" as its first two characters, which no longer match the search
					// string, so the title is not wrapped a second time.
					if (mContext.getString(R.string.search).equals(str)) {
						str = "<font color='red'>" + str + "</font>";
						moduleData.title = str
								+ moduleData.title.substring(2);
					}
					holder.titleView.setText(Html.fromHtml(moduleData.title == null ? "" : moduleData.title));
					// TextUtils.isEmpty treats both null and "" as empty, so either case falls
					// back to the search_hint string.
					String keyword = UrlUtils.getQueryParam(moduleData.url, "kw");
					holder.countView.setText(TextUtils.isEmpty(keyword) ? mContext
							.getString(R.string.search_hint) : keyword);
					holder.timeView.setText(moduleData.subtitle + "： ");
					holder.divider.setOnClickListener(new FooterSearchClickListener(this));
					// This return also ends the loop over any further children.
					if (moduleData.items == null || moduleData.items.isEmpty()) {
						return;
					}
					holder.tagsContainer.removeAllViews();
					for (BaseResult n : moduleData.items) {
						if (n instanceof ChannelItem) {
							// The flag is true once the container already has a child, so every
							// keyword after the first gets a 15dp left gap.
							TextView kwView = createKeywordView((ChannelItem) n,
									holder.tagsContainer.getChildCount() > 0);
							holder.tagsContainer.addView(kwView,
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
						}
					}
				}
			}
		}

	}

	public void addSearchView() {
		if (moduleData != null) {
			setOrientation(LinearLayout.HORIZONTAL);
			// Width 0 with weight 1 makes the panel fill the row's horizontal space, at a fixed
			// height of 123dp.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					0, DisplayUtil.dip2px(mContext, 123), 1);
			FooterSearchHolder holder = new FooterSearchHolder(this);
			// Inflating without attaching leaves the panel to be added below with lParams rather
			// than with the XML root params.
			View v = LayoutInflater.from(mContext).inflate(R.layout.footer_search_template, this,
					false);
			holder.titleView = (TextView) v.findViewById(R.id.footer_search_title);
			holder.divider = v.findViewById(R.id.footer_search_input_layout);
			holder.countView = (TextView) v.findViewById(R.id.footer_search_input_tv);
			holder.timeView = (TextView) v.findViewById(R.id.footer_search_subtitle);
			holder.tagsContainer = (LinearLayout) v.findViewById(R.id.footer_search_kw_layout);
			v.setTag(holder);
			this.addView(v, lParams);
		}
	}

	/**
	 * @param space
	 *            文字间距
	 */
	private TextView createKeywordView(ChannelItem item, boolean space) {
		// Each keyword is a grey 13dp single-line label that is cut with an ellipsis at the end,
		// and its click listener carries its own ChannelItem.
		TextView v = new TextView(mContext);
		v.setTextColor(Color.parseColor("#646464"));
		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
		if (space) {
			v.setPadding(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
		}
		v.setText(item.title);
		v.setSingleLine();
		v.setEllipsize(TextUtils.TruncateAt.END);
		v.setOnClickListener(new FooterSearchItemClickListener(this, item));
		return v;
	}

}
