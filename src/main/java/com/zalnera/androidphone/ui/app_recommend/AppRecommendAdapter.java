/*
 * Binds each recommended app in the activity's list to a row view, reusing recycled rows. It fills
 * text and icon and shows a category header only where the category differs from the previous
 * item. It picks a badge from the item's mark value and hands a download descriptor to the
 * activity, which sets up the button. A click on the row goes through AppMustRowClickListener to
 * the icon, and the icon's AppMustDetailClickListener opens the detail screen.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Shows activity.appData.list directly, so edits to that list appear once notifyDataSetChanged is
 * called.
 */
class AppRecommendAdapter extends BaseAdapter{

    final AppRecommendActivity activity;
    private String lastCategory = "";

    AppRecommendAdapter(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.appData.list.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.appData.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMustViewHolder holder = null;
        // Child lookups and button styling happen only when there is no recycled view. Otherwise
        // the holder stored in the view's tag is reused.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.app_must_listitem, null);
            holder = new AppMustViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.game_store_listview_name);
            holder.desc = (TextView) convertView.findViewById(R.id.app_desc) ;
            holder.icon = (AsyncImageView) convertView.findViewById(R.id.game_store_listview_pic);
            holder.size = (TextView) convertView.findViewById(R.id.game_store_listview_size);
            holder.downloadCount = (TextView) convertView.findViewById(R.id.game_store_listview_hot);
            holder.downloadButton = (Button) convertView.findViewById(R.id.game_store_down_btn);

            holder.navTitleLayout = convertView.findViewById(R.id.nav_title_layout);
            holder.navTitle = (TextView) convertView.findViewById(R.id.app_nav_title);
            holder.navFirstLine = convertView.findViewById(R.id.nav_first_line);
            holder.mark = (TextView) convertView.findViewById(R.id.app_mark);

            // The style is applied once per inflated row, and recycled rows keep it.
            AppUtils.setButtonStyle(holder.downloadButton);
            convertView.setTag(holder);
        } else {
            holder = (AppMustViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only at inflation, so a recycled row acts for the
        // item it now shows.
        convertView.setOnClickListener(new AppMustRowClickListener(this, holder));
        convertView.setFocusable(true);
        final AppRecommendItem item = activity.appData.list.get(position);

        // A header appears on the first row and wherever navName differs from the item above. For
        // example, navNames A, A, B show headers at positions 0 and 2. Both branches set
        // visibility, so a recycled row never keeps the header state of its previous item.
        if(position!=0&&activity.appData.list.get(position-1).navName.equals(item.navName)){
            holder.navTitleLayout.setVisibility(View.GONE);
        }else{
            holder.navTitleLayout.setVisibility(View.VISIBLE);
            holder.navFirstLine.setVisibility(View.GONE);
            holder.navTitle.setText(item.navName);
        }
        lastCategory = item.navName;
        holder.name.setText(item.getName());
        holder.desc.setText(item.getContent());
        holder.icon.setImageUrl(item.getIcon());
        // The size value is shown as-is with "M" appended.
        holder.size.setText(item.getApkSize() + "M");
        // The listener is replaced on each bind, so the icon opens the item shown now and reports
        // its current position, not those of the row's previous item.
        holder.icon.setOnClickListener(new AppMustDetailClickListener(this, item, position));
        holder.downloadCount.setText(activity.getString(R.string.app_download_count, item.getDownloadCount()));

        // Mark 3 shows the hot badge in orange, and marks 1 (new) and 2 (recommended) use blue.
        // Any other value hides the badge, which also clears a badge left on a recycled row.
        if (3 == item.getMark()) {
            holder.mark.setVisibility(View.VISIBLE);
            holder.mark.setText(R.string.app_hot);
            holder.mark.setBackgroundResource(R.drawable.category_mark_orange);
        } else if(1 == item.getMark()){
            holder.mark.setVisibility(View.VISIBLE);
            holder.mark.setText(R.string.app_new);
            holder.mark.setBackgroundResource(R.drawable.category_mark_blue);
        } else if(2 == item.getMark()) {
            holder.mark.setVisibility(View.VISIBLE);
            holder.mark.setText(R.string.app_rec);
            holder.mark.setBackgroundResource(R.drawable.category_mark_blue);
        } else {
            holder.mark.setVisibility(View.GONE);
        }

        // A fresh descriptor is built on each bind. The numeric id becomes a string, the icon URL
        // is stored in the description field and code is set to "app". The activity then binds the
        // button with it and the position.
        AppDetail appDetail = new AppDetail();
        appDetail.setAppName(item.getName());
        appDetail.setAppId(item.getId()+"");
        appDetail.setDescription(item.getIcon());
        appDetail.setDownloadUrl(item.getDownload());
        appDetail.code = "app";
        activity.bindDownloadButton(activity, holder.downloadButton, appDetail, position);
        return convertView;
    }
}
