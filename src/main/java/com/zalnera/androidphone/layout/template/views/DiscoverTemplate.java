/*
 * Lays out channel items in a grid of 3 or 4 columns, chosen by layoutType. bindData filters the
 * module's dlist through NavigationHelper, and buildGrid creates one horizontal row per
 * columnCount items with cells sized from the screen width. updateData walks the rows again, sets
 * padding by position and fills cell b of row a with item columnCount*a+b. The grid is built by
 * bindData; updateData only refills the cells that exist. mContext must be an Activity, since the
 * screen width is read through that cast.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.ArrayList;

/**
 * 发现页：类型3为3列显示，类型4为4列显示
 * */
public class DiscoverTemplate extends BaseView {
	
	private ChannelModule moduleData ;
	private ArrayList<ChannelItem> items;
	private int layoutType = -1 ;
	private int columnCount ;
	private double iconRatio = 1.04 ;
	
	public DiscoverTemplate(Context context, int layoutType, String pageName) {
		super(context, pageName);
		
		this.mContext = context;
		this.layoutType = layoutType;
		
		// Type 3 uses a taller cell and a page background; type 4 uses square cells.
		if (layoutType==3) {
			columnCount = 3;
			iconRatio = 1.04;
			setBackgroundColor(mContext.getResources().getColor(R.color.category_whole_bg));
		}else if (layoutType==4 ) {
			columnCount = 4;
			iconRatio = 1.0;
		}
		
		setOrientation(LinearLayout.VERTICAL);
	}
	
	
	Context mContext ;
	
	/**
	 * 按列数生成网格条目
	 */
	private void buildGrid() {
		
		if ( items == null ) 
			return ;
		
		int itemCount = items.size();
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		int windth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		// Ceiling division: 7 items in 3 columns give 2 + 1 = 3 rows.
		int rowCount = itemCount / columnCount + (itemCount % columnCount == 0 ? 0 : 1);
		int width = windth / columnCount ;
		// Example: a 1080-pixel screen gives 360 x 374 cells for type 3 and 270 x 270 for type 4.
		int height = (int )(iconRatio * width);
		
		// This one params object is shared by every cell.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		
		for (int a=0; a<rowCount; ++a) {
			
			LinearLayout layout = new LinearLayout(mContext) ;
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int b=0; b<columnCount; ++b)  {
				
				// Type 3 fills every row to full width even past the last item, so 7 items make 9
				// cells; type 4 creates only cells that have an item, so 7 items make rows of 4
				// and 3.
				if ((layoutType == 3) || (columnCount * a + b < itemCount )) {
				DiscoverHolder holder = new DiscoverHolder(this);
				View item = inflater.inflate(R.layout.template_discover_item, this, false);
				holder.posterView = (AsyncImageView) item.findViewById(R.id.icon);
				
				holder.titleView = (TextView) item.findViewById(R.id.title);
				holder.subtitleView = (TextView) item.findViewById(R.id.subtitle);
				holder.iconView = (ImageView) item.findViewById(R.id.bottom_line);
				holder.badgeView = (ImageView) item.findViewById(R.id.right_line);
				holder.divider = item.findViewById(R.id.reddot);
				
				// Type 3 uses larger text and a square icon sized from discover_icon_w.
				if (layoutType == 3) {
					holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					RelativeLayout.LayoutParams layoutPar = (RelativeLayout.LayoutParams) holder.posterView.getLayoutParams();
					layoutPar.height = layoutPar.width = mContext.getResources().getDimensionPixelSize(R.dimen.discover_icon_w);
				}
				
				layout.addView(item, layoutParams);
				// updateData finds the holder through this tag and skips children without one.
				item.setTag(holder);
				} 
			}
			addView(layout);
		}
	}
	
	public void renderGrid() {
		
		// Checks the raw dlist, while buildGrid works from the filtered items.
		if ( moduleData == null || moduleData.dlist == null ){
			LogUtils.error("data set null");
			return ;
		}
		
		buildGrid();
	}
	
	/**
	 * 绑定数据
	 * */
	@Override
	public void bindData(BaseResult module) {
		if ( module == null ){
			LogUtils.error("data set error");
			return ;
		}
		moduleData = (ChannelModule) module;
		items = NavigationHelper.filterVisibleItems(mContext,(ArrayList<ChannelItem>) moduleData.dlist);
		
		if ( items == null ){
			LogUtils.error("data set error");
			return ;
		}
		this.moduleId = moduleData.id;
		renderGrid();
		updateData(moduleData);
	}
	
	@Override
	public void updateData(BaseResult module) {
		
		if ( module == null ){
			LogUtils.error("data set error");
			return ;
		}
		
		moduleData = (ChannelModule) module;
		items = NavigationHelper.filterVisibleItems(mContext,(ArrayList<ChannelItem>) moduleData.dlist);
		if ( items == null ){
			LogUtils.error("data set error");
			return ;
		}
		setModuleId(moduleData.id);
		
		int rowCount = getChildCount();
		int itemCount = items.size();
		int pad = mContext.getResources().getDimensionPixelSize(R.dimen.cate_list_padding);
		
		for ( int a=0; a<rowCount; ++a ) {
			// Each child that is a ViewGroup is treated as a grid row built by buildGrid.
			if ( this.getChildAt(a) instanceof ViewGroup ){
				
				ViewGroup row = (ViewGroup) this.getChildAt(a);
				// This local count is the number of cells in this row, which is fewer than the
				// field this.columnCount in a short last row of type 4.
				int columnCount = row.getChildCount();

				for ( int b=0; b<columnCount; ++b ) {
					View item = row.getChildAt(b);
					DiscoverHolder holder  = (DiscoverHolder)item.getTag();
					
					if ( holder == null ){
						continue;
					}
					// Rows after the first get top and bottom padding on badgeView.
					if ( a!=0) {
						holder.badgeView.setPadding(0, pad, 0, pad);
					}
					// The first cell pads iconView on the right and middle cells on both sides. A
					// row's last cell pads only on the left when it sits in the grid's last
					// column, and on both sides otherwise. Example: type 4 with 7 items, row 1
					// cell 2 is last in its row but not in column 3, so it pads both sides.
					if ( b==0 ) {
						holder.iconView.setPadding(0,0, pad, 0);
					} else if (b > 0 && b < columnCount - 1) {
						holder.iconView.setPadding(pad,0, pad, 0);
					} else if (b == columnCount - 1) {
						if (b == (this.columnCount -1 ))
							holder.iconView.setPadding(pad,0, 0, 0);
						else {
							holder.iconView.setPadding(pad,0, pad, 0);
						}
					}
					
					// In type 3 the last row drops all iconView padding.
					if ( a == rowCount-1 && layoutType == 3 ) {
						holder.iconView.setPadding(0,0,0,0);
					}
					
					// The index uses the grid's column count, so row 1 cell 2 of a 4-column grid
					// shows item 6.
					if ( this.columnCount * a + b < itemCount ) {
						ChannelItem channelItem = items.get ( this.columnCount * a + b ) ;
						if ( channelItem == null ) {
							// Cells with a null item, or past the last item, get a transparent
							// background; nothing else in them is reset.
							row.getChildAt(b).setBackgroundColor(0);
							continue;
						}
						
						holder.posterView.setImageUrl(channelItem.imageUrl);
						row.getChildAt(b).setOnClickListener(new DiscoverClickListener(this, channelItem));
						if (!TextUtils.isEmpty(channelItem.title)) {
							holder.titleView.setVisibility(View.VISIBLE);
							holder.titleView.setText(channelItem.title);
						}else {
							holder.titleView.setVisibility(View.INVISIBLE);
						}
						
						if (!TextUtils.isEmpty(channelItem.subTitle)) {
							holder.subtitleView.setText(channelItem.subTitle);
							holder.subtitleView.setVisibility(View.VISIBLE);
						}else {
							holder.subtitleView.setVisibility(View.GONE);
						}
						
	                    // holder.divider is the reddot view found in buildGrid, shown only for
	                    // items with showRedDot.
	                    if (channelItem.showRedDot) {
	                         holder.divider.setVisibility(View.VISIBLE);
	                     } else {
	                    	 holder.divider.setVisibility(View.GONE);
	                     }
						
					} else {
						row.getChildAt(b).setBackgroundColor(0);
					}
				}
			}
		}
	}

}
