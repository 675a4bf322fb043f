/*
 * Builds and shows the player's pop-up panels (settings, quality choice, a shared list panel,
 * episode list and casting), each as a dialog created on first use, kept in a field and reused on
 * later calls. Each show method follows one pattern: create the dialog if the field is null,
 * return at once if it is already showing, then either build new content or refresh the state of a
 * layout inflated earlier, and show it. The settings and quality panels read their current values
 * from PlayerPreferences, the Activity window, AudioManager and the PlayerBridge, and pass this
 * controller into the listener objects they attach. The album, detail, local, video and download
 * lists share videoListDialog, so only one of them can be up at a time. isAnyPanelShowing and
 * dismissAllPanels let callers query or close the dialogs as a group.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.ad.Ad4kInfo;
import com.zalnera.android.data.ad.Ad4kManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.StreamItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoDLNAWidget;

import java.util.HashMap;
import java.util.List;

/**
 * 管理播放器中的设置、清晰度、列表和投屏等弹出面板。
 */
@SuppressLint("UseSparseArrays")
public class PlayerPanelController {

    /**
     * Used to build views and to read preferences and system services; showPlayerSettings casts it
     * to Activity to read the window brightness, so it must be an Activity whenever that method
     * runs.
     */
    Context context;

    /**
     * Supplied through setPanelCallback and null until that method is called.
     */
    DialogListener panelCallback;

    /**
     * Gives the panels the buffering state, the current quality position and the stream info, and
     * receives the scale mode chosen in settings.
     */
    PlayerBridge playerControl;

    /**设置框*/
    TouchDismissDialog settingsDialog;
    /**清晰度选择框*/
    TouchDismissDialog qualityDialog;
    /**列表框*/
    TouchDismissDialog videoListDialog;
    /**投屏框*/
    TouchDismissDialog dlnaDialog;
    /**分集选择框*/
    TouchDismissDialog episodeListDialog;

    /**
     * Looked up the first time the settings panel opens and reused on later opens.
     */
    AudioManager audioManager;

    /**
     * The four scale-mode buttons of the settings layout; highlightScreenButton walks this array
     * so that every button other than the clicked one is reset to the plain style.
     */
    private int[] screenButtonIds = new int[] {R.id.screen_1, R.id.screen_2, R.id.screen_3, R.id.screen_4};

    /**
     * A single listener instance, built with this controller, is attached to all four screen
     * buttons.
     */
    private View.OnClickListener screenClickListener = new ControlPanelShowListener(this);
    /**
     * Owned by the controller and passed to createAlbumView on every album open, so whatever it
     * holds outlives any single panel.
     */
    private HashMap<Long, String> selectionCache = new HashMap<Long, String>();

    public PlayerPanelController(PlayerBridge playerControl, Context ctx) {
        this.playerControl = playerControl;
        this.context = ctx;
    }

    /**
     * Gives the button whose id matches view the blue text and stroke background and resets the
     * other three to white on transparent. It requires settingsDialog to hold the settings layout
     * already, since the buttons are looked up in it.
     */
    void highlightScreenButton(View view, boolean setPreference) {
        TextView selectedView;
        for (int i = 0; i < screenButtonIds.length; i++) {
            if (view.getId() != screenButtonIds[i]) {
                selectedView = (TextView) settingsDialog.findViewById(screenButtonIds[i]);
                selectedView.setTextColor(Color.WHITE);
                selectedView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                selectedView = (TextView) settingsDialog.findViewById(screenButtonIds[i]);
                selectedView.setTextColor(0xff00adef);
                selectedView.setBackgroundResource(R.drawable.round_blue_stroke);
            }
        }

        // Maps the button to a scale mode: screen_1 gives 3, screen_2 gives 0, screen_3 gives 1,
        // screen_4 gives 2, and a view with any other id leaves the mode at 0.
        int volume = 0;
        if (view.getId() == R.id.screen_1) {
            volume = 3;
        } else if (view.getId() == R.id.screen_2) {
            volume = 0;
        } else if (view.getId() == R.id.screen_3) {
            volume = 1;
        } else if (view.getId() == R.id.screen_4) {
            volume = 2;
        }
        // Only with setPreference true is the mode stored and passed to playerControl.setVolume;
        // showPlayerSettings passes false so that opening the panel restores the highlight without
        // writing the preference or calling the player.
        if (setPreference) {
            PlayerPreferences.setVideoScaleMode(context, volume);
            playerControl.setVolume(volume);
        }
    }

    private void initVideoListDialog() {
        // The dialog is created without content; each list method sets its own content before
        // showing it.
        videoListDialog = new TouchDismissDialog(this, context);
    }

    /**
     * Uses its own dialog rather than the shared list dialog, and builds a new ListView and
     * adapter on every open. Item clicks go through ItemSelectClickListener, which wraps the
     * caller's listener.
     */
    public void showEpisodeList(View.OnClickListener onClickListener, List<Commentator> data, long selectedVid) {
        if (episodeListDialog == null) {
            episodeListDialog = new TouchDismissDialog(this, context);
        } else if (episodeListDialog.isShowing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        ListView episodeList = new ListView(context);
        // A zero colour for cache hint, selector and divider makes the list background, press
        // highlight and divider line invisible, so the divider height below only adds empty space
        // between rows.
        episodeList.setCacheColorHint(0);
        episodeList.setSelector(new ColorDrawable(0));
        episodeList.setDivider(new ColorDrawable(0));
        episodeList.setVerticalScrollBarEnabled(false);
        // 30 dp converted to pixels with the screen density; at density 2.0 the gap is 60 px.
        episodeList.setDividerHeight((int) (30 * context.getResources().getDisplayMetrics().density));
        TextItemAdapter listAdapter = new TextItemAdapter(context, data, selectedVid);
        episodeList.setAdapter(listAdapter);
        episodeList.setOnItemClickListener(new ItemSelectClickListener(this, onClickListener));

        // Fixed width of 200 dp (400 px at density 2.0) with the height wrapping the rows, centred
        // by the layout's gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (200 * context.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(episodeList, params);
        episodeListDialog.setContentView(layout);
        episodeListDialog.show();
    }

    /**
     * A null channelDetail returns before the shared dialog is created or checked.
     */
    public void showVideoSelector(ChannelDetail channelDetail, boolean isOlympic, long selectedVid, AdapterView.OnItemClickListener itemClickListener) {
        if (channelDetail == null) {
            return;
        }

        // videoListDialog is shared by every list panel; whichever method creates it first builds
        // it, and later calls reuse that same instance.
        if (videoListDialog == null) {
            initVideoListDialog();
        } else if (videoListDialog.isShowing()) {
            return;
        }

        // Set on every album open: with isOlympic true, touch-dismiss is switched off. The value
        // stays on the shared dialog for the other list panels, since only this method sets it.
        videoListDialog.setTouchDismissable(!isOlympic);

        VideoSelector selector = new VideoSelector();
        View tview = selector.createAlbumView(channelDetail, context, selectedVid, isOlympic, selectionCache, itemClickListener, videoListDialog);
        // With no view from the selector the dialog is not shown and keeps whatever content it
        // held before.
        if (tview != null) {
            videoListDialog.setContentView(tview);
            videoListDialog.show();
        }
    }

    /**
     * The item is cast to LiveParade, so a ScheduleItem of any other type throws
     * ClassCastException. The dialog is shown even when createListView returns null, in which case
     * it keeps the content it held before.
     */
    public void showDetailPanel(ScheduleItem item, String scheduleId) {
        if (videoListDialog == null) {
            videoListDialog = new TouchDismissDialog(this, context);
        } else if (videoListDialog.isShowing()) {
            return;
        }
        LiveBookingController controller = new LiveBookingController((LiveParade) item, context, scheduleId);
        View contentView = controller.createListView();
        if (contentView != null) {
            videoListDialog.setContentView(contentView);
        }
        videoListDialog.show();
    }

    public void showLocalPlayList(ChannelVideoView$LocalPlayItem info, AdapterView.OnItemClickListener itemClickListener) {
        // Both the item and its cursor are required; if either is missing, nothing is created or
        // shown.
        if (info == null || info.getCursor() == null) {
            return;
        }
        if (videoListDialog == null) {
            videoListDialog = new TouchDismissDialog(this, context);
        } else if (videoListDialog.isShowing()) {
            return;
        }

        VideoSelector selector = new VideoSelector();
        View tview = selector.createLocalPlayView(context, info, itemClickListener);
        if (tview != null) {
            videoListDialog.setContentView(tview);
            videoListDialog.show();
        }
    }

    /**
     * Inflates the settings layout only on first creation; every open then refreshes the danmu,
     * brightness, volume, opacity and scale-mode controls from current state and attaches new
     * listeners. The caller's listener goes to VolumeListener together with the stream maximum.
     */
    public void showPlayerSettings(PercentCallback onVolumeChangedListener) {
        if (settingsDialog == null) {
            settingsDialog = new DialogOutsideTouchDismisser(this, context);
            settingsDialog.setContentView(R.layout.player_settings);
        } else if (settingsDialog.isShowing()) {
            return;
        }
        // While the player buffers, the danmu mode and opacity rows are hidden. When it is not
        // buffering, only the mode row is made visible again, so an opacity row hidden on an
        // earlier open stays hidden.
        if (!playerControl.isBuffering()) {
            settingsDialog.findViewById(R.id.danmu_mode).setVisibility(View.VISIBLE);
        } else {
            settingsDialog.findViewById(R.id.danmu_mode).setVisibility(View.GONE);
            settingsDialog.findViewById(R.id.danmu_opacity).setVisibility(View.GONE);
        }

        final TextView screenFull = (TextView) settingsDialog.findViewById(R.id.danmu_full_screen);
        final TextView screenHalf = (TextView) settingsDialog.findViewById(R.id.danmu_top_screen);
        final TextView rectWith = (TextView) settingsDialog.findViewById(R.id.danmu_overlap_yes);
        final TextView rectWithOut = (TextView) settingsDialog.findViewById(R.id.danmu_overlap_no);

        // A position of 0 highlights the full-screen button; any other value highlights the
        // top-half button.
        int screenMode = PlayerPreferences.getDanmuPosition(context);
        boolean directApplyDensity = PlayerPreferences.isDanmuOverlap(context);
        // Exactly one of each pair is highlighted: overlap true highlights the "yes" button with
        // the style2 on icon, false highlights the "no" button with the style1 on icon.
        if (directApplyDensity) {
            rectWith.setTextColor(0xff00adef);
            rectWith.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_on, 0, 0);

            rectWithOut.setTextColor(Color.WHITE);
            rectWithOut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_off, 0, 0);
        } else {
            rectWithOut.setTextColor(0xff00adef);
            rectWithOut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_on, 0, 0);

            rectWith.setTextColor(Color.WHITE);
            rectWith.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_off, 0, 0);
        }

        if (screenMode == 0) {
            screenFull.setTextColor(0xff00adef);
            screenFull.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_on, 0, 0);

            screenHalf.setTextColor(Color.WHITE);
            screenHalf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_off, 0, 0);
        } else {
            screenHalf.setTextColor(0xff00adef);
            screenHalf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_on, 0, 0);

            screenFull.setTextColor(Color.WHITE);
            screenFull.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_off, 0, 0);
        }

        // Each listener gets both buttons of its pair so it can work on the two together.
        screenFull.setOnClickListener(new DanmuFullOnClickListener(this, screenFull, screenHalf));
        screenHalf.setOnClickListener(new DanmuHalfOnClickListener(this, screenHalf, screenFull));
        rectWith.setOnClickListener(new DanmuStyle2OnClickListener(this, rectWith, rectWithOut));
        rectWithOut.setOnClickListener(new DanmuStyle1OnClickListener(this, rectWith, rectWithOut));

        int brightness = -1;
        SeekBar lightSeekbar;
        lightSeekbar = (SeekBar) settingsDialog.findViewById(R.id.light_seekbar);
        lightSeekbar.setMax(255);
        // A window brightness of 0 to 1 is the window's own value and is scaled to the 0–255 bar
        // (0.5 gives 127), and the dialog window is given the same value. A negative value means
        // the window sets none, so the system setting is read instead.
        WindowManager.LayoutParams wlp = ((Activity) context).getWindow().getAttributes();
        if (wlp.screenBrightness >= 0) {
            brightness = (int) (wlp.screenBrightness * 255);
            settingsDialog.getWindow().getAttributes().screenBrightness = wlp.screenBrightness;
        } else {
            try {
                brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception ignore) {
            }
        }

        // If the system read failed, brightness stays -1 and the bar's progress is left as it was.
        if (brightness >= 0) {
            lightSeekbar.setProgress(brightness);
        }
        lightSeekbar.setOnSeekBarChangeListener(new BrightnessListener(this));

        // 初始化音量条
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The volume bar uses the music stream's own scale: a maximum of 15 and a current volume
        // of 7 give a 0–15 bar set at 7.
        int MaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int CurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar voiceSeekbar = (SeekBar) settingsDialog.findViewById(R.id.voice_seekbar);

        voiceSeekbar.setMax(MaxVolume);
        voiceSeekbar.setProgress(CurrentVolume);
        voiceSeekbar.setOnSeekBarChangeListener(new VolumeListener(this, onVolumeChangedListener, MaxVolume));

        // 弹幕透明度
        int value = PlayerPreferences.getDanmuOpacity(context);
        SeekBar danmuSeekbar = (SeekBar) settingsDialog.findViewById(R.id.danmu_seekbar);
        // The opacity bar runs from 0 to 230 and starts at the stored value.
        danmuSeekbar.setMax(230);
        danmuSeekbar.setProgress(value);
        danmuSeekbar.setOnSeekBarChangeListener(new SeekListener(this));

        // The stored scale mode is turned back into a button by the reverse of the mapping in
        // highlightScreenButton: 3 to screen_1, 0 to screen_2, 1 to screen_3, 2 to screen_4.
        int windowMode = PlayerPreferences.getVideoScaleMode(context);
        int screenButtonId = -1;

        if (windowMode == 3) {
            screenButtonId = R.id.screen_1;
        } else if (windowMode == 0) {
            screenButtonId = R.id.screen_2;
        } else if (windowMode == 1) {
            screenButtonId = R.id.screen_3;
        } else if (windowMode == 2) {
            screenButtonId = R.id.screen_4;
        }
        // Any other stored mode leaves the id at -1 and falls back to screen_2, the button for
        // mode 0.
        if (screenButtonId <= 0) {
            screenButtonId = R.id.screen_2;
        }
        highlightScreenButton(settingsDialog.findViewById(screenButtonId), false);
        settingsDialog.findViewById(R.id.screen_1).setOnClickListener(screenClickListener);
        settingsDialog.findViewById(R.id.screen_2).setOnClickListener(screenClickListener);
        settingsDialog.findViewById(R.id.screen_3).setOnClickListener(screenClickListener);
        settingsDialog.findViewById(R.id.screen_4).setOnClickListener(screenClickListener);

        settingsDialog.setCanceledOnTouchOutside(true);
        settingsDialog.show();
    }

    public void setPanelCallback(DialogListener panelCallback) {
        this.panelCallback = panelCallback;
    }

    /**
     * Inflates the casting layout again on every open, so the VideoDLNAWidget is new each time and
     * initViews must run before the selected device is set from mdtOrEpgId.
     */
    public void showDlnaPanel(final String mdtOrEpgId, final long videoMenuId, final View.OnClickListener dlnaClickListener) {
        if (dlnaDialog == null) {
            dlnaDialog = new TouchDismissDialog(this, context);
        } else if (dlnaDialog.isShowing()) {
            return;
        }
        int layoutId = R.layout.player_dlna_view;
        dlnaDialog.setContentView(layoutId);
        VideoDLNAWidget dlnaWidget = (VideoDLNAWidget) dlnaDialog.findViewById(R.id.dlna_root);
        dlnaWidget.initViews();
        String mdtid = mdtOrEpgId;
        dlnaWidget.setSelectedDevice(mdtid);
        // The click wrapper receives the widget and the caller's listener.
        dlnaWidget.setOnItemClickListener(new DlnaRendererClickListener(this, dlnaWidget, dlnaClickListener));
        dlnaDialog.show();
    }

    public void showVideoListPanel(List<Video> data, long selectedVid, AdapterView.OnItemClickListener itemClickListener) {
        // Null or empty data returns before the shared dialog is created or checked.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (videoListDialog == null) {
            initVideoListDialog();
        } else if (videoListDialog.isShowing()) {
            return;
        }

        VideoSelector selector = new VideoSelector();
        View tview = selector.createVideoListView(context, data, selectedVid, itemClickListener, videoListDialog);
        if (tview != null) {
            videoListDialog.setContentView(tview);
            videoListDialog.show();
        }
    }

    public void showDownloadList(List<DownloadInfo> downloadList, DownloadInfo info, AdapterView.OnItemClickListener itemClickListener) {
        // Only a null list returns early; an empty list still opens the panel with index 0.
        if (downloadList == null) {
            return;
        }
        if (videoListDialog == null) {
            videoListDialog = new TouchDismissDialog(this, context);
        } else if (videoListDialog.isShowing()) {
            return;
        }

        // The index defaults to 0 when info or its file name is null or nothing matches. The loop
        // does not stop at a match, so with repeated names the last one wins: names [a, b, a] with
        // info a give 2. Entries with a null name just fail equals, since equals is called on
        // info's name.
        int selectedIndex = 0;
        if (info != null && info.mFileName != null) {
            for (int i = 0; i < downloadList.size(); i++) {
                if (info.mFileName.equals(downloadList.get(i).mFileName)) {
                    selectedIndex = i;
                }
            }
        }

        VideoSelector selector = new VideoSelector();
        View tview = selector.createDownloadView(context, downloadList, selectedIndex, itemClickListener);
        if (tview != null) {
            videoListDialog.setContentView(tview);
            videoListDialog.show();
        }
    }

    public boolean isAnyPanelShowing() {
        // True if the settings, quality, shared list or casting dialog exists and is showing; the
        // episode dialog is not part of this check.
        return (settingsDialog != null && settingsDialog.isShowing())
                || (qualityDialog != null && qualityDialog.isShowing())
                || (videoListDialog != null && videoListDialog.isShowing())
                || (dlnaDialog != null && dlnaDialog.isShowing());
    }

    public void dismissAllPanels() {
        // Null fields are skipped, so this can run before any panel was ever opened; the episode
        // dialog is closed here as well.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (videoListDialog != null && videoListDialog.isShowing()) {
            videoListDialog.dismiss();
        }
        if (dlnaDialog != null && dlnaDialog.isShowing()) {
            dlnaDialog.dismiss();
        }
        if (episodeListDialog != null && episodeListDialog.isShowing()) {
            episodeListDialog.dismiss();
        }
    }

    public void showQualityPanel() {
        // With no stream info from the bridge, nothing is created or shown. The layout is inflated
        // once, and each open then updates the visibility, highlight and tag of the four quality
        // buttons.
        PlayInfo2 info = playerControl.getDlnaInfo();
        if (info == null) {
            return;
        }
        if (qualityDialog == null) {
            qualityDialog = new ShareDialogTouchDismisser(this, context);
            qualityDialog.setContentView(R.layout.player_quality_select);
        } else if (qualityDialog.isShowing()) {
            return;
        }
        // The slots hold types 0 to 3 in order. When type 0 has no program item but type 5 has
        // one, 5 takes the first slot, so the ft_0 button stands for type 5: a stream with types
        // 5, 1 and 2 gives {5, 1, 2, 3}.
        int[] fts = new int[]{0, 1, 2, 3};
        if (info.findProgramItem(0) == null && info.findProgramItem(5) != null) {
            fts = new int[]{5, 1, 2, 3};
        }

        int ft;

        final TextView ft0 = (TextView) qualityDialog.findViewById(R.id.ft_0);
        final TextView ft1 = (TextView) qualityDialog.findViewById(R.id.ft_1);
        final TextView ft2 = (TextView) qualityDialog.findViewById(R.id.ft_2);
        final TextView ft3 = (TextView) qualityDialog.findViewById(R.id.ft_3);

        // The bridge position is compared with each slot's type to choose the highlighted button;
        // if it matches none, every button is drawn plain.
        final int defaultFT = playerControl.getPosition();
        StreamItem item;
        for (int i = 0, size = fts.length; i < size; i++) {
            ft = fts[i];
            item = info.getBitrateItem(ft);
            // Each branch hides a button's row when getBitrateItem returns null for its type,
            // highlights the button when its type equals the position, and tags it with the type
            // as an Integer.
            if (ft == 0 || ft == 5) {
                if (item == null) {
                    qualityDialog.findViewById(R.id.ft_0layout).setVisibility(View.GONE);
                } else {
                    qualityDialog.findViewById(R.id.ft_0layout).setVisibility(View.VISIBLE);
                }
                if (defaultFT == ft) {
                    ft0.setTextColor(0xff00adef);
                    ft0.setBackgroundResource(R.drawable.round_blue_stroke);
                } else {
                    ft0.setTextColor(Color.WHITE);
                    ft0.setBackgroundColor(Color.TRANSPARENT);
                }

                ft0.setTag(Integer.valueOf(ft));
            }else if (ft == 1) {
                if (item == null) {
                    qualityDialog.findViewById(R.id.ft_1layout).setVisibility(View.GONE);
                } else {
                    qualityDialog.findViewById(R.id.ft_1layout).setVisibility(View.VISIBLE);
                }
                if (defaultFT == ft) {
                    ft1.setTextColor(0xff00adef);
                    ft1.setBackgroundResource(R.drawable.round_blue_stroke);
                } else {
                    ft1.setTextColor(Color.WHITE);
                    ft1.setBackgroundColor(Color.TRANSPARENT);
                }

                ft1.setTag(Integer.valueOf(ft));
            } else if (ft == 2) {
                if (item == null) {
                    qualityDialog.findViewById(R.id.ft_2layout).setVisibility(View.GONE);
                } else {
                    qualityDialog.findViewById(R.id.ft_2layout).setVisibility(View.VISIBLE);
                }
                if (defaultFT == ft) {
                    ft2.setTextColor(0xff00adef);
                    ft2.setBackgroundResource(R.drawable.round_blue_stroke);
                } else {
                    ft2.setTextColor(Color.WHITE);
                    ft2.setBackgroundColor(Color.TRANSPARENT);
                }

                ft2.setTag(Integer.valueOf(ft));
            } else if (ft == 3) {
                // The type-3 row also controls the ft_4 row. With no type-3 item both rows are
                // hidden; with one, ft_4 shows only when Ad4kManager returns info, filling in its
                // title and image and starting with its ad view hidden.
                if (item == null) {
                    qualityDialog.findViewById(R.id.ft_3layout).setVisibility(View.GONE);
                    qualityDialog.findViewById(R.id.ft_4layout).setVisibility(View.GONE);
                } else {
                    Ad4kInfo ad4kInfo = Ad4kManager.getAd4kInfo(context);
                    qualityDialog.findViewById(R.id.ft_3layout).setVisibility(View.VISIBLE);
                    final View ft4layout = qualityDialog.findViewById(R.id.ft_4layout);
                    if (ad4kInfo != null) {
                        ft4layout.setVisibility(View.VISIBLE);
                        ft4layout.findViewById(R.id.ft_4).setOnClickListener(new AdToggleClickListener(this));
                        View adv4K = ft4layout.findViewById(R.id.ft_4_ad);
                        adv4K.setVisibility(View.GONE);
                        adv4K.setOnClickListener(new CategoryClickListener(this, ad4kInfo));
                        ((TextView) qualityDialog.findViewById(R.id.ft_4_text)).setText(ad4kInfo.title);
                        ((AsyncImageView) qualityDialog.findViewById(R.id.ft_4_img)).setImageUrl(ad4kInfo.imageUrl);
                    } else {
                        ft4layout.setVisibility(View.GONE);
                    }
                }
                if (defaultFT == ft) {
                    ft3.setTextColor(0xff00adef);
                    ft3.setBackgroundResource(R.drawable.round_blue_stroke);
                } else {
                    ft3.setTextColor(Color.WHITE);
                    ft3.setBackgroundColor(Color.TRANSPARENT);
                }
                ft3.setTag(Integer.valueOf(ft));
            }
        }
        // The VIP row is set INVISIBLE rather than GONE, so it is hidden but still takes its space
        // in the layout.
        qualityDialog.findViewById(R.id.vip_layout).setVisibility(View.INVISIBLE);
        // One listener built with the stream info is attached to all four quality buttons.
        VipCheckClickListener clickListener = new VipCheckClickListener(this, info);
        ft0.setOnClickListener(clickListener);
        ft1.setOnClickListener(clickListener);
        ft2.setOnClickListener(clickListener);
        ft3.setOnClickListener(clickListener);

        qualityDialog.show();
    }
}
