/*
 * Shows a promotion card with an icon, a title, a subtitle and one button, and decides what the
 * button does from the promotion's link. A plain link shows the promotion text and routes taps
 * through handleClick. A link containing the action marker is parsed for its query parameters; a
 * "download" type turns the button into a download button whose label follows the app's download
 * state. Download listeners call refresh, which runs bindData again, so the label and the click
 * listeners are rebuilt after every download event.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.launcher.DownloadRequest;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

public class PromotionImageTextView extends BasePromotionView {
    /**
     * Same context as the base class field; it is package-visible because DownloadClickListener
     * sends its click event through it.
     */
    Context viewContext;
    private View contentView;
    /**
     * The last promotion bound, or null until bindData accepts one. Listeners read it to rebind,
     * and DownloadClickListener reads its tid, name and position.
     */
    Promotion promotion;

    public PromotionImageTextView(Context context, String str) {
        super(context, str);
        this.viewContext = context;
        inflateLayout();
    }

    public void inflateLayout() {
        // Inflating with attachToRoot false and then adding the view keeps the inflated root as
        // this layout's only child.
        contentView = LayoutInflater.from(viewContext).inflate(R.layout.detail_promotion_image_text, this, false);
        addView(contentView);
    }


    /**
     * Null and non-Promotion input is ignored and leaves the card as it was. Each accepted call
     * installs fresh click listeners, which is how refresh rebuilds them from the current download
     * state.
     */
    public void bindData(BaseResult base) {
        if (base == null || !(base instanceof Promotion)) {
            return;
        }
        promotion = (Promotion) base;
        reportShow(promotion);
        AsyncImageView promotion_icon = (AsyncImageView) findViewById(R.id.promotion_icon);
        TextView promotion_title = (TextView) findViewById(R.id.promotion_title);
        TextView promotion_subtitle = (TextView) findViewById(R.id.promotion_subtitle);
        Button buttonText = (Button) findViewById(R.id.button_text);
        promotion_icon.setRoundCornerImageUrl(promotion.icon, R.drawable.cover_bg_loading);
        promotion_title.setText(promotion.title);
        promotion_subtitle.setText(promotion.subtitle);
        bindPromotion(promotion, buttonText);
        // For an action link whose type is not "download", bindPromotion leaves the button as the
        // layout or an earlier bind set it, so this forwarding triggers whatever listener is still
        // there.
        contentView.setOnClickListener(new ButtonClickListener(this, buttonText));
        LogUtils.debug("refreshPromotionImageTextView_setData");
    }

    private void bindPromotion(Promotion promotion, Button buttonText) {
        if (promotion != null && !TextUtils.isEmpty(promotion.link)) {
            String link = promotion.link;
            if (link.indexOf("app://promo.example/v4/action") != -1) {// 解析 action 链接参数：type、id、apkurl、jumptype 等
                actionMode = true;
                String type = "";
                String id = "";
                String apkurl = "";
                String jumptype = "";
                String gamename = "";
                String gamepackagename = "";
                String gameIcon = "";
                // Parameters are read from after the first '?'. Without a '?', the button is not
                // changed.
                int getDelimPoint = link.indexOf("?");
                if (getDelimPoint != -1) {
                    String actions = link.substring(getDelimPoint + 1);
                    if (!TextUtils.isEmpty(actions)) {
                        String[] datas = actions.split("&");
                        for (int i = 0; i < datas.length; i++) {
                            // Pairs are split on '&' and then on '='. For example,
                            // "type=download&id=12&jumptype=game" gives type "download", id "12"
                            // and jumptype "game". A repeated key keeps its last value, unknown
                            // keys are skipped, and any text after a second '=' in a value is
                            // dropped.
                            String[] items = datas[i].split("=");
                            try {
                                if ("type".equals(items[0])) {
                                    type = URLDecoder.decode(items[1]);
                                } else if ("id".equals(items[0])) {
                                    id = URLDecoder.decode(items[1]);
                                } else if ("apkurl".equals(items[0])) {
                                    apkurl = URLDecoder.decode(items[1]);
                                } else if ("jumptype".equals(items[0])) {
                                    jumptype = URLDecoder.decode(items[1]);
                                } else if ("gname".equals(items[0])) {
                                    gamename = URLDecoder.decode(items[1]);
                                } else if ("gpackagename".equals(items[0])) {
                                    gamepackagename = URLDecoder.decode(items[1]);
                                } else if ("gicon".equals(items[0])) {
                                    gameIcon = URLDecoder.decode(items[1]);
                                }
                            } catch (Exception e) {
                                // A key with no '=' throws on items[1] and resets that parameter:
                                // id becomes "0" and every other parameter becomes empty.
                                if ("type".equals(items[0])) {
                                    type = "";
                                } else if ("id".equals(items[0])) {
                                    id = "0";
                                } else if ("apkurl".equals(items[0])) {
                                    apkurl = "";
                                } else if ("jumptype".equals(items[0])) {
                                    jumptype = "";
                                } else if ("gname".equals(items[0])) {
                                    gamename = "";
                                } else if ("gpackagename".equals(items[0])) {
                                    gamepackagename = "";
                                } else if ("gicon".equals(items[0])) {
                                    gameIcon = "";
                                }
                            }
                        }
                        // Only the "download" type changes the button; other action types leave it
                        // untouched.
                        if ("download".equals(type)) {
                            AppDetail info = new AppDetail();
                            // For games, the name, icon and package come from the link. Otherwise
                            // the name and icon come from the promotion and no package is set. The
                            // icon is carried in the description field.
                            if ("game".equals(jumptype)) {
                                info.setAppName(gamename);
                                info.setAppId(id);
                                info.setDescription(gameIcon);
                                info.setDownloadUrl(apkurl);
                                info.code = "game";
                                info.extra = gamepackagename;
                            } else {
                                info.setAppName(promotion.name);
                                info.setAppId(id);
                                info.setDescription(promotion.icon);
                                info.setDownloadUrl(apkurl);
                                info.code = "app";
                            }
                            // jumptype becomes the listener's type, so only a "game" jumptype uses
                            // DownloadClickListener's own download path.
                            bindDownloadButton(viewContext, buttonText, info, jumptype);
                        }
                    }
                }

            } else {
                buttonText.setText(promotion.text);
                actionMode = false;
                buttonText.setOnClickListener(new ItemClickListener(this, promotion));
                if (TextUtils.isEmpty(promotion.text)) {
                    // INVISIBLE rather than GONE, so the button keeps its space when the text is
                    // empty.
                    buttonText.setVisibility(View.INVISIBLE);
                } else {
                    buttonText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True after an action link was bound, false after a plain one, and unchanged when the link is
     * empty.
     */
    public boolean actionMode = false;

    /**
     * Cleared at the first registration and never set again, so bindDownloadButton attaches the
     * listener at most once per view.
     */
    private boolean islistenering = true;
    /**
     * One listener shared by every registration this view makes; it holds the view weakly.
     */
    final RefreshDownloadListener downloadListener = new RefreshDownloadListener(this);

    /**
     * The label comes from two lookups by app id: the launcher's download record and the download
     * manager's task. A task at control value 1 shows the loading label, and a task at 0 shows the
     * waiting label. With no task and a record at 3, the label is open if the record's package is
     * installed and install otherwise. For example, no task plus a record at 3 whose package is
     * missing shows install. Anything else keeps the download label.
     */
    private void bindDownloadButton(Context context, Button buttonText, AppDetail info, String jumptype) {
        int downloadStatus = R.string.detail_download;
        DownloadInfo downloadInfo = AppDownloadLauncher.getDownloadInfoBySid(context, info.getAppId());
        DownloadInfo tempDownloadInfo = DownloadManager.getInstance(context).getTask(
                info.getAppId());
        // The listener is only attached for a record whose control value is not 3.
        if (downloadInfo != null && downloadInfo.mControl != 3 && islistenering) {
            islistenering = false;
            DownloadManager.getInstance(viewContext).setDownloadListener(downloadInfo.mId, downloadListener);

        }
        if (tempDownloadInfo != null && tempDownloadInfo.mControl == 1) {
            downloadStatus = R.string.app_detail_loading;
        } else if (tempDownloadInfo != null && tempDownloadInfo.mControl == 0) {
            downloadStatus = R.string.download_status_wait;
        } else if (tempDownloadInfo == null && downloadInfo != null
                && downloadInfo.mControl == 3) {
            if (!TextUtils.isEmpty(downloadInfo.appPackage)
                    && AppDownloadLauncher.isPackageInstalled(context, downloadInfo.appPackage)) {
                downloadStatus = R.string.download_open;
            } else {
                downloadStatus = R.string.download_install;
            }
        }
        buttonText.setText(downloadStatus);
        // In download mode the button is always shown, even if an earlier plain-link bind had
        // hidden it.
        buttonText.setVisibility(View.VISIBLE);
        buttonText.setOnClickListener(new DownloadClickListener(this, context, info, jumptype));
    }

    /**
     * A missing task, or one at control value 1, starts a download through the launcher. Any other
     * task goes through DownloadHelper.check: when that returns true the task resumes at once,
     * otherwise ResumeDownloadListener may resume it from the dialog. Every path attaches
     * downloadListener, so the card keeps refreshing.
     */
    void startDownload(Context context, AppDetail info) {
        DownloadInfo downloadInfo = DownloadManager.getInstance(context).getTask(info.getAppId());
        // 分别是新建分支执行或者续播分支
        if (downloadInfo == null || downloadInfo.mControl == 1) {
            AppDownloadLauncher.startDownload(context, new DownloadRequest().setAppInfo(info).setListener(
                    downloadListener));
        } else if (DownloadHelper.check(context, true, true, new ResumeDownloadListener(this, context, downloadInfo),
                null, true)) {
            DownloadManager.getInstance(context).resumeTask(downloadInfo.mId);
            DownloadManager.getInstance(context).setDownloadListener(downloadInfo.mId, downloadListener);
        }

    }


    /**
     * A null or non-Promotion argument changes nothing because bindData returns early; invalidate
     * only requests a redraw.
     */
    public void refresh(BaseResult base) {
        bindData(base);
        invalidate();
    }


}
