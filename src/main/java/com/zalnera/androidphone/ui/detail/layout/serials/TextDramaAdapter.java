/*
 * Shows two lists in one list view: the owner's episodes (dramas) first, then the album entries
 * (albumDramas) after them. Positions below the episode count map to dramas, the rest to
 * albumDramas shifted by that count; both kinds share one row layout and holder. Tapping an
 * episode plays it through TextDramaItemClickListener, tapping an album entry goes through
 * TextDramaEpisodeClickListener, and the owner's rangeStart decides which kind is highlighted.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class TextDramaAdapter extends BaseAdapter {
    final SerialsTextDarmaView owner;

    TextDramaAdapter(SerialsTextDarmaView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list adds nothing; with 5 episodes and 3 album entries the count is 8.
        return (owner.dramas == null ? 0 : owner.dramas.size()) + (owner.albumDramas == null ? 0 : owner.albumDramas.size());
    }

    @Override
    public Object getItem(int position) {
        int episodeCount = owner.dramas == null ? 0 : owner.dramas.size();
        // With 5 episodes, position 6 returns albumDramas[1].
        if (episodeCount > position) {
            return owner.dramas.get(position);
        } else {
            return owner.albumDramas == null ? null : owner.albumDramas.get(position - episodeCount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row types let the list view keep recycled episode rows and album rows in separate
        // pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 dramas 中的分集，1 albumDramas 中的条目
        return owner.dramas == null || owner.dramas.size() <= position ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextDramaViewHolder holder;

        if (convertView == null) {
            holder = new TextDramaViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.serials_item_big, null);
            // Right padding defaults to 21 when itemPadding is 0.
            convertView.setPadding(0, 0, owner.itemPadding == 0 ? 21 : owner.itemPadding, 0);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (TextDramaViewHolder) convertView.getTag();
        }

        // Type 1 only arises for positions past the episode count, which the count reaches only
        // when albumDramas is non-null, so case 1 can read albumDramas without a check.
        switch (getItemViewType(position)) {
            case 0:
                final ExtendedVideo ev = owner.dramas.get(position);
                String name = ev.getTitle();
                // An empty title or the literal text "null" falls back to the owner's title.
                if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
                    holder.titleView.setText(ev.getTitle());
                } else if (owner.title != null) {
                    holder.titleView.setText(owner.title);
                }
                holder.titleView.setOnClickListener(new TextDramaItemClickListener(this, ev));
                // The current episode is highlighted only while no album entry is selected,
                // meaning both range bounds are -1, and only for the same object reference.
                if (owner.currentDrama != null && ev == owner.currentDrama && owner.rangeStart == -1
                        && owner.rangeEnd == -1) {// 如果是当前播放的
                    holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                    holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.default_bule_color));
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                    holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
                }

                // On pageType 2 with album entries present, an episode with isVideoBegin set gets
                // the self_drama badge instead of a play-state badge.
                if (ev.isVideoBegin() && owner.albumDramas != null && owner.pageType == 2) {
                    holder.iconView.setBackgroundResource(R.drawable.self_drama);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    int videoplayState = DetailHelper.getVideoPlayState(
                            ev,
                            owner.currentDrama == null ? 0L : owner.currentDrama.getVid(),
                            owner.sortOrder,
                            position, owner.album);
                    // Each known state gets its own badge (3 new_drama, 1 vip_drama, 2
                    // prevue_drama, 4 notice_icon) and any other value hides it.
                    if (videoplayState == 3) {
                        holder.iconView.setBackgroundResource(R.drawable.new_drama);
                        holder.iconView.setVisibility(View.VISIBLE);
                    } else if (videoplayState == 1) {
                        holder.iconView.setBackgroundResource(R.drawable.vip_drama);
                        holder.iconView.setVisibility(View.VISIBLE);
                    } else if (videoplayState == 2) {
                        holder.iconView.setBackgroundResource(R.drawable.prevue_drama);
                        holder.iconView.setVisibility(View.VISIBLE);
                    } else if (videoplayState == 4) {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setBackgroundResource(R.drawable.notice_icon);
                    } else {
                        holder.iconView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                int episodeCount = owner.dramas == null ? 0 : owner.dramas.size();
                final Episode episode = owner.albumDramas.get(position - episodeCount);
                String title = episode.title;
                int start;
                int end;
                // Keeps only the text inside the last parentheses, so "Part (3)" shows "3". With
                // no parentheses both indices are -1 and the title stays whole, and a closing
                // bracket placed before the opening one also leaves it unchanged.
                start = title.lastIndexOf("(");
                end = title.lastIndexOf(")");
                if (end > start)
                    title = title.substring(start + 1, end);
                holder.titleView.setText(title);
                holder.iconView.setVisibility(View.GONE);

                // rangeStart holds an index within albumDramas, so with 5 episodes, position 6 is
                // highlighted when rangeStart is 1.
                if (owner.rangeStart == position - episodeCount) { // 如果是当前播放的
                    holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                    holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.default_bule_color));
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                    holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
                }

                // The episode count is passed as index so the listener can turn the list position
                // back into an albumDramas index.
                holder.titleView.setOnClickListener(new TextDramaEpisodeClickListener(this, episode, position, episodeCount));
                break;
        }
        return convertView;
    }

}
