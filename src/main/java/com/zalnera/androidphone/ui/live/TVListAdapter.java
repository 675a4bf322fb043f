/*
 * Adapter for TV channel rows, backed by a growing ArrayList of ScheduleItem. addItems appends and
 * clearItems empties, and each notifies the list. getView reuses rows through a TabViewHolder kept
 * in the view tag, and fills the channel name, channel icon, live screenshot and the now/next
 * labels.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;
import java.util.Random;

/**
 * 电视直播列表adapter
 */
public class TVListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ScheduleItem> items;
    private float itemRatio = aspectRatio;
    private static float aspectRatio = 0.5625F;
    private int lastPosition = 0;
    private int pageIndex = 0;
    public TVListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<ScheduleItem>();
    }

    /**
     * Returns the backing list itself; changes made through it do not trigger
     * notifyDataSetChanged.
     */
    public ArrayList<ScheduleItem> getItems() {
        return items;
    }

    /**
     * A null argument makes addAll throw NullPointerException.
     */
    public void addItems(ArrayList<ScheduleItem> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when earlier items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        final ScheduleItem item = items.get(i);
        final TabViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.tv_list_item, null);

            holder = new TabViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.live_tv_name);
            holder.tagView = (TextView) view.findViewById(R.id.now_play_title);//正在直播的视频名称
            holder.countView = (TextView) view.findViewById(R.id.will_play_title);//即将直播的视频
            holder.coverImage = (AsyncImageView) view.findViewById(R.id.live_tv_icon);//频道图标
            holder.iconImage = (AsyncImageView) view.findViewById(R.id.live_tv_image);//频道直播截图
            view.setTag(holder);
        } else {
            holder = (TabViewHolder) view.getTag();
        }
        if (item != null) {
            // Plain labels are written first and replaced only when both the now and next titles
            // are non-empty. This stops a recycled row from keeping the previous item's programme
            // names.
            holder.tagView.setText(context.getString(R.string.now_play_label));//正在直播
            holder.countView.setText(context.getString(R.string.will_play_label));//接下来播放
            holder.nameView.setText(item.getTitle());
            holder.coverImage.setImageUrl(item.getImgUrl());
            ImageUrlAdjuster imageUrlAdjuster = new ImageUrlAdjuster(context);
            String url = imageUrlAdjuster.selectImageSpec(item.getSlotUrl());
            // nextInt(100) returns 0 to 99, so each bind fades in over 300 to 399 ms and rows fade
            // in with staggered timings.
            holder.iconImage.setFadeInImageUrl(url, (int)(300 + new Random().nextInt(100)), -1);
            if (!TextUtils.isEmpty(item.getNowPlay()) && !TextUtils.isEmpty(item.getWillPlay())) {
                holder.tagView.setText(String.format("%s %s",context.getString(R.string.now_play_label),item.getNowPlay()));//正在直播
                holder.countView.setText(String.format("%s %s", context.getString(R.string.will_play_label),item.getWillPlay()));//接下来播放
            }
        }
        return view;
    }
}
