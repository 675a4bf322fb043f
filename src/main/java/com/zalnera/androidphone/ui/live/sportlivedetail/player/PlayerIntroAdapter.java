/*
 * Supplies exactly two rows for the player screen: position 0 binds the basic facts through a
 * PlayerInfoHolder, and position 1 shows the profile text inside a titled LiveModuleContainner
 * with its action hidden. Both rows read activity.intro at bind time, so the notifyDataSetChanged
 * call after updatePlayer shows the new data.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainner;

class PlayerIntroAdapter extends BaseAdapter {

	final PlayerIntroActivity activity;

    PlayerIntroAdapter(PlayerIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled view always belongs to the row that
        // asks for it; getViewTypeCount must stay 2 to match.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            PlayerInfoHolder holder;
            if (convertView == null) {
                // The holder's views are looked up once and stored in the tag, and recycled rows
                // reuse them.
                convertView = activity.inflater.inflate(R.layout.soccerplayer_base, parent, false);
                holder = new PlayerInfoHolder(activity);
                holder.ageView = (TextView) convertView.findViewById(R.id.age);
                holder.birthView = (TextView) convertView.findViewById(R.id.birth);
                holder.heightView = (TextView) convertView.findViewById(R.id.height);
                holder.joinView = (TextView) convertView.findViewById(R.id.join);
                holder.nationalityView = (TextView) convertView.findViewById(R.id.nationality);
                holder.positionView = (TextView) convertView.findViewById(R.id.position);
                holder.weightView = (TextView) convertView.findViewById(R.id.weight);
                convertView.setTag(holder);
            } else {
                holder = (PlayerInfoHolder) convertView.getTag();
            }
            holder.bindPlayer(activity.intro);

        } else {

            TextView textView;

            if (convertView == null) {
                textView = new TextView(activity.getApplicationContext());
                // getDimension already returns pixels, so the size is applied in px units so that
                // it is not scaled twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                        .getDimension(R.dimen.live_player_intro));
                textView.setTextColor(activity.getResources().getColor(R.color.live_title));
                int padding = activity.getResources().getDimensionPixelOffset(R.dimen.live_padding);
                // Top padding is half the rest: a 20 px padding gives 20, 10, 20, 20 for left,
                // top, right and bottom.
                textView.setPadding(padding, padding / 2, padding, padding);

                convertView = new LiveModuleContainner(activity.getApplicationContext());
                ((LiveModuleContainner) convertView).setModuleView(textView);
                ((LiveModuleContainner) convertView).setActionVisible(false);
                ((LiveModuleContainner) convertView).setTitle(activity.getString(R.string.player_intro));
            } else {
                // Relies on getContentView returning the TextView passed to setModuleView when the
                // container was built.
                textView = (TextView) ((LiveModuleContainner) convertView).getContentView();
            }

            // A null intro clears the text instead of leaving an earlier profile in place.
            textView.setText(activity.intro == null ? null : activity.intro.profile);
        }
        return convertView;
    }
}
