/*
 * Binds the rank fragment's shared channel list to rows, one per channel in list order, each with
 * a rank badge, cover image, title, catalog, episode text, star rating and score; a row click
 * opens that channel's detail screen. Rows are recycled through a ViewHolder stored as the view's
 * tag.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.Random;

class RankListAdapter extends BaseAdapter {    
    final CartoonRankFragment fragment;
    ImageUrlAdjuster urlBuilder = null;
    Context context = null;

    public RankListAdapter(CartoonRankFragment fragment, Context context) {
	this.fragment = fragment;
	this.context = context;
	urlBuilder = new ImageUrlAdjuster(context);
    }

    @Override
    public int getCount() {
	return fragment.channels != null && !fragment.channels.isEmpty()?fragment.channels.size():0;
    }

    @Override
    public Object getItem(int pos) {
	return fragment.channels != null ? fragment.channels.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
	return pos;
    }
    
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
	ChannelInfo channel = fragment.channels.get(pos);

	ViewHolder holder;
	// A fresh row is inflated and its child views are looked up once; a recycled row reuses the
	// holder from its tag.
	if (view == null) {
	    view = View.inflate(context, R.layout.cartoon_rank_list_item, null);			
	    holder = new ViewHolder(fragment);
	    holder.rankView = (TextView) view.findViewById(R.id.tv_rank);
	    holder.imageView = (AsyncImageView) view.findViewById(R.id.iv_image);			
	    holder.titleView = (TextView) view.findViewById(R.id.tv_title);
	    holder.categoryView = (TextView) view.findViewById(R.id.tv_category);
	    holder.episodeView = (TextView) view.findViewById(R.id.tv_episode);
	    holder.markView = (TextView) view.findViewById(R.id.tv_mark);
	    holder.starLayout = (LinearLayout) view.findViewById(R.id.ll_star);
	    view.setTag(holder);
	} else {
	    holder = (ViewHolder) view.getTag();
	}

	// The rank is the position plus one, so the first row shows 1.
	fragment.setRankBadge(holder.rankView, pos + 1);
			
	// Each bind picks a random fade-in value from 300 to 399 inclusive.
	holder.imageView.setFadeInImageUrl(
		urlBuilder.selectImageSpec(channel.getImgurl()), new Random().nextInt(100) + 300, -1);
		
	holder.titleView.setText(channel.getTitle());
				
	if(TextUtils.isEmpty(channel.getCatalog())){
	    // A missing catalog is filled with a default string and written back into the channel
	    // object itself.
	    channel.setCatalog(fragment.getResources().getString(R.string.cartoon_rank_default_catalog));
	}
	holder.categoryView.setText(channel.getCatalog());
			
	String text = "";
	// The episode text uses one of two format strings with vsTitle when vsValue is "3" or "4"; any
	// other value, or an empty title, sets empty text, which also clears a recycled row.
	if (!TextUtils.isEmpty(channel.vsTitle)) {
	    boolean updateTime = "3".equals(channel.vsValue);
	    boolean updateNum = "4".equals(channel.vsValue);
	    if (updateTime) {
		text = context.getString(R.string.category_cover_quan_hua,channel.vsTitle);
	    } else if (updateNum) {
		text = context.getString(R.string.category_cover_huashu,channel.vsTitle);
	    }
	}
		
	holder.episodeView.setText(text);
			
	fragment.setStars(holder.starLayout, channel.getMark());
		
	holder.markView.setText(channel.getMark() + "");
	// A new listener on each bind ties the click to this row's current channel.
	view.setOnClickListener(new ItemClickListener(this,channel));
		
	return view;
    }
}
