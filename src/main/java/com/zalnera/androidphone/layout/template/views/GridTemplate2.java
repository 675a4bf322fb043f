/*
 * Lays out a ChannelModule's items as a grid of poster cards, with the column count and aspect
 * ratio chosen from the page name. bindData builds the views once: the title at child 0, a column
 * of row layouts at child 1, the exchange view at child 2, then a divider. updateData rebinds
 * through those indexes. maxCount, parsed from module text, sets the items per page, and pageIndex
 * from the module selects the slice shown. Card sizes are computed once from the screen width and
 * then cached in itemWidth and itemHeight.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.NativeAd;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.gif.SmartImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridTemplate2 extends BaseView {

	ChannelModule moduleData;
	ArrayList<ChannelItem> items;
	private int itemHeight;
	private int itemWidth;
	int pageIndex = 0;
	private int columns = 1;
	/**
	 * A value of 0 means no paging, so every item is shown.
	 */
	int maxCount;
	
	/**
	 * This is width over height, because itemHeight = itemWidth / aspectRatio; so 0.75 gives cards
	 * taller than wide.
	 */
	private float aspectRatio = 0.75f;
	private int itemSpacing;
	private int rowSpacing;
	private float density;
	private int screenWidth;

	
	public static int horizontalColumns = 2;
	public static int verticalColumns = 3;

	public GridTemplate2(Context context, String pageName) {
		super(context, pageName);
		density = context.getResources().getDisplayMetrics().density;
		
		
		// The context is cast to Activity, so this view must be created with an Activity context.
		screenWidth = ScreenUtils.getScreenWidth((Activity) context);
		// Any other page name keeps 1 column and the 0.75 ratio.
		if ("t_horizontal_1".equals(pageName)) {
			columns = horizontalColumns;
			aspectRatio = 1.7778f;
		} else if ("t_horizontal_2".equals(pageName)) {
			columns = horizontalColumns;
			aspectRatio = 1.333f;
		} else if ("t_vertical_1".equals(pageName)) {
			columns = verticalColumns;
			aspectRatio = 0.75f;
		}
		
		// Truncation applies here: at density 2.75, the 1dp gap between columns becomes 2px. Rows
		// get no gap.
		itemSpacing = (int) (1f * density);
		rowSpacing = (int) (0f * density);
		
		setBackgroundResource(R.color.category_whole_bg);
		setOrientation(VERTICAL);
	}
	
	

	private void addExchangeView() {
		View v = View.inflate(context, R.layout.template_item_exchange, null);
		addView(v);
	}

	private void addItemGrid() {
		LinearLayout list = new LinearLayout(context);
		LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(llparam);
		list.setOrientation(VERTICAL);
		list.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
		addView(list);

		// For example, 7 items in 3 columns with maxCount 0 give 3 rows, and maxCount 6 with 10
		// items gives 2 rows.
		int rows = 0;
		if (maxCount == 0 || items.size() < maxCount) {
			if (items.size() % columns == 0) {
				rows = items.size() / columns;
			} else {
				rows = items.size() / columns + 1;
			}
			// maxCount shrinks to the item count when there are fewer items; maxCount 6 with 4
			// items becomes 4.
			if (items.size() < maxCount) {
				maxCount = items.size();
			}
		} else {
			if (maxCount % columns == 0) {
				rows = maxCount / columns;
			} else {
				rows = maxCount / columns + 1;
			}
		}
		
		
		// Every cell of the last row is created even when that row is only partly filled;
		// bindItems hides the unused cells.
		for (int i = 0; i < rows; i++) {
			LinearLayout lineLayout = new LinearLayout(context);
			list.addView(lineLayout);
			lineLayout.setOrientation(HORIZONTAL);

			for (int j = 0; j < columns; j++) {
				// Equal weights split the row evenly, and every column except the first gets an
				// itemSpacing left margin.
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				lineParams.bottomMargin = rowSpacing;

				View v = View.inflate(context, R.layout.template_item2, null);

				if (j == 0) {
					lineParams.leftMargin = 0;
				} else {
					lineParams.leftMargin = itemSpacing;
				}

				MediaItemHolder holder = new MediaItemHolder();
				holder.posterView = (SmartImageView) v.findViewById(R.id.iv_image);
				holder.container = v.findViewById(R.id.ll_cover);
				holder.titleView = (TextView) v.findViewById(R.id.tv_cover_left);
				holder.subtitleView = (TextView) v.findViewById(R.id.tv_cover_right);
				holder.countView = (TextView) v.findViewById(R.id.tv_mark);
				holder.timeView = (TextView) v.findViewById(R.id.tv_title);
				holder.tagView = (TextView) v.findViewById(R.id.tv_pv);
				holder.badgeView = (ImageView) v.findViewById(R.id.iv_pv_icon);
				holder.overlayView = v.findViewById(R.id.layout_pv);

				v.setTag(holder);
				lineLayout.addView(v, lineParams);
			}
		}
	}

	private void addTitle() {
		View v = new TemplateTitle(context);
		addView(v, 0);

	}

	
	private void bindExchange() {
		View v = getChildAt(2);
		if (v != null) {
			// The exchange view appears only when there are at least two full pages; with maxCount
			// 6, that means 12 or more items.
			if (maxCount == 0 || items.size() < maxCount * 2) {
				v.setVisibility(GONE);
			} else {
				v.setVisibility(VISIBLE);
				View exchange = v.findViewById(R.id.layout_exchange);
				if (exchange != null) {
					TextView exchangeTitle = (TextView) exchange.findViewById(R.id.tv_exchange_title);
					ImageView exchangeIcon = (ImageView) exchange.findViewById(R.id.iv_exchange_icon);

					if (!TextUtils.isEmpty(moduleData.exchangeTitle)) {
						exchangeTitle.setText(moduleData.exchangeTitle);
					} else {
						exchangeTitle.setText(getResources().getString(R.string.template_exchange_title));
					}

					exchange.setOnClickListener(new GridRotateClickListener(this, exchangeIcon));
				}
			}
		}
	}

	final void bindItems() {
		final int size = items.size();

		// Child 1 is the grid of rows built by addItemGrid.
		final ViewGroup rows = (ViewGroup) getChildAt(1);
		if (null == rows) {
			return;
		}

		final int rowCount = rows.getChildCount();
		// Binding starts at the current page's first item; pageIndex 1 with maxCount 6 starts at
		// item 6.
		int itemIndex = pageIndex*maxCount;

		for (int i = 0; i < rowCount; i++) {
			ViewGroup vg = (ViewGroup) rows.getChildAt(i);
			if (vg != null) {
				int vgCount = vg.getChildCount();
				for (int j = 0; j < vgCount; j++) {
					View v = vg.getChildAt(j);
					if (null == v) {
						continue;
					}
					// Visibility is reset because a previous bind may have hidden this cell.
					v.setVisibility(View.VISIBLE);					
					// 判断当前itemIndex 是否超出最大值，超出边界的不显示
					if (maxCount == 0) {
						if (itemIndex >= size) {
							v.setVisibility(View.INVISIBLE);
							continue;
						}
					} else {
						// 分页
						if (itemIndex >= ((pageIndex + 1) * maxCount) || itemIndex >= size) {
							v.setVisibility(View.INVISIBLE);
							continue;
						}
					}
					ChannelItem item = items.get(itemIndex);
					// A null item consumes its index, and the cell keeps whatever it showed
					// before.
					if(null == item)
					{
						itemIndex++;
						continue;
					}
					
					v.setOnClickListener(new GridItemClickListener(this, item, itemIndex));
					MediaItemHolder holder = (MediaItemHolder) v.getTag();

					// The second argument is a random value from 300 to 399.
					holder.posterView.setFadeInImageUrl(item.imageUrl, new Random().nextInt(100)+300, -1);
					RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) holder.posterView.getLayoutParams();
					
					// The size is computed from the first bound card and then cached. For example,
					// a 1080px screen with 3 columns, 2px spacing and no padding gives (1080 - 4)
					// / 3 = 358 wide and 358 / 0.75 = 477 high.
					if(0 == itemHeight || 0 == itemWidth)
					{
						int hpadding = v.getPaddingLeft() + v.getPaddingRight();
						 
						itemWidth = (screenWidth - (columns - 1)*itemSpacing)/columns - hpadding
								
								- (
						        rootParams.leftMargin+rootParams.rightMargin
						        + holder.posterView.getPaddingLeft() + holder.posterView.getPaddingRight());
						itemHeight = (int) (itemWidth/aspectRatio);
					}
					
					// The last column is columns - 1 pixels wider, so with 3 columns the last card
					// gets 2 extra pixels.
					int width = j == columns-1? itemWidth+columns-1:itemWidth;
					int height = itemHeight;
					// Poster padding is added on top so that the image area itself is exactly
					// width by height.
					rootParams.width = width + holder.posterView.getPaddingLeft() + holder.posterView.getPaddingRight();
					rootParams.height = height + holder.posterView.getPaddingTop() + holder.posterView.getPaddingBottom();

					if (TextUtils.isEmpty(item.coverLeft) && TextUtils.isEmpty(item.coverRight)) {
						holder.container.setVisibility(View.INVISIBLE);
					} else {
						holder.container.setVisibility(View.VISIBLE);
						holder.subtitleView.setTextColor(Color.WHITE);

						// On vertical pages, a coverRight that is entirely a decimal number such
						// as "8.5" is drawn orange, because matches() tests the whole string.
						if (!TextUtils.isEmpty(item.coverRight) && "t_vertical_1".equals(pageName)) {
						    String regex = "(\\d+\\.\\d+)";
			                Pattern p = Pattern.compile(regex);
			                Matcher m = p.matcher(item.coverRight);
			                if (m.matches()) {
			                	holder.subtitleView.setTextColor(context.getResources().getColor(R.color.default_orange_color));
			                }
						}
						holder.titleView.setText(item.coverLeft);
						holder.subtitleView.setText(item.coverRight);
					}


					// Native ad items get a fixed red "推广" mark, and their adText replaces the
					// left cover text.
					if ("nativeAdMark".equals(item.type)) {
						holder.countView.setVisibility(View.VISIBLE);
						holder.countView.setText("推广");
						holder.countView.setTextColor(Color.parseColor("#FFFFFFFF"));
						holder.countView.setBackgroundColor(Color.parseColor("#FFFD5151"));
						if (TextUtils.isEmpty(item.adText)) {						
							holder.container.setVisibility(View.INVISIBLE);
						} else {
							holder.container.setVisibility(View.VISIBLE);
							holder.titleView.setText(item.adText);
						}
					} else if (TextUtils.isEmpty(item.markText)) {
						holder.countView.setVisibility(View.INVISIBLE);
					} else {
						// Color.parseColor throws on malformed colour strings; the exception is
						// caught and logged, leaving the mark text already set.
						try {
							holder.countView.setVisibility(View.VISIBLE);
							holder.countView.setText(item.markText);
							holder.countView.setTextColor(Color.parseColor(item.markTextColor));
		                    holder.countView.setBackgroundColor(Color.parseColor(item.markBackgroundColor));

						} catch (Exception e) {
							LogUtils.error(e + "");
						}
					}

					holder.timeView.setText(item.title);

					// A pvText other than "0" shows the badge; otherwise a subtitle is shown
					// without the badge; if neither exists, the overlay is hidden.
					if (!TextUtils.isEmpty(item.pvText) && !item.pvText.equals("0")) {
						holder.overlayView.setVisibility(VISIBLE);
						holder.badgeView.setVisibility(VISIBLE);
						holder.tagView.setTextColor(context.getResources().getColor(R.color.category_pv_text));
						holder.tagView.setText(item.pvText);
					} else if(!TextUtils.isEmpty(item.subtitle)){
						holder.overlayView.setVisibility(VISIBLE);
						holder.badgeView.setVisibility(GONE);
						holder.tagView.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
						holder.tagView.setText(item.subtitle);
					}else{
						holder.overlayView.setVisibility(View.GONE);
					}

					// Only when highlighted is false and compact is true is each bound index
					// reported to the module's NativeAd.
					if(!highlighted && compact){
						NativeAd nativeAd = getNativeAd();
						if(nativeAd!=null){
							nativeAd.sendStartMonitor(itemIndex);
						}
					}
					itemIndex++;
				}				
			}
		}
	}


	private void bindTitle() {
		TemplateTitle v = (TemplateTitle) getChildAt(0);
		if (v != null && v instanceof TemplateTitle) {
			v.setData(moduleData);
			v.setOnClickListener(new GridRefreshClickListener(this));
		}
	}
	
	final NativeAd getNativeAd(){
		// The instanceof check already rejects null.
		if(moduleData.nativeAd!=null && moduleData.nativeAd instanceof NativeAd){
			return (NativeAd) moduleData.nativeAd;
		}
		return null;
	}
	
	public void buildLayout() {
		if (moduleData == null || items == null || items.isEmpty()) {
			LogUtils.error("module data is null");
		} else {
			// maxCount is parsed only when text is present, and an unparsable value falls back to
			// 0.
			if (!TextUtils.isEmpty(moduleData.maxCountText)) {
				maxCount = ParseUtil.parseInt(moduleData.maxCountText, 0);
			}
			addTitle();
			addItemGrid();
			addExchangeView();
			addDivider();// down divider
		}
	}

	@Override
	public void bindData(BaseResult data) {
		if (data == null) {
			LogUtils.error("module data is null");
		} else {
			moduleData = (ChannelModule) data;
			items = (ArrayList) moduleData.items;
			if (moduleData != null && items != null && !items.isEmpty()) {
				moduleId = moduleData.moduleId;
				buildLayout();
				updateData(moduleData);
			} else {
				LogUtils.error("module dlist data is null");
			}
		}
	}

	@Override
	public void updateData(BaseResult data) {
		moduleData = (ChannelModule) data;
		if (moduleData == null) {
			LogUtils.error("module data is null");
		} else {
			items = (ArrayList) moduleData.items;
			if (moduleData == null || items == null || items.isEmpty()) {
				LogUtils.error("module data is null");
				setVisibility(View.GONE);
			} else {
			
				setModuleId(moduleData.moduleId);
				setVisibility(View.VISIBLE);
				// The page to show is taken from the module on every update.
				pageIndex = moduleData.pageIndex;
				
				// The module ratio is inverted, so 0.5625 becomes 1.7778. It is set before
				// bindItems, so the first size computation uses it.
				if("t_horizontal_1".equals(pageName) && moduleData.aspectRatio != 0) {
					aspectRatio = 1f/moduleData.aspectRatio;
				}

				bindTitle();
				bindItems();
				bindExchange();
			}
		}
	}
}
