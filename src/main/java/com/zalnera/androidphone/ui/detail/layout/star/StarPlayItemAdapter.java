/*
 * Binds the StarWork list held by a StarPlayItemView to the cells of its horizontal list. Each
 * cell shows a cover image and a name, and opens that work's channel detail when clicked.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarWork;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

//横滑列表Item适配器
class StarPlayItemAdapter extends BaseAdapter {

	StarPlayItemAdapter(StarPlayItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty.
		return itemView.items == null ? 0 : itemView.items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemView.items == null ? null : itemView.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StarPlayItemHolder holder = null;
		// Inflates recommend_template_vertical_item once per new cell and keeps its views in a
		// StarPlayItemHolder tag, which recycled cells reuse.
		if (convertView == null) {
			holder = new StarPlayItemHolder(itemView);
			convertView = LayoutInflater.from(itemView.context).inflate(R.layout.recommend_template_vertical_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
			holder.name = (TextView) convertView.findViewById(R.id.drama_name);
			convertView.setTag(holder);
		} else {
			holder = (StarPlayItemHolder) convertView.getTag();
		}

		StarWork item = itemView.items.get(position);

		// The image URL is item.playUrl adjusted by ImageUrlAdjuster.applyScreenSpec, and
		// img_cover_ver and cover_bg_loading_default are the two drawable ids passed along.
		holder.image.setImageUrl(itemView.helper.applyScreenSpec(item.playUrl), R.drawable.img_cover_ver,
				R.drawable.cover_bg_loading_default);
		// The name view shows item.coverPic.
		holder.name.setText(item.coverPic);
		// A new listener is made per bind, so a recycled cell opens the item it now shows.
		holder.container.setOnClickListener(new StarPlayItemClickListener(StarPlayItemAdapter.this, item));
		return convertView;
	}

	final StarPlayItemView itemView;
}
