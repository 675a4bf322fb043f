/*
 * Supplies the rows of a ShortRecommendDetailView's list from its items field. getView inflates
 * recommend_template_horizontal_item2 only for rows that are not recycled. It caches the row's
 * child views in a ShortRecommendViewHolder kept as the row's tag, then fills name, duration,
 * cover image and play count from the VideoItem at that position. Each bind attaches a
 * ShortRecommendItemClickListener that carries the item and position. That listener reads context,
 * serial and channel back through this adapter's view field.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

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
import com.zalnera.androidphone.utils.AppUtils;

class ShortRecommendAdapter extends BaseAdapter {

    final ShortRecommendDetailView view;

    ShortRecommendAdapter( ShortRecommendDetailView view ) {
        super();
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null items list shows as an empty list, so getView is never asked for a row of it.
        return view.items == null ? 0 : view.items.size();
    }

    @Override
    public Object getItem( int position ) {
        return view.items == null ? 0 : view.items.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // Rows have no stable ids; the position itself is used.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ShortRecommendViewHolder shortRecommendViewHolder;
        // A fresh row is inflated and its children looked up once; a recycled row reuses the
        // holder from its tag and skips findViewById.
        if ( convertView == null ) {
            shortRecommendViewHolder = new ShortRecommendViewHolder( view );
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.recommend_template_horizontal_item2, null );
            shortRecommendViewHolder.container = (RelativeLayout)convertView.findViewById( R.id.container );
            shortRecommendViewHolder.time = (TextView)convertView.findViewById( R.id.time );
            shortRecommendViewHolder.dramaName = (TextView)convertView.findViewById( R.id.drama_name );
            shortRecommendViewHolder.playNumLayout = (LinearLayout)convertView.findViewById( R.id.play_num_layout );
            shortRecommendViewHolder.image = (AsyncImageView)convertView.findViewById( R.id.short_video_image );
            shortRecommendViewHolder.watchNum = (TextView)convertView.findViewById( R.id.watch_num );
            convertView.setTag( shortRecommendViewHolder );
        } else {
            shortRecommendViewHolder = (ShortRecommendViewHolder)convertView.getTag();
        }

        // items is non-null here, since getCount returns 0 for a null list and no row is then
        // requested.
        VideoItem item = view.items.get( position );

        String name = item.getPicUrl();
        String number = item.getEpisodeLabel();
        String imgUrl = item.getSubtitle();
        String time = item.getDurationText();
        shortRecommendViewHolder.dramaName.setText( name );
        shortRecommendViewHolder.time.setText( time );
        // The cover URL is a fixed prefix joined with the item's subtitle value, with placeholder
        // drawables for the missing and loading states.
        shortRecommendViewHolder.image.setImageUrl( "http://img.example/cp308/" + imgUrl, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small );
        String watchString = AppUtils.formatCount( item.getModifyTime(), 1 );
        if ( "0".equals( watchString ) ) {
            shortRecommendViewHolder.playNumLayout.setVisibility( View.GONE );
            shortRecommendViewHolder.watchNum.setText( watchString );
        } else {
            shortRecommendViewHolder.playNumLayout.setVisibility( View.GONE );
        }

        // Replaced on every bind, so a recycled row opens the item it now shows, not the one it
        // was first built for.
        shortRecommendViewHolder.container.setOnClickListener( new ShortRecommendItemClickListener( this, item, position ) );

        return convertView;
    }

}
