/*
 * Builds and binds a horizontal header row for a channel module: an optional search box with
 * rotating keywords in the first slot, then icon tabs. When there are more than four items, the
 * fourth slot becomes a more button that opens a popup list. bindData resets lastKeyword, filters
 * the items through NavigationHelper, creates up to four child views with buildHeaderItems, and
 * then calls updateData. Each child is tagged with a HeaderViewHolder whose index marks its role:
 * Integer.MAX_VALUE for search, negative for the overflow slot, anything else for an ordinary tab.
 * updateData and refresh bind the stored module into those existing children by position, and the
 * popup is created only once.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.skin.SkinManager;
import com.zalnera.androidphone.utils.FeatureFlags;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索和下载、我看活动首页顶部视图
 */
public class HeaderTemplate extends BaseView {
    /**
     * Skin settings from SkinManager. They may be null, and their colors and more-icon URL replace
     * the defaults only when present (and, for colors, only when Color.parseColor accepts them).
     */
    private com.zalnera.android.data.model.ChannelStyle styleConfig;
    private Context context;
    private ChannelModule moduleData;
    /**
     * Created by showPopup on the first call that has data and reused afterwards, so its list
     * keeps the items from that first build.
     */
    PopupWindow popupWindow;
    /**
     * Reset to empty by bindData; updateData stores the search item's keyword only while it is
     * still empty.
     */
    String lastKeyword = "";

    public HeaderTemplate(Context context, String ref) {
        super(context, ref);
        this.context = context;
        styleConfig = SkinManager.getInstance(this.context).getDefaultSkin();
    }

    /**
     * Builds one keyword entry for the search flipper. The view is tagged with its TextView and
     * shows the icon only for a non-empty URL. Its text takes the default color unless the skin
     * supplies a parseable one; an unparseable string throws, the exception is swallowed, and the
     * default stays.
     */
    private View createSearchItem(String url, String text) {
        View view = inflate(context, R.layout.template_search_item, null);

        TextView textView = (TextView) view.findViewById(R.id.search_kw);
        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.search_icon);

        view.setTag(textView);

        if (!TextUtils.isEmpty(url))
            imageView.setImageUrl(url);

        textView.setTextColor(context.getResources().getColor(R.color.search_kw_color));
        if (styleConfig != null && !TextUtils.isEmpty(styleConfig.searchTextColor)) {
            try {
                //设置搜索关键词文字颜色
                int textColor = Color.parseColor(styleConfig.searchTextColor);
                textView.setTextColor(textColor);
            } catch (Exception e) {

            }
        }

        textView.setText(text);

        return view;
    }

    private void showPopup(List<? extends BaseResult> data) {
        if (popupWindow == null && data != null && !data.isEmpty()) {
            View v = LayoutInflater.from(context).inflate(R.layout.header_template_popupwindow, this, false);
            // The window is 125dp wide and wraps its list vertically; the final true makes it
            // focusable.
            popupWindow = new PopupWindow(v, DisplayUtil.dip2px(context, 125), LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(0);

            ListView list = (ListView) v.findViewById(R.id.header_popup_listview);
            PopupItemAdapter adapter = new PopupItemAdapter(context);
            list.setAdapter(adapter);
            // Only ChannelItem entries reach the adapter; any other result in the sublist is
            // dropped.
            for (BaseResult data1 : data) {
                if (data1 instanceof ChannelItem) {
                    ChannelItem item = (ChannelItem) data1;
                    adapter.addItem(item);
                }
            }
            list.setOnItemClickListener(new HeaderItemClickListener2(this, adapter));


            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses a local drawable, by item key, to pass with the icon URL: download, record, search,
     * appstore and game each have their own, and any other key loads the URL alone.
     */
    static void loadTabIcon(AsyncImageView v, ChannelItem item) {
        String type = item.key;
        if ("download".equals(type))
            v.setImageUrl(item.iconUrl, R.drawable.tab_home_down);
        else if ("record".equals(type))
            v.setImageUrl(item.iconUrl, R.drawable.tab_home_recent);
        else if ("search".equals(type)) {
            v.setImageUrl(item.iconUrl, R.drawable.tab_home_search);
        }else if ("appstore".equals(type)) {
            v.setImageUrl(item.iconUrl, R.drawable.tab_appstore);
        }else if ("game".equals(type)) {
            v.setImageUrl(item.iconUrl, R.drawable.tab_home_game);
        } else
            v.setImageUrl(item.iconUrl);
    }

    private void resolveItems() {
        if (moduleData == null || moduleData.items == null)
            return;

        try {
        	// The module's items are replaced by the filtered list. The items must be an ArrayList
        	// for the cast, and if anything throws, the error is logged and the list is left as it
        	// was.
        	moduleData.items = NavigationHelper.filterVisibleItems(context, (ArrayList) moduleData.items);
        } catch (Exception e) {
            LogUtils.error("jdoe === > " + e, e);
        }
    }

    /**
     * Rebinds the stored module into the existing children and requests a redraw; it creates no
     * views, so bindData must have run first.
     */
    public void refresh() {
        updateData(moduleData);
        this.invalidate();
    }

    @Override
    public void bindData(BaseResult mdl) {
        lastKeyword = "";
        if (mdl == null)
            return;
        moduleData = (ChannelModule) mdl;
        if (moduleData.items == null) return;
        // Filtering happens before buildHeaderItems, so the four slots are chosen from the
        // filtered list; updateData filters the stored module again.
        resolveItems();

        moduleId = moduleData.moduleId;
        // Views are built before binding, because updateData fills only children that already
        // exist.
        buildHeaderItems();
        updateData(mdl);
    }

    @Override
    public void updateData(BaseResult mdl) {
        if (mdl == null)
            return;
        moduleData = (ChannelModule) mdl;
        if (moduleData.items == null) return;
        resolveItems();

        setModuleId(moduleData.moduleId);
        int size = this.getChildCount();
        // Child i is bound to item i, so the pairing holds only while buildHeaderItems added one
        // child per item, in order.
        for (int i = 0; i < size; i++) {
            if (i >= moduleData.items.size())
                break;

            Object obj = moduleData.items.get(i);
            if (!(obj instanceof ChannelItem))
                continue;

            View v = getChildAt(i);
            if (v == null || v.getTag() == null)
                continue;

            ChannelItem item = (ChannelItem) moduleData.items.get(i);
            HeaderViewHolder holder = (HeaderViewHolder) v.getTag();
            // Integer.MAX_VALUE is the marker buildHeaderItems gives the search slot.
            if (holder.index == Integer.MAX_VALUE) {
                if (holder.badgeView == null)
                    continue;

                final ViewFlipper vf = (ViewFlipper) holder.badgeView.findViewById(R.id.header_template_search_vf);
                if (vf == null)
                    continue;

                try {
                    // The flipper is stopped and cleared first so that refresh or a repeated
                    // update rebinds it without stacking old keyword views.
                    vf.stopFlipping();
                } catch (Exception e) {

                }
                vf.removeAllViews();
                if (TextUtils.isEmpty(item.keywords))
                    item.keywords = "";
                // Keywords are comma separated: "news,sports" gives two entries that flip in turn.
                // An empty string splits into one empty entry, so one blank item shows and nothing
                // flips.
                String[] keywords = item.keywords.split(",");
                if (keywords == null || keywords.length == 0)
                    continue;

                holder.badgeView.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                for (String keyword : keywords) {
                    vf.addView(createSearchItem(item.iconUrl, keyword), params);
                }
                if (keywords.length > 1) {
                    vf.startFlipping();
                }
                // Only the first search item bound after bindData sets lastKeyword.
                if (TextUtils.isEmpty(lastKeyword)) {
                    lastKeyword = item.keyword;
                }
                vf.setOnClickListener(new HeaderFlipperClickListener(this, item));
            } else {
                // A negative index marks the overflow slot: it shows the more icon (the skin URL
                // if one is given), hides the red dot, gets a popup built from this item to the
                // end of the list, and stops the loop. With six items, the slot at index 3 opens a
                // popup holding items 3, 4 and 5.
                if (holder.index < 0) {
                    //"更多(...)"
                    holder.imageView.setImageResource(R.drawable.ic_more);
                    if (styleConfig != null && !TextUtils.isEmpty(styleConfig.moreIconUrl)) {
                        holder.imageView.setImageUrl(styleConfig.moreIconUrl, R.drawable.ic_more);
                    }
                    holder.coverView.setVisibility(View.GONE);
                    showPopup(moduleData.items.subList(i, moduleData.items.size()));
                    holder.imageView.setOnClickListener(new HeaderPopupClickListener(this));
                    break;
                }

                // The red dot shows only when all three conditions hold: the game key,
                // FeatureFlags.isNotForcedOff, and the stored preference. Otherwise it is hidden,
                // so a rebind clears a dot that was shown earlier.
                AsyncImageView imageView = holder.imageView;

                //游戏入口显示红点
                if ("game".equals(item.key) && FeatureFlags.isNotForcedOff() && GCSharedPreferences.getGameRedDotShouldShow(context)) {
                    holder.coverView.setVisibility(View.VISIBLE);
                } else {
                    holder.coverView.setVisibility(View.GONE);
                }

                // Both branches load the icon. The touch listener is cleared when there is no icon
                // URL and attached only when both the icon URL and the link URL are non-empty;
                // with an icon URL but no link, the current listener is left in place.
                if (TextUtils.isEmpty(item.iconUrl)) {
                    loadTabIcon(imageView, item);
                    imageView.setOnTouchListener(null);
                } else {
                    loadTabIcon(imageView, item);
                    if (!TextUtils.isEmpty(item.linkUrl)) {
                        imageView.setOnTouchListener(new HeaderImageTouchListener(this, imageView, item));
                    }
                }
                imageView.setOnClickListener(new HeaderItemClickListener(this, item));
            }
        }
    }

    @Override
    public void trackItem(BaseResult obj) {
        // Tracking a game item updates the game red-dot preference that updateData reads, before
        // the base tracking runs.
        if (obj instanceof ChannelItem
                && "game".equals(((ChannelItem) obj).key)) {
            GCSharedPreferences.setGameRedDotShouldShow(context);
        }
        super.trackItem(obj);
    }

    public void buildHeaderItems() {
        if (moduleData == null || moduleData.items == null)
            return;

        int size;
        // At most four slots are created; when there are more than four items, the last of them
        // becomes the overflow button.
        if (moduleData.items.size() > 4) {
            size = 4;
        } else {
            size = moduleData.items.size();
        }

        LayoutInflater factory = LayoutInflater.from(context);
        // Right gravity keeps the icon slots against the right edge when no weighted search box
        // takes up the remaining width.
        setGravity(Gravity.RIGHT);
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            Object obj = moduleData.items.get(i);
            if (!(obj instanceof ChannelItem))
                continue;

            HeaderViewHolder holder = new HeaderViewHolder(this);
            //如果是“search”就作为header的search控件。
            if ("search".equals(((ChannelItem) obj).key) && i == 0) {
                // Only an item keyed search at position 0 becomes the search box; a search item
                // anywhere else is built as an ordinary icon slot.
                View v = factory.inflate(R.layout.header_template_search, this, false);

                GradientDrawable background = new GradientDrawable();
                background.setColor(getResources().getColor(R.color.search_bg_color));
                if (styleConfig != null && !TextUtils.isEmpty(styleConfig.searchBgColor)) {
                    try {
                        //设置搜索框背景颜色
                        int searchBgColor = Color.parseColor(styleConfig.searchBgColor);
                        background.setColor(searchBgColor);
                    } catch (Exception e) {

                    }
                }
                // A 100dp corner radius rounds both ends of the box into a pill shape at any usual
                // height.
                background.setCornerRadius(DisplayUtil.dip2px(context, 100));
                v.setBackgroundDrawable(background);
                holder.badgeView = v;
                v.setTag(holder);
                holder.index = Integer.MAX_VALUE;
                this.addView(v);
                // Params are read after addView; weight 1 lets the search box take whatever width
                // the icon slots leave.
                LayoutParams params = (LayoutParams) v.getLayoutParams();
                if (params != null) {
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.weight = 1.0f;
                    params.rightMargin = DisplayUtil.dip2px(context, 5);
                    params.leftMargin = DisplayUtil.dip2px(context, 12);
                }
            } else {
                View v = factory.inflate(R.layout.header_template_item, this, false);
                holder.imageView = (AsyncImageView) v.findViewById(R.id.imageview);
                holder.coverView = v.findViewById(R.id.red_point);
                // Index -1 marks the overflow slot, which is set only on the fourth slot when the
                // list has more than four items.
                if (moduleData.items.size() > 4 && i == size - 1) {
                    holder.index = -1;
                }
                v.setTag(holder);
                this.addView(v);
                LayoutParams params = (LayoutParams) v.getLayoutParams();
                if (params != null) {
                    // The first slot gets a 10dp left margin and the others 5dp; only the last
                    // slot gets a 4dp right margin.
                    params.leftMargin = DisplayUtil.dip2px(context, i == 0 ? 10 : 5);
                    params.rightMargin = DisplayUtil.dip2px(context, i == size - 1 ? 4 : 0);
                }
            }
        }
    }

}
