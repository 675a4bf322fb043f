package com.zalnera.androidphone.ui.app_recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 应用推荐——必备应用Adapter
 */
public class AppMustListFragment$AppMustListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String lastCategory = "";

    final AppMustListFragment fragment;

    @Override
    public int getCount() {
        // fragment.recommendData.list must be non-null, or this throws.
        return fragment.recommendData.list.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.recommendData.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AppMustListFragment$AppMustListAdapter(AppMustListFragment fragment) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MustItemHolder holder = null;
        if (convertView == null) {
            // Rows are inflated without a parent. The holder caches their child views for reuse.
            convertView = inflater.inflate(R.layout.app_must_listitem, null);
            holder = new MustItemHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.game_store_listview_name);
            holder.descView = (TextView) convertView.findViewById(R.id.app_desc);
            holder.picView = (AsyncImageView) convertView.findViewById(R.id.game_store_listview_pic);
            holder.sizeView = (TextView) convertView.findViewById(R.id.game_store_listview_size);
            holder.hotView = (TextView) convertView.findViewById(R.id.game_store_listview_hot);
            holder.downloadButton = (Button) convertView.findViewById(R.id.game_store_down_btn);
            holder.navTitleLayout = convertView.findViewById(R.id.nav_title_layout);
            holder.navTitleView = (TextView) convertView.findViewById(R.id.app_nav_title);
            holder.navFirstLine = convertView.findViewById(R.id.nav_first_line);
            holder.markView = (TextView) convertView.findViewById(R.id.app_mark);
            AppUtils.postLayoutToParent(holder.downloadButton);
            convertView.setTag(holder);
        } else {
            holder = (MustItemHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new MustItemClickListener(this, holder));
        convertView.setFocusable(true);
        AppRecommendItem item = fragment.recommendData.list.get(position);

        // A section title is shown on the first row and wherever navName differs from the previous
        // row, so the list must be grouped by navName. The previous row's navName must not be
        // null.
        if (position == 0 || !fragment.recommendData.list.get(position - 1).navName.equals(item.navName)) {
            holder.navTitleLayout.setVisibility(View.VISIBLE);
            // The top line inside the title block is hidden whenever the title is shown.
            holder.navFirstLine.setVisibility(View.GONE);
            holder.navTitleView.setText(item.navName);
        } else {
            holder.navTitleLayout.setVisibility(View.GONE);
        }
        lastCategory = item.navName;
        holder.nameView.setText(item.getName());
        holder.descView.setText(item.getContent());
        holder.picView.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
        holder.sizeView.setText(item.getApkSize() + "M");
        holder.picView.setOnClickListener(new MustCoverClickListener(this, item, position));
        holder.hotView.setText(fragment.getString(R.string.app_download_count, item.getDownloadCount()));
        // Mark 3 shows the hot badge in orange, 1 the new badge and 2 the recommended badge, both
        // in blue. Any other value hides it.
        if (3 == item.getMark()) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText(R.string.app_hot);
            holder.markView.setBackgroundResource(R.drawable.category_mark_orange);
        } else if (1 == item.getMark()) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText(R.string.app_new);
            holder.markView.setBackgroundResource(R.drawable.category_mark_blue);
        } else if (2 == item.getMark()) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText(R.string.app_rec);
            holder.markView.setBackgroundResource(R.drawable.category_mark_blue);
        } else {
            holder.markView.setVisibility(View.GONE);
        }

        // A fresh AppDetail is built for each bind. Its app id is the item id as a string, which
        // the fragment uses to look up the download record.
        AppDetail appDetail = new AppDetail();
        appDetail.setAppName(item.getName());
        appDetail.setAppId(String.valueOf(item.getId()));
        appDetail.setDescription(item.getIcon());
        appDetail.setDownloadUrl(item.getDownload());
        appDetail.code = "app";

        fragment.bindDownloadButton(fragment.context, holder.downloadButton, appDetail, position);
        return convertView;
    }
}
