/*
 * Renders one user-center section for local data (history, downloads, favourites, bookings, sing
 * and others) from a ChannelModule. bindData inflates the row and then calls updateData, which
 * copies the module into a UsercenterTemplateItem and derives a numeric type from the module id.
 * From that type it picks the icon, the empty-state text and the empty-state tap. Items fill a
 * horizontal list through a DataItemAdapter; without items the empty container shows instead.
 * updateData finds its views through the holder tagged on child 0, so inflateItem must run first.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataFiller;

import java.util.List;

public class UsercenterLocalItemTemplateView extends BaseView {

    Context context;

    public UsercenterLocalItemTemplateView(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    /**
     * Inflated without attaching so the holder can be tagged before addView; each call adds
     * another child, while updateData only ever reads child 0.
     */
    public void inflateItem() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_center_local_1_template,
                this, false);
        UsercenterLocalViewHolder holder = new UsercenterLocalViewHolder();
        holder.root = view.findViewById(R.id.title_wraper);
        holder.photo = (AsyncImageView) view.findViewById(R.id.header_logo);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.container = view.findViewById(R.id.no_data);
        holder.subtitle = (TextView) view.findViewById(R.id.no_data_text);
        holder.list = (HListView) view.findViewById(R.id.data_list);
        holder.footer = (TextView) view.findViewById(R.id.sub_title);
        view.setTag(holder);
        addView(view);
    }

    @Override
    public void bindData(BaseResult result) {
        inflateItem();
        updateData(result);
    }

    @Override
    public void updateData(BaseResult result) {
        if (result != null) {
            View child = getChildAt(0);
            UsercenterLocalViewHolder holder = (UsercenterLocalViewHolder) child.getTag();
            // result must be a ChannelModule, since other BaseResult types fail this cast; items
            // is cast unchecked to a list of UsercenterItemData.
            ChannelModule channel = (ChannelModule) result;
            List<UsercenterItemData> children = (List<UsercenterItemData>) channel.items;
            UsercenterTemplateItem item = new UsercenterTemplateItem();
            item.setChildren(children);
            item.setItemId(channel.iconUrl);
            item.setItemName(channel.title);
            item.setIcon(channel.subTitle);
            item.setTag(channel.link);
            item.setUrl(channel.url);
            item.setExtra(channel.extra);
            // The type chosen here drives getIconRes, getEmptyTextRes and bindItemClick; for
            // example, a module id that typeForName maps to 3 gets the favourite icon, the
            // no-favourite text and a login tap on its empty view.
            item.setType(UsercenterTemplateItem.typeForName(channel.moduleId));
            int iconRes = getIconRes(item.getType());
            // The type's drawable is set first so the photo has an image when iconUrl is empty;
            // the URL is requested only when it is non-empty.
            holder.photo.setImageResource(iconRes);
            if (!TextUtils.isEmpty(item.getItemId())) {
                holder.photo.setImageUrl(item.getItemId());
            }
            holder.title.setText(item.getItemName() == null ? "" : item.getItemName());
            holder.footer.setText(TextUtils.isEmpty(item.getIcon()) ? "" : item.getIcon());
            holder.root.setOnClickListener(new SingItemClickListener(this,item, channel));
            if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                holder.container.setVisibility(GONE);
                
                // 3: 喜欢，有新同步的收藏时重新加载
                if (item.getType() == 3 && SyncDataManager.getInstance(context).getNewFavoritesCount() > 0) {
                    // Synced favourites are loaded only in this non-empty branch, so an empty
                    // server list still shows the empty state even when new synced favourites
                    // exist.
                    item.setChildren(UserCenterDataFiller.loadSyncedItems(context, 10));
                }
                item.setStatus(2);
                // The adapter and item listener are created once per list; later updates reuse
                // that adapter and only swap its items.
                if (holder.list.getListAdapter() == null) {
                    DataItemAdapter adapter = new DataItemAdapter(context);
                    holder.list.setListAdapter(adapter);
                    holder.list.setItemClickListener(new HListItemClickListener(this));
                }
                if (holder.list.getListAdapter() instanceof DataItemAdapter) {
                    ((DataItemAdapter) holder.list.getListAdapter()).updateItems(item.getChildren());
                }
            } else {
                // For type 10 the empty container is filled and then hidden at once, so a sing
                // section without items shows neither list nor empty view.
                holder.container.setVisibility(VISIBLE);
                holder.subtitle.setText(getEmptyTextRes(item.getType()));
                bindItemClick(holder.container, item.getType());
                // 10: 唱吧
                if(item.getType() == 10) {
                    holder.container.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 无数据时的点击事件
     */
    private void bindItemClick(View emptyView, int type) {
        // Only favourites (3) get a tap on the empty view; every other type clears the listener,
        // which also drops one left from an earlier update.
        switch (type) {
            case 1: // 历史记录
            case 2: // 下载
            case 4: // 预约
                emptyView.setOnClickListener(null);
                break;

            case 3: // 喜欢
                emptyView.setOnClickListener(new LoginClickListener(this));
                break;

            default:
                emptyView.setOnClickListener(null);
                break;
        }
    }

    /**
     * 无数据时显示的提示文字
     */
    private int getEmptyTextRes(int type) {
        if (type == 2) {
            return R.string.usercenter_no_download_data;
        } else if (type == 3) {
            return R.string.usercenter_no_favourite_data;
        } else if (type == 4) {
            return R.string.usercenter_no_book_data;
        } else if (type == 1) {
            // For history the text depends on login state, and a null context picks the
            // not-logged-in text.
            return context != null && AccountPreferences.getLogin(context) ? R.string.usercenter_no_play_data : R.string.usercenter_no_play_data_not_login;
        }
        // Any type outside 1 to 4 gets the generic no-data text.
        return R.string.usercenter_no_other_data;
    }

    private int getIconRes(int type) {
        int iconRes;
        switch (type) {
            case 1: // 历史记录
                iconRes = R.drawable.user_center_record;
                break;
            case 2: // 下载
                iconRes = R.drawable.user_center_download;
                break;
            case 3: // 喜欢
                iconRes = R.drawable.user_center_favourite;
                break;
            case 4: // 预约
                iconRes = R.drawable.user_center_book;
                break;
            // 唱吧
            case 10:
                iconRes = R.drawable.user_center_sing;
                break;
            // Any type not listed above, for example 5, gets the generic icon.
            default:
                iconRes = R.drawable.user_center_other;
                break;
        }
        return iconRes;
    }
}
