/*
 * Builds a topic module as a vertical stack of three parts: a title, a first row of one or two
 * large image cards, and a grid of equal cards for the remaining items. It then fills the cards
 * from a ChannelModule. render builds the views once, and updateData rebinds them by child
 * position only: title at 0, first row at 1, grid container at 2. The template type given to the
 * constructor fixes the first-row card count, the grid column count and both aspect ratios, and
 * items are consumed in order, first row first. The Context must be an Activity, because the
 * constructor casts it to read the screen width.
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
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.gif.SmartImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;

import java.util.ArrayList;
import java.util.Random;

public class TopicTemplate2 extends BaseView {
	public static int TWO_COLUMNS = 2;
	public static int THREE_COLUMNS = 3;

	ChannelModule module;
	private ArrayList<ChannelItem> items;
	/**
	 * Number of first-row cards; bindGridRows starts reading items at this index, so it has to
	 * match the cells addFirstRow built.
	 */
	private int firstRowCount = 2;
	private int columnCount = 0;
	private int horizontalGap;
	private int verticalGap;
	/**
	 * Width-to-height ratio of first-row images: a height is the width divided by it, so 0.75
	 * gives portrait cards and 3.75 a wide banner.
	 */
	private float firstRatio = 0.75f;
	/**
	 * Width-to-height ratio of grid images; 1.7778 gives landscape cards of about 16:9.
	 */
	private float itemRatio = 1.7778f;
	private int screenWidth;
	private float density;
	/**
	 * Grid image size in pixels, zero until the first grid cell is bound, then kept for every
	 * later bind of this view instance.
	 */
	private int rowItemWidth;
	private int rowItemHeight;

	public TopicTemplate2(Context context, String templateType) {
		super(context, templateType);
		density = context.getResources().getDisplayMetrics().density;
		screenWidth = ScreenUtils.getScreenWidth((Activity) context);
		// Any other template type keeps the field defaults: two first-row cards at 0.75, a grid
		// ratio of 1.7778 and a column count of 0.
		if("t_topic_1".equals(templateType)){
			firstRowCount = 2;
			columnCount = THREE_COLUMNS;
			firstRatio = 0.75f;
			itemRatio = 0.75f;
		} else if("t_topic_2".equals(templateType)){
			firstRowCount = 2;
			firstRatio = 0.75f;
			columnCount = TWO_COLUMNS;
			itemRatio = 1.7778f;
		} else if("t_topic_8".equals(templateType)){
			// One first-row card at ratio 3.75, so a 1080 px wide image is 288 px tall.
			firstRowCount = 1;
			firstRatio = 3.75f;
			columnCount = TWO_COLUMNS;
			itemRatio = 1.7778f;
		}
		// Gaps are given in dp and converted to pixels by truncation: with density 3 the
		// horizontal gap is 3 px, while the vertical gap is always 0.
		horizontalGap = (int) (1 * density);
		verticalGap = (int) (0 * density);
		this.setBackgroundResource(R.color.category_whole_bg);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Only builds views and binds no data; it adds new children each time it runs, and updateData
	 * calls it only when the view has no children yet.
	 */
	public void render() {
		if(module == null || items == null || items.isEmpty()) {
			LogUtils.error("module data is null");
		} else {
			addTitleView();
			addFirstRow();
			addGridRows();
			addDivider();
		}
	}

	private void addTitleView() {
		View title = new TemplateTitle(context);
		// Inserted at index 0 so that bindTitle finds it there.
		this.addView(title, 0);
	}

	private void addFirstRow() {
		LinearLayout firstRowContainerLayout = new LinearLayout(context);
		firstRowContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(firstRowContainerLayout);
		// The first card gets weight 2 and any other weight 1, so with two cards the first takes
		// about two thirds of the row; a single card fills the row.
		for (int i = 0; i < firstRowCount; i++) {
			View item = View.inflate(context, R.layout.template_item2, null);
			ImageCardViewHolder holder = new ImageCardViewHolder();
			LinearLayout.LayoutParams params;
			if (i == 0){
				params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.0f);
			} else {
				params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			}
			params.bottomMargin = verticalGap;
			if (i == 0) {
				params.leftMargin = 0;
			} else {
				params.leftMargin = horizontalGap;
			}
			// Each cell's child views are looked up once and kept in a holder set as the view's
			// tag, which the bind methods read back.
			holder.image = (SmartImageView) item.findViewById(R.id.iv_image);
			holder.container = item.findViewById(R.id.ll_cover);
			holder.titleView = (TextView) item.findViewById(R.id.tv_cover_left);
			holder.subtitleView = (TextView) item.findViewById(R.id.tv_cover_right);
			holder.infoView = (TextView) item.findViewById(R.id.tv_mark);
			holder.timeView = (TextView) item.findViewById(R.id.tv_title);
			holder.tagView = (TextView) item.findViewById(R.id.tv_pv);
			holder.iconView = (ImageView) item.findViewById(R.id.iv_pv_icon);
			holder.divider = item.findViewById(R.id.layout_pv);
			item.setTag(holder);
			firstRowContainerLayout.addView(item, params);
		}
	}

	private void addGridRows() {
		LinearLayout gridRowContainer = new LinearLayout(context);
		gridRowContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		gridRowContainer.setOrientation(LinearLayout.VERTICAL);
		// The container is added even when no items remain for it, so child index 2 exists after
		// every render.
		this.addView(gridRowContainer);
		int needLeftCount = items.size() - firstRowCount;
		if (needLeftCount <= 0) {
			return;
		}
		// Rounds up: 7 items with two in the first row leave 5, and 3 columns give 2 lines; the
		// sixth cell is later made invisible by bindGridRows.
		int lineCount = needLeftCount % columnCount == 0 ? needLeftCount / columnCount : needLeftCount / columnCount + 1;

		for (int i = 0; i < lineCount; i++) {
			LinearLayout gridRow = new LinearLayout(context);
			gridRowContainer.addView(gridRow);
			gridRow.setOrientation(LinearLayout.HORIZONTAL);
			// Every line gets a full set of columnCount cells, all with weight 1, whatever the
			// number of items left.
			for (int j = 0; j < columnCount; j++) {
				LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
				params.bottomMargin = verticalGap;
				View item = View.inflate(context, R.layout.template_item2, null);
				if (j == 0) {
					params.leftMargin = 0;
				} else {
					params.leftMargin = horizontalGap;
				}
				ImageCardViewHolder holder = new ImageCardViewHolder();
				holder.image = (SmartImageView) item.findViewById(R.id.iv_image);
				holder.container = item.findViewById(R.id.ll_cover);
				holder.titleView = (TextView) item.findViewById(R.id.tv_cover_left);
				holder.subtitleView = (TextView) item.findViewById(R.id.tv_cover_right);
				holder.infoView = (TextView) item.findViewById(R.id.tv_mark);
				holder.timeView = (TextView) item.findViewById(R.id.tv_title);
				holder.tagView = (TextView) item.findViewById(R.id.tv_pv);
				holder.iconView = (ImageView) item.findViewById(R.id.iv_pv_icon);
				holder.divider = item.findViewById(R.id.layout_pv);
				item.setTag(holder);
				gridRow.addView(item, params);
			}
		}
	}

	@Override
	public void bindData(BaseResult result) {
		// Unlike updateData, returns without building anything when items are missing; otherwise
		// it always renders before binding.
		if(result == null) {
			LogUtils.error("module data is null");
			return;
		}
		// The result must be a ChannelModule whose items list is an ArrayList of ChannelItem, or
		// these casts throw.
		this.module = (ChannelModule) result;
		this.items = (ArrayList<ChannelItem>) module.items;
		if(items == null || items.isEmpty()){
			LogUtils.error("module dlist data is null");
			return;
		}
		moduleId = module.moduleId;
		render();
		updateData(module);
	}

	@Override
	public void updateData(BaseResult result){
		// An empty item list hides the whole module rather than showing empty cards, and a later
		// non-empty update shows it again.
		this.module = (ChannelModule) result;
		if(module == null){
			LogUtils.error("module data is null");
			return;
		}
		this.items = (ArrayList<ChannelItem>) module.items;
		if(items == null || items.isEmpty()){
			LogUtils.error("module data is null");
			this.setVisibility(GONE);
			return;
		}
		this.setVisibility(VISIBLE);
		// Views are built only on the first update, so later updates rebind the existing cards and
		// the card count stays as first built even if the item count changes.
		if(this.getChildCount() == 0){
			render();
		}
		/**
		 * Set moduleId
		 */
		this.setModuleId(module.moduleId);
		/**
		 * Bind data to Title (0)
		 */
		bindTitle();
		/**
		 * Bind data to First Row	(1)
		 */
		bindFirstRow();
		/**
		 * Bind data to Grid Rows (2)
		 */
		bindGridRows();
	}

	private void bindTitle(){
		// Depends on addTitleView having put the title at index 0.
		TemplateTitle titleView = (TemplateTitle) this.getChildAt(0);
		if(titleView == null || !(titleView instanceof TemplateTitle)){
			return;
		}
		titleView.setData(this.module);
		titleView.setOnClickListener(new TopicMoreClickListener(this));
	}

	/**
	 * Fills first-row cards from item 0 and sets each image's size from the screen width and
	 * firstRatio.
	 */
	private void bindFirstRow() {
		int size = items.size();
		int index = 0;

		ViewGroup firstRowLayout = (ViewGroup) this.getChildAt(1);
		int childCount = firstRowLayout.getChildCount();
		// Only rows of one or two cards are bound; a larger row is left as it is.
		if(childCount > 2) {
			return;
		}
		for(int line = 0; line < childCount; line++){
			View contanier = firstRowLayout.getChildAt(line);
			if(contanier == null){
				continue;
			}
			contanier.setVisibility(View.VISIBLE);
			// 数据不足，View隐藏
			if(index >= size){
				// INVISIBLE rather than GONE keeps the empty card's share of the row width.
				contanier.setVisibility(View.INVISIBLE);
				continue;
			}
			// 数据为空 跳过
			ChannelItem item = items.get(index);
			// A null item uses up its index, so the next card takes the next item, while this card
			// stays visible with whatever it showed before.
			if (item == null) {
				index ++;
				continue;
			}
			// 绑定点击事件
			contanier.setOnClickListener(new TopicClickListener(this, item));
			ImageCardViewHolder holder = (ImageCardViewHolder) contanier.getTag();
			// A random value from 600 to 999 is passed for each card.
			holder.image.setFadeInImageUrl(item.imageUrl, new Random().nextInt(400) + 600, -1);
			int width = 0;
			int height = 0;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

			if(childCount == 1){
				// One card: the image width is the screen width minus the card's horizontal
				// padding and the image's margins and padding, and the height follows firstRatio.
				width = screenWidth - (contanier.getPaddingLeft() + contanier.getPaddingRight()) - (params.leftMargin + params.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
				height = (int) (width / firstRatio);
			} else if (childCount == 2){
				// Two cards: both heights come from the one-third share, so the images line up.
				// For example, screen 1080, gap 3 and no padding or margins give a first image 718
				// wide, with both images 358 / 0.75 = 477 tall.
				if(line == 0) {
					// 1st
					width = (int)((screenWidth - (horizontalGap))*0.667f) - (contanier.getPaddingLeft() + contanier.getPaddingRight() ) - (params.leftMargin + params.rightMargin  + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
					height = (int)(((int)((screenWidth - (horizontalGap))*(1-0.667f)) - (contanier.getPaddingLeft() + contanier.getPaddingRight() ) - (params.leftMargin + params.rightMargin  + holder.image.getPaddingLeft() + holder.image.getPaddingRight()))/firstRatio);
				} else if (line == 1){
					// 2nd
					int leftWidth = (int)((screenWidth - (horizontalGap))*0.333f) - (contanier.getPaddingLeft() + contanier.getPaddingRight() ) - (params.leftMargin + params.rightMargin  + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
					height = (int) (leftWidth / firstRatio);
					// The second image is then set two pixels wider than the width its height was
					// computed from.
					width = leftWidth + 2;
				}
			}
            // Image padding is added back because layout params size the whole view, while the
            // width and height above are content size.
            params.width = width + holder.image.getPaddingLeft() + holder.image.getPaddingRight();
            params.height = height + holder.image.getPaddingTop() + holder.image.getPaddingBottom();

			// The cover overlay is hidden only when both cover texts are empty; INVISIBLE keeps
			// its space.
			if(TextUtils.isEmpty(item.coverLeft) && TextUtils.isEmpty(item.coverRight)){
				holder.container.setVisibility(View.INVISIBLE);
			} else {
				holder.container.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.coverLeft);
				holder.subtitleView.setText(item.coverRight);
			}

			if (TextUtils.isEmpty(item.mark)) {
				holder.infoView.setVisibility(View.INVISIBLE);
			} else {
				try {
					holder.infoView.setVisibility(View.VISIBLE);
					holder.infoView.setText(item.mark);
					// A missing or malformed color string makes parseColor throw, which is caught
					// and logged; the mark text and visibility set before the throw stay in place.
					holder.infoView.setTextColor(Color.parseColor(item.markTextColor));
					holder.infoView.setBackgroundColor(Color.parseColor(item.markBackgroundColor));
				}catch (Exception e){
					LogUtils.error(""+e);
				}
			}

			holder.timeView.setText(item.title);

			// A page-view count that is neither empty nor "0" wins over the subtitle and shows the
			// icon; otherwise the subtitle shows without the icon, and with neither the whole row
			// is hidden.
			if (!TextUtils.isEmpty(item.pv) && !item.pv.equals("0")) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.iconView.setVisibility(View.VISIBLE);
				holder.tagView.setTextColor(context.getResources().getColor(R.color.category_pv_text));
				holder.tagView.setText(item.pv);
			} else {
				if (!TextUtils.isEmpty(item.subtitle)) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.iconView.setVisibility(View.GONE);
					holder.tagView.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
					holder.tagView.setText(item.subtitle);
				} else {
					holder.divider.setVisibility(View.GONE);
				}
			}
			index++;
		}
	}

	/**
	 * Continues through the items from index firstRowCount, left to right and row by row, in the
	 * cells built by addGridRows.
	 */
	private void bindGridRows() {
		int size = items.size();
		ViewGroup gridRows = (ViewGroup) this.getChildAt(2);
		if(gridRows == null){
			return;
		}

		int lineCount = gridRows.getChildCount();
		// 已遍历数据位置
		int index = firstRowCount;
		for(int line = 0; line < lineCount; line++){
			ViewGroup gridRow = (ViewGroup) gridRows.getChildAt(line);
			if(gridRow == null){
				// A missing row ends binding for all later rows.
				return;
			}

			int childCount = gridRow.getChildCount();
			for(int column = 0; column < childCount; column++){
				View contanier = gridRow.getChildAt(column);
				if(contanier == null){
					continue;
				}
				contanier.setVisibility(View.VISIBLE);
				// 数据不足，View隐藏
				if(index >= size){
					contanier.setVisibility(View.INVISIBLE);
					continue;
				}
				// 数据为空 跳过
				ChannelItem item = items.get(index);
				if (item == null) {
					index ++;
					continue;
				}
				// 绑定点击事件
				contanier.setOnClickListener(new TopicItemClickListener(this, item));
				ImageCardViewHolder holder = (ImageCardViewHolder) contanier.getTag();
				holder.image.setFadeInImageUrl(item.imageUrl, new Random().nextInt(400) + 600, -1);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
				// item size is computed once and reused for every grid cell
				if(rowItemHeight == 0 || rowItemWidth == 0){
					// Sized from the first grid cell bound, then reused for all cells. Example:
					// t_topic_2 on a 1080 px screen with a 3 px gap and no padding or margins
					// gives (1080 - 3) / 2 = 538 wide and 538 / 1.7778 = 302 tall.
					int rowItemInitWidth = (screenWidth - horizontalGap*(columnCount-1))/columnCount;
					rowItemWidth = rowItemInitWidth - (contanier.getPaddingLeft() + contanier.getPaddingRight()) - (params.leftMargin + params.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
					rowItemHeight = (int) (rowItemWidth / itemRatio);
				}
				int width = 0;
				int height = 0;
				// The last column's image gets columnCount - 1 extra pixels, for example 538 + 1 =
				// 539 with two columns.
				if(column == columnCount - 1){
					width = rowItemWidth + (columnCount - 1);
				}else{
					width = rowItemWidth;
				}
				height = rowItemHeight;

				// As in the first row, image padding is added so the params cover the whole image
				// view.
				params.width = width + holder.image.getPaddingLeft() + holder.image.getPaddingRight();
				params.height = height + holder.image.getPaddingTop() + holder.image.getPaddingBottom();

				if(TextUtils.isEmpty(item.coverLeft) && TextUtils.isEmpty(item.coverRight)){
					holder.container.setVisibility(View.INVISIBLE);
				} else {
					holder.container.setVisibility(View.VISIBLE);
					holder.titleView.setText(item.coverLeft);
					holder.subtitleView.setText(item.coverRight);
				}
				
				if (TextUtils.isEmpty(item.mark)) {
					holder.infoView.setVisibility(View.INVISIBLE);
				} else {
					try {
						holder.infoView.setVisibility(View.VISIBLE);
						holder.infoView.setText(item.mark);
						holder.infoView.setTextColor(Color.parseColor(item.markTextColor));
						holder.infoView.setBackgroundColor(Color.parseColor(item.markBackgroundColor));
					}catch (Exception e){
						LogUtils.error(""+e);
					}
				}
				
				holder.timeView.setText(item.title);

				if (!TextUtils.isEmpty(item.pv) && !item.pv.equals("0")) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.iconView.setVisibility(View.VISIBLE);
					holder.tagView.setTextColor(context.getResources().getColor(R.color.category_pv_text));
					holder.tagView.setText(item.pv);
				} else {
					if (!TextUtils.isEmpty(item.subtitle)) {
						holder.divider.setVisibility(View.VISIBLE);
						holder.iconView.setVisibility(View.GONE);
						holder.tagView.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
						holder.tagView.setText(item.subtitle);
					} else {
						holder.divider.setVisibility(View.GONE);
					}
				}
				index ++;
			}
		}
	}

}
