/*
 * Hosts a download episode picker inside a panel that has close and download-manager buttons.
 * bind() picks a picker class from the album's card style, wires it to a DownloadCallback and
 * points the broadcast receiver at the picker's adapter. The receiver exists only while the panel
 * is attached: it is registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
 * Each layout pass records the manage button's window position in the static location array, and
 * refreshTaskCount() rereads the downloading count for the badge.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 详情页的下载面板：按剧集样式放一个可勾选的选集列表（数字、文字或短视频），
 * 勾一集加一条下载任务，右上角的下载管理按钮显示正在下载的个数，选中的一集飞向这个按钮。
 */
public class DramaSerialsDownloadView extends LinearLayout {

    /**
     * 飞行动画的终点：下载管理按钮在窗口中的位置。
     */
    static int[] location = new int[2];

    Context context;
    SerialsDownloadManager callback;
    int taskCount;
    TextView downloadCountView;
    /** 下载码流 */
    int selectedFormat;
    ArrayList<PlaybackState> videoList;
    Handler handler = new DownloadHandler(this);

    private LinearLayout container;
    private View manageButton;
    private BaseSerialsDetailView detailView;
    private VoidCallback closeListener;
    private DownloadCompleteReceiver receiver;

    public DramaSerialsDownloadView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.detail_download_layout, this);
        container = (LinearLayout) findViewById(R.id.container);
        downloadCountView = (TextView) findViewById(R.id.download_count);
        manageButton = findViewById(R.id.download_manage);
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownloadListActivity.class);
                intent.putExtra("extra_tab_to_show", 1);
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onTriggered();
                }
            }
        });
        AppUtils.postLayoutToParent(findViewById(R.id.close));
        // 不让点击穿透到下面的详情
        setOnClickListener(null);
        // Starts from the stored player quality, read once when the panel is built.
        selectedFormat = DownloadConfigManager.getPlayerQuality(context);
    }

    /**
     * checkVip 为 true 时，会员专享的剧对非会员先弹出登录/开通会员的提示。
     */
    public void bind(ChannelDetail album, ArrayList<ExtendedVideo> videos, ExtendedVideo current,
                     int lastPageIndex, int lastSelectedIndex, boolean checkVip, VoidCallback closeListener) {
        this.closeListener = closeListener;
        // Returns before touching the picker when album or videos is null, but closeListener has
        // already been replaced, so the close button keeps working with the old picker.
        if (album == null || videos == null) {
            return;
        }
        // Only one picker lives in the container; the previous one is taken out before its
        // replacement is built.
        if (detailView != null) {
            container.removeView(detailView);
        }
        DownloadCallback holder = new DownloadCallback(this, album);
        int style = DetailHelper.getCardStyle(album);
        // Card style 1 gets the number grid, style 4 the short-video list, and any other value the
        // text list.
        if (style == 1) {
            detailView = new NumDramaDownloadView(context, album, videos, current, holder, lastPageIndex, lastSelectedIndex);
        } else if (style == 4) {
            detailView = new ShortDramaDownloadView(context, album, videos, current, holder, lastPageIndex, lastSelectedIndex);
        } else {
            detailView = new TextDramaDownloadView(context, album, videos, current, holder, lastPageIndex, lastSelectedIndex);
        }
        // initSelectionStates runs before the picker is added, so the picker is set up before its
        // first layout.
        detailView.initSelectionStates();
        container.addView(detailView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshTaskCount();

        // receiver is non-null only while the panel is attached; if bind runs before attachment,
        // onAttachedToWindow points the new receiver at the picker instead.
        if (receiver != null) {
            receiver.setTargets(detailView.createAdapter(), detailView, this);
        }

        // 付费信息在后台取，加下载任务时一并交给下载
        if (current != null) {
            // Runs on ThreadPool for the current episode only; no fetch happens when current is
            // null.
            ThreadPool.add(new DetailFetchTask(this, current));
        }
        // The prompt appears only when the caller asks for it, album.vt is "21" and the account is
        // not VIP.
        if (checkVip && "21".equals(album.vt) && !AccountPreferences.isVip(context)) {
            showVipDialog();
        }
    }

    private void showVipDialog() {
        Dialog dialog = new Dialog(context, R.style.detail_dialog);
        dialog.setContentView(R.layout.detail_download_vip_dialog);
        View login = dialog.findViewById(R.id.login);
        // A logged-in user sees no login button; otherwise the button gets a listener that also
        // holds the dialog.
        if (AccountPreferences.getLogin(context)) {
            login.setVisibility(View.GONE);
        } else {
            login.setOnClickListener(new LoginClickListener(this, dialog));
        }
        dialog.findViewById(R.id.vip).setOnClickListener(new VipClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * 重新数正在下载的任务，更新角标。
     */
    void refreshTaskCount() {
        taskCount = DownloadHelper.getDownloadingNum(context);
        // A count of zero makes the badge INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (taskCount > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
            downloadCountView.setText(taskCount + "");
        } else {
            downloadCountView.setVisibility(View.INVISIBLE);
            downloadCountView.setText("");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rewritten on every layout pass; because the field is static, it holds the position from
        // whichever panel laid out last.
        manageButton.getLocationInWindow(location);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second attach from registering a second receiver;
        // onDetachedFromWindow clears the field again.
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
            if (detailView != null) {
                receiver.setTargets(detailView.createAdapter(), detailView, this);
            }
            context.registerReceiver(receiver, new IntentFilter("com.zalnera.androidphone.download.complete"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
