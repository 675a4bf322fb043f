/*
 * Adapts a cursor of content ids into list rows by looking each id up in the owning
 * SubscribeActivity's channelMap. Each row reads the activity's editMode and selectedIds to switch
 * between a play icon and a delete marker, and getCount caps the row total at the number of mapped
 * channels. notifyDataSetChanged also toggles the activity's empty view, so one call refreshes
 * both the rows and the empty state after channelMap or the cursor changes.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * cursor adapter
 */
class SubscribeCursorAdapter extends CursorAdapter {

    /**
     * Owner activity providing state and callbacks.
     */
    final SubscribeActivity activity;

    /**
     * Inflater for list item views.
     */
    private LayoutInflater inflater;

    /**
     * Click listener for channel items.
     */
    private final View.OnClickListener itemClickListener = new ChannelItemClickListener(this);

    /**
     * Constructor
     *
     * @param activity The owning activity
     * @param context  The context of the list
     * @param cursor   The database cursor
     */
    public SubscribeCursorAdapter(SubscribeActivity activity, Context context, Cursor cursor) {
        super(context, cursor);
        this.activity = activity;
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
     */
    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // Column 0 holds the id used as the channelMap key; a row whose id has no mapped
        // ChannelInfo is bound as a fully hidden row below.
        long vid = cursor.getLong(0);
        ChannelInfo channelInfo = activity.channelMap.get(vid);

        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.image2);
        TextView titleView = (TextView) view.findViewById(R.id.recent_item_title);
        TextView playtimeView = (TextView) view.findViewById(R.id.watch_time);
        TextView platformView = (TextView) view.findViewById(R.id.which_platform);
        if (channelInfo == null) {
            imageView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            playtimeView.setVisibility(View.GONE);
            platformView.setVisibility(View.GONE);
            view.findViewById(R.id.item_play).setVisibility(View.GONE);
            view.findViewById(R.id.delete).setVisibility(View.GONE);
            return;
        }

        // Views are recycled, so every child hidden by the empty-row branch must be shown again
        // here.
        imageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        playtimeView.setVisibility(View.VISIBLE);
        platformView.setVisibility(View.VISIBLE);

        // Edit mode swaps the play button for a delete marker whose drawable reflects whether this
        // vid is in selectedIds.
        if (activity.editMode) {
            view.findViewById(R.id.item_play).setVisibility(View.GONE);
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            if (!activity.selectedIds.contains(channelInfo.getVid())) {
                ((ImageView) view.findViewById(R.id.delete)).setBackgroundResource(R.drawable.recent_delete_unselect);
            } else {
                ((ImageView) view.findViewById(R.id.delete)).setBackgroundResource(R.drawable.recent_delete_select);
            }
        } else {
            view.findViewById(R.id.item_play).setVisibility(View.VISIBLE);
            view.findViewById(R.id.delete).setVisibility(View.GONE);
        }
        imageView.setImageUrl(channelInfo.getImgurl());

        // The ChannelInfo is attached as the tag of the image area, since one listener instance
        // serves every row; in edit mode the area is made non-clickable instead of getting the
        // listener.
        View imageView2 = view.findViewById(R.id.image_layout);
        imageView2.setTag(channelInfo);
        if (!activity.editMode) {
            imageView2.setOnClickListener(itemClickListener);
        } else {
            imageView2.setClickable(false);
        }
        titleView.setText(channelInfo.getTitle());
        playtimeView.setText(activity.getWatchedHint(channelInfo.getVid()));
        platformView.setText(activity.getChannelStatus(channelInfo));
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CursorAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Row count is the smaller of mapped channels and cursor rows, and 0 when channelMap is
        // null; for example 5 mapped channels and a 12-row cursor give 5 rows, so bindView only
        // sees the first 5 cursor rows.
        return Math.min(activity.channelMap == null ? 0 : activity.channelMap.keySet().size(), super.getCount());
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.video_history_listview_item, viewGroup, false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // The empty view shows only when there are no rows, the progress view is not visible and
        // no refresh is running; any other state hides it.
        if (getCount() == 0 && (activity.progressView.getVisibility() != View.VISIBLE) && !activity.refreshing) {
            activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }
}
