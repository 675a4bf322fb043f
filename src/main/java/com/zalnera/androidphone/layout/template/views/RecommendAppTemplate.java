/*
 * Builds a row of recommended app icons with titles and a "more" button, and handles taps on each
 * icon. bindData stores the module, calls renderApps to inflate one item view per entry in items,
 * then calls updateData to fill titles, cover images and click listeners into those views by
 * position. Because updateData only writes into children already in container, renderApps must run
 * first. An item tap reaches handleAppClick, which checks the download record for that app and
 * then starts a download, shows a toast, or installs or opens the file, and finally logs an event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;

import java.util.ArrayList;

public class RecommendAppTemplate extends BaseView {

    private Context context;
    private ViewGroup container;
    private View moreButton;
    private int screenWidth;
    private float density;
    ChannelModule model;
    private ArrayList<ChannelItem> items;

    public RecommendAppTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
        // The context is cast to Activity to read the screen width, so this view must be built
        // with an Activity context. screenWidth and density are read once here and reused by
        // renderApps to size icons and margins.
        screenWidth = ScreenUtils.getScreenWidth((Activity) this.context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Nothing happens when the item has no downloadUrl. Otherwise an AppDetail is built from the
     * item, with coverUrl stored as the description, and the existing download record for the app
     * id decides the branch taken.
     */
    final void handleAppClick(ChannelItem app, int position) {
        if (!TextUtils.isEmpty(app.downloadUrl)) {
            AppDetail appDetail = new AppDetail();
            appDetail.setAppName(app.title);
            appDetail.setAppId(app.appId);
            appDetail.setDescription(app.coverUrl);
            appDetail.setDownloadUrl(app.downloadUrl);
            appDetail.code = "app";
            DownloadInfo downloadInfo = AppDownloadLauncher.getDownloadInfoBySid(
                    context, appDetail.getAppId());
            // With no record yet, the download is started, a "click" stat is sent with the module
            // type and app id, and a click-count URL built from the release channel, "aphone", the
            // type and the id is passed to appRecomDataSendBip.
            if (downloadInfo == null) {
                AppDownloadLauncher.startDownload(context, appDetail);
                AppDownloadLauncher.sendRecommendStat(context, "click",
                        model.type, app.appId);
                String appModuleClickCountUrl = DataService
                        .getAppClickCountUrl(
                                context,
                                DataService.getReleaseChannel(),
                                "aphone",
                                model.type,
                                app.appId);
                DataService.appRecomDataSendBip(appModuleClickCountUrl);
            } else if (downloadInfo.mControl != 3) {
                ToastUtil.showShortMsg(context, R.string.app_downloading_toast);
            } else {
                // With mControl equal to 3, model.type picks the value passed to
                // installOrOpenDownloaded: type "1" passes "3", type "2" passes "4", and any other
                // type does nothing in this branch.
                if ("1".equals(model.type)) {
                    AppDownloadLauncher.installOrOpenDownloaded(context,
                            downloadInfo.mId, "3");
                } else if ("2".equals(model.type)) {
                    AppDownloadLauncher.installOrOpenDownloaded(context,
                            downloadInfo.mId, "4");
                }
            }
            // The event key is the module title, a dot, then the item position, for example
            // "Games.2" for the third icon; the title becomes an empty string when model is null.
            String word = (model == null) ? "" : model.title;
            BipManager.onEvent(getContext(), word + "." + position, BipManager.EventType.tk, null);
        }
    }

    /**
     * Reads items, which bindData sets just before calling this, so items must not be null here.
     * Each call inflates and appends the whole recommend_app_template layout plus a divider.
     */
    public void renderApps() {
        if (model != null && model.items != null) {
            setOrientation(VERTICAL);
            View tabHost = View.inflate(context,
                    R.layout.recommend_app_template, null);
            addView(tabHost, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container = (ViewGroup) tabHost.findViewById(R.id.layout_app);
            moreButton = tabHost.findViewById(R.id.app_more);

            // Five equal slots share the width left after the layout's side padding and 60dp. For
            // example, 1080px wide, no padding and density 3 gives (1080 - 180) / 5 = 180px per
            // icon, used for both the more button and every icon.
            final int padding = 60;
            int width = (int) ((screenWidth - tabHost.getPaddingLeft()
                    - tabHost.getPaddingRight() - padding * density) / 5);
            LayoutParams moreParams = (LayoutParams) moreButton
                    .getLayoutParams();
            moreParams.width = width;
            moreParams.height = width;

            int size = items.size();
            for (int i = 0; i < size; i++) {
                RecommendAppViewHolder viewHolder = new RecommendAppViewHolder(this);
                View itemView = LayoutInflater.from(context).inflate(
                        R.layout.recommend_app_item, container, false);

                viewHolder.imageView = (AsyncImageView) itemView
                        .findViewById(R.id.recommend_app_image);
                viewHolder.titleView = (TextView) itemView
                        .findViewById(R.id.recommend_app_title);
                itemView.setTag(viewHolder);
                container.addView(itemView);
                // Icons are made square at the slot width computed above.
                LayoutParams p = (LayoutParams) viewHolder.imageView
                        .getLayoutParams();
                p.width = width;
                p.height = width;
                LayoutParams pp = (LayoutParams) itemView.getLayoutParams();
                // Only the first item has no left margin; every later item gets 15dp, which is
                // 45px at density 3.
                if (i == 0) {
                    pp.leftMargin = 0;
                } else {
                    pp.leftMargin = (int) (15 * density);
                }
                pp.rightMargin = 0;
            }
            addDivider();
        }
    }

    @Override
    public void bindData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            // An empty or null item list leaves the view unrendered and untouched. items is only
            // set when at least one entry exists.
            if (model.items != null && !model.items.isEmpty()) {
                this.items = (ArrayList) model.items;
                moduleId = model.title;
                renderApps();
                updateData(model);
            }
        }

    }

    @Override
    public void updateData(BaseResult baseResult) {
        if (baseResult != null) {
            this.model = (ChannelModule) baseResult;
            if (model.items != null && !model.items.isEmpty()) {
                this.items = (ArrayList) model.items;
                setVisibility(View.VISIBLE);
                setModuleId(model.title);
                // container is null until renderApps has run, in which case no item view is
                // filled.
                if (container != null) {
                    // The more button only gets a listener when the module has a moreUrl.
                    if (moreButton != null
                            && !TextUtils.isEmpty(model.moreUrl)) {
                        moreButton
                                .setOnClickListener(new RecommendAppRefreshListener(
                                        this));
                    }
                    int size = items.size();
                    int count = container.getChildCount();
                    // Fills only the first min(child count, item count) views. For example, 4 item
                    // views and 6 items fill 4 views, and null items are skipped.
                    for (int i = 0; i < count && i < size; i++) {
                        View view = container.getChildAt(i);
                        if (view != null) {
                            ChannelItem appItem = items.get(i);
                            if (appItem != null) {
                                view.setOnClickListener(new RecommendAppItemClickListener(this, appItem, i));
                                // The tag holds the view holder set in renderApps, so this cast
                                // depends on that setup.
                                RecommendAppViewHolder viewHolder = (RecommendAppViewHolder) view.getTag();
                                viewHolder.titleView.setText(appItem.title);
                                if (!TextUtils.isEmpty(appItem.coverUrl)) {
                                    // Covers load with a 10dp corner radius and show the loading
                                    // drawable until the image arrives; items with an empty
                                    // coverUrl keep whatever image is already there.
                                    viewHolder.imageView.setRoundCornerImageUrl(
                                            appItem.coverUrl,
                                            R.drawable.cover_bg_loading,
                                            DisplayUtil.dip2px(context, 10.0), null);
                                }
                            }
                        }
                    }
                }
            } else {
                // An empty item list hides the row with INVISIBLE, so it still takes up its space
                // in the layout.
                setVisibility(View.INVISIBLE);
            }

        }
    }
}
