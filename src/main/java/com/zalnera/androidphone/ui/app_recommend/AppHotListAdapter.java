/*
 * Lays out recommended apps as a two-column grid inside a ListView. Each row is a horizontal
 * LinearLayout holding an item cell, a thin vertical divider and, when there is one, a second item
 * cell. getCount turns the item count into a row count. getView builds a row on first use and
 * rebinds its cells when the row is recycled, and bindItem fills one cell and its download button.
 * The button label comes from the app's current download record, and startDownload, reached from
 * other classes through the static launchDownload, queues the download and sends two click reports
 * keyed by the shared data object's position.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.app.AppDownloadTask;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 应用推荐——热门应用
 */
public class AppHotListAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    Context context;
    /**
     * 应用推荐热门应用数据
     */
    public AppRecommendResult data;
    /**
     * 每行显示的列数
     */
    private final int columnCount = 2;

    /**
     * Returns the number of rows, not items: the item count halved and rounded up. For example, 5
     * items give 2 full rows plus 1 for the odd item, so 3 rows. A null result or null list gives
     * 0.
     */
    @Override
    public int getCount() {
        
        int t = 0;
        if(data!=null&&data.list!=null){
            t=data.list.size()/2;
            if(data.list.size()%2!=0){
                t++;
            }
        }
        return t;
    }

    /**
     * Each row spans up to two items, so no single item is returned for a row position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 构造器
     *
     * @param context
     *            上下文
     * @param data
     *            推荐数据
     */
    public AppHotListAdapter(Context context, AppRecommendResult data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 分割线（竖）
     *
     * @param linearLayout
     *            父容器
     */
    private void addDivider(ViewGroup linearLayout) {
        // A 1px-wide TextView filled with banner_line serves as the vertical separator, inset top
        // and bottom by cate_line_padding.
        TextView middleLine = new TextView(context);
        middleLine.setBackgroundColor(context.getResources().getColor(R.color.banner_line));
        // -1 is MATCH_PARENT, so the divider spans the full row height.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(1, -1);
        layoutParam.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.cate_line_padding);
        layoutParam.topMargin = layoutParam.bottomMargin;
        linearLayout.addView(middleLine, layoutParam);
    }

    /**
     * 设置图标显示
     *
     */
    private void bindMark(TextView markTextView, AppRecommendItem item) {
        // Maps the mark code to a badge: 3 shows the hot label on orange, 1 the new label on blue
        // and 2 the recommend label on blue. Any other value hides the badge with GONE, so it
        // takes no space.
        if (3 == item.getMark()) {
            markTextView.setVisibility(View.VISIBLE);
            markTextView.setText(R.string.app_hot);
            markTextView.setBackgroundResource(R.drawable.category_mark_orange);
        } else if (1 == item.getMark()) {
            markTextView.setVisibility(View.VISIBLE);
            markTextView.setText(R.string.app_new);
            markTextView.setBackgroundResource(R.drawable.category_mark_blue);
        } else if (2 == item.getMark()) {
            markTextView.setVisibility(View.VISIBLE);
            markTextView.setText(R.string.app_rec);
            markTextView.setBackgroundResource(R.drawable.category_mark_blue);
        } else {
            markTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Item图标内容
     *
     * @param convertView
     *            视图控件
     * @param position
     *            列在整个数据中的位置
     * @param item
     *            规定要显示的数据
     */
    private void bindItem(View convertView, final int position, final HotItemHolder holder,
            final AppRecommendItem item) {
        // The holder records the item it now shows, and both listeners are created anew on every
        // bind because a recycled cell may be showing a different item.
        holder.item = item;
        convertView.setOnClickListener(new ItemClickListener(this, holder));
        holder.name.setText(item.getName());
        holder.pic.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
        // The apk size is shown as returned with an M appended; no unit conversion happens here.
        holder.size.setText(item.getApkSize() + "M");
        holder.count.setText(context.getString(R.string.app_download_count, item.getDownloadCount()));
        holder.pic.setOnClickListener(new CoverClickListener(this, holder));
        bindMark(holder.mark, item);
        // Builds a minimal AppDetail for the download pipeline: the numeric id becomes a string,
        // the description field carries the icon URL, and code is fixed to app.
        AppDetail appDetail = new AppDetail();
        appDetail.setAppName(item.getName());
        appDetail.setAppId(String.valueOf(item.getId()));
        appDetail.setDescription(item.getIcon());
        appDetail.setDownloadUrl(item.getDownload());
        appDetail.code = "app";
        bindDownloadButton(context, holder.downloadButton, appDetail, position);
    }

    /**
     * 设置下载状态
     * 
     * @param context
     *            上下文
     * @param downloadButton
     *            下载按钮
     * @param appDetail
     *            应用详情
     * @param position
     *            位置
     */
    private void bindDownloadButton(final Context context, Button downloadButton, final AppDetail appDetail,
            final int position) {
        // The lookup is by the string app id; a null result leaves the default download label.
        final DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(context, appDetail.getAppId());
        int tipId = R.string.detail_download;
        // Only a record whose mControl equals 3 changes the label: to open when its package name
        // is non-empty and installed, otherwise to install.
        if (info != null && info.mControl == 3) {
            if ((!TextUtils.isEmpty(info.appPackage) && AppDownloadLauncher.isPackageInstalled(context, info.appPackage))) {
                tipId = R.string.download_open;
            } else {
                tipId = R.string.download_install;
            }
        }
        downloadButton.setText(tipId);
        // The listener receives the same record used for the label, which may be null, so the text
        // and the click action come from one lookup.
        downloadButton.setOnClickListener(new DownloadClickListener(this, info, context, appDetail, position));
    }

    /**
     * 开始下载应用并上报点击统计
     */
    private void startDownload(Context context, AppDetail appDetail) {
        // Queues the download with a listener tied to this adapter, then reports the click twice,
        // as an app statistic and through a click-count URL. Both reports are keyed by
        // data.getPosition() and the app id, so data must be non-null when a download starts.
        AppDownloadLauncher.addDownload(context,
                new AppDownloadTask().setAppDetail(appDetail).setListener(new HotDownloadListener(this)));
        AppDownloadLauncher.sendAppStatistic(context, "click", this.data.getPosition(), appDetail.getAppId());
        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(),
                "aphone", this.data.getPosition(), appDetail.getAppId()));
    }

    /**
     * 供监听器类调用的下载入口
     */
    static void launchDownload(AppHotListAdapter adapter, Context context, AppDetail appDetail) {
        // Static bridge to the private startDownload for other classes in this package.
        adapter.startDownload(context, appDetail);
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(AppRecommendResult data) {
        // A null argument is ignored, so the previously bound data stays in place.
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout linearLayout = null;
        // New row: cells are added left to right as item, divider, item. A divider follows the
        // first cell even when no second item exists, so a short last row has two children (item,
        // divider) and a full row has three.
        if (convertView == null) {
            // Requires the context to be an Activity, since each cell's width is half the width of
            // that window's default display; the height is fixed at 70dp.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / columnCount;
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    width,
                    DisplayUtil.dip2px(context, 70.0));
            int size = data.list.size();

            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < columnCount; ++i) { // Display one column each
                                                    // time
                if (position * columnCount + i < size) {
                    // construct View
                    HotItemHolder holder = new HotItemHolder(this);
                    View item = LayoutInflater.from(context).inflate(R.layout.app_hot_list_item, parent, false);
                    holder.pic = (AsyncImageView) item.findViewById(R.id.app_pic);
                    holder.mark = (TextView) item.findViewById(R.id.app_mark);
                    holder.name = (TextView) item.findViewById(R.id.app_name);
                    holder.size = (TextView) item.findViewById(R.id.download_size);
                    holder.count = (TextView) item.findViewById(R.id.download_count);
                    holder.downloadButton = (Button) item.findViewById(R.id.download_button);
                    item.setTag(holder);
                    // The item index is row times two plus column; for example, row 3, column 1
                    // binds item 7.
                    bindItem(item, position * columnCount + i, holder, data.list.get(position * columnCount + i));
                    linearLayout.addView(item, layoutParam);
                    if (i < columnCount - 1) {
                        addDivider(linearLayout);
                    }
                }
            }
        } else {
            // Recycled row: children alternate item, divider, item, so only even child indexes
            // hold items. pos starts at row times two and advances once per bound cell, and a cell
            // past the end of the list is hidden with GONE.
            linearLayout = (LinearLayout) convertView;
            int childCount = linearLayout.getChildCount();
            int pos = position * columnCount;
            for (int i = 0; i < childCount; ++i) {
                View child = linearLayout.getChildAt(i);
                // Every child is first made VISIBLE, so a cell hidden while showing an earlier
                // short row reappears when the row is reused for a full one.
                child.setVisibility(View.VISIBLE);
                HotItemHolder holder = (HotItemHolder) child.getTag();
                if (i % 2 == 0) {
                    if (pos < data.list.size() && holder != null) {
                        bindItem(child, pos, holder, data.list.get(pos));
                        pos++;
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
        return linearLayout;
    }

}
