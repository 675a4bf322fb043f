/*
 * Adapter for the horizontal recommendation strip in DramaRecommendView, reading that view's items
 * field directly. Each row is inflated once, and its subviews are cached in a
 * DramaRecommendViewHolder kept as the row's tag, so recycled rows skip the lookups. getView fills
 * the name, duration mark, formatted count and cover image. It then attaches a new
 * DramaRecommendItemClickListener carrying the item and its position.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class DramaRecommendAdapter extends BaseAdapter {
	
	final DramaRecommendView view;
	
	DramaRecommendAdapter(DramaRecommendView recommendview){
		view = recommendview;
	}
	
	@Override
    public int getCount() {
        if(view.items == null) {
            return 0;
        }
        return view.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no items are set, matching the zero that getCount
        // returns.
        return view.items == null ? null : view.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids; hasStableIds keeps BaseAdapter's false, so the list does not
        // rely on these ids across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final DramaRecommendViewHolder holder;
        if (convertView == null) {
            holder = new DramaRecommendViewHolder(view);
            // With a null parent the row comes back unattached, leaving the list to add it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_template_vertical_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
            holder.watchNumText = (TextView) convertView.findViewById(R.id.watch_num);
            holder.dramaNameText = (TextView) convertView.findViewById(R.id.drama_name);
            holder.markText = (TextView) convertView.findViewById(R.id.mark);
            holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
            convertView.setTag(holder);
        } else {
            holder = (DramaRecommendViewHolder) convertView.getTag();
        }
        // No null check is needed here, because getCount is zero when items is null, so the list
        // asks for no rows then.
        final VideoItem item = view.items.get(position);
        String dramaName = item.getPicUrl();
        String durationText = item.getDurationText();
        // Each visibility toggle sets both states, so a recycled row never keeps the previous
        // item's mark.
        if(!TextUtils.isEmpty(durationText)) {
        	holder.markText.setText(durationText);
        	holder.markText.setVisibility(View.VISIBLE);
        }else {
        	holder.markText.setVisibility(View.GONE);
        }
        String formatCount = AppUtils.formatCount(item.getModifyTime(),1);
        // When formatCount returns "0", the whole count layout is hidden instead of showing a
        // zero.
        if(!"0".equals(formatCount)) {
        	holder.playNumLayout.setVisibility(View.VISIBLE);
        	holder.watchNumText.setText(formatCount);
        }else {
        	holder.playNumLayout.setVisibility(View.GONE);
        }
        holder.dramaNameText.setText(dramaName);
        String coverUrl = item.getCoverUrl();
        // A literal "null" string is handled like a missing cover. In that case the image is
        // loaded from a fixed host keyed by getSubtitle; otherwise the cover path gets another
        // host prefix and is passed through DetailHelper.toJpgThumbnail.
        if(TextUtils.isEmpty(coverUrl) || "null".equals(coverUrl)) {
        	holder.coverImage.setImageUrl("http://v.img.example/cp308/"+item.getSubtitle(), R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
        }else {
        	coverUrl = "http://img31.example/"+coverUrl;
        	coverUrl = DetailHelper.toJpgThumbnail(coverUrl);
        	holder.coverImage.setImageUrl(coverUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
        }
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row reports the right item and position.
        holder.container.setOnClickListener(new DramaRecommendItemClickListener(this,item,position));
        return convertView;
    }

}
