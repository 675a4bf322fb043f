/*
 * Shows a titled vertical list of live programs, each row with an image, start time, name and a
 * status label. bindData stores the module and calls render, which adds the title as child 0, a
 * container with one row per program as child 1, and a divider. It then calls updateData, which
 * fills the title and the rows by index. bindProgramStatus picks each label's text, colors and
 * click handler from ProgramStatus and from reservation records in LiveReserveDao. openLiveDetail
 * opens the detail page and, if a reservation exists, updates its record.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 直播推荐模板
 */
public class LiveRecomTemplate extends BaseView {
    private com.zalnera.android.data.model.page.ChannelModule moduleData;
    /**
     * Reservation store, read for each row's status and updated when a reserved program is opened.
     */
    LiveReserveDao database = null;
    Context context;
    private LayoutInflater inflater;
    private ArrayList<Program> programs;
    private int screenWidth;//屏幕宽度,动态计算时使用

    public LiveRecomTemplate(Context context, String ref) {
        super(context, ref);
        this.context = context;
        database = new LiveReserveDao(context);
        this.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));

        this.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.category_tv_live_recom_padding_t));
        this.setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(this.context);
        // ScreenUtils is given the context cast to Activity, so the view must be built with an
        // Activity context.
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        this.addView(title);
    }

    /**
     * One row is inflated per program present at render time and tagged with its holder. The row
     * count then stays fixed, so a later update with a longer list shows only as many programs as
     * there are rows.
     */
    private void addProgramItems() {
        if (programs != null) {
            LinearLayout liveRecomlayout = new LinearLayout(context);
            liveRecomlayout.setOrientation(LinearLayout.VERTICAL);
            int size = programs.size();
            for (int i = 0; i < size; i++) {
                LiveRecomViewHolder holder = new LiveRecomViewHolder(this);
                View v = inflater.inflate(R.layout.template_live_recom_item, this, false);
                holder.imageView = (AsyncImageView) v.findViewById(R.id.live_tv_image);
                holder.titleView = (TextView) v.findViewById(R.id.live_tv_name);
                holder.subtitleView = (TextView) v.findViewById(R.id.live_subTitle);
                holder.timeView = (TextView) v.findViewById(R.id.play_time);
                holder.infoView = (TextView) v.findViewById(R.id.program_status);
                v.setTag(holder);
                liveRecomlayout.addView(v);
            }
            // The row container becomes child 1, after the title at child 0; bindTitle and
            // updateData find both by these positions.
            this.addView(liveRecomlayout);
        }
    }

    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) this.getChildAt(0);
        if (title != null) {
            title.setData(moduleData);
        }
    }

    /**
     * render only adds views and never removes any; it needs both the program list and the module
     * to be set.
     */
    public void render() {
        if (programs == null || moduleData == null)
            return;

        addTitle();
        addProgramItems();
        addDivider();
    }

    public void bindProgramStatus(View v, Program program) {
        if (v != null) {
            LiveRecomViewHolder holder = (LiveRecomViewHolder) v.getTag();
            TextView infoView = holder.infoView;
            // getProgramStatus returns the label text, and the code is read from the static
            // ProgramStatus.currentStatus immediately afterwards, so these two lines must stay
            // together and in this order.
            String status = ProgramStatus.getProgramStatus(program.getStartText(), program.getEndText(), "yyyy-MM-dd HH:mm");
            int statusCode = ProgramStatus.currentStatus;
            // A reservation is looked up by program id and by the start text with ":00" appended,
            // which turns a yyyy-MM-dd HH:mm value into one with seconds.
            Boolean hasReserved = database.hasReserve(program.getProgramId(), program.getStartText() + ":00");
            //未预订状态但已有预约记录
            if (statusCode == 0 && hasReserved) {
                statusCode = 1;
                status = "已预订";
            }
            // Codes 4 and 5 show a gray label with no listener, and 8 shows an orange label and
            // makes the whole row open playback. Code 0 lets the label make a reservation, and 1
            // lets it cancel one. Any other code leaves the label unchanged.
            switch (statusCode) {
                case 4:
                    infoView.setText(status);
                    infoView.setTextColor(Color.GRAY);
                    infoView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    infoView.setOnClickListener(null);
                    break;
                case 8:
                    infoView.setText(status);
                    infoView.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
                    infoView.setBackgroundColor(context.getResources().getColor(R.color.default_orange_color));
                    infoView.setOnClickListener(null);
                    // Not clickable, so a tap on the label reaches the row and opens playback.
                    infoView.setClickable(false);
                    //点击时打开播放页面
                    v.setOnClickListener(new LiveItemClickListener(this, program));
                    break;
                case 5:
                    infoView.setText(status);
                    infoView.setTextColor(Color.GRAY);
                    infoView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    infoView.setOnClickListener(null);
                    break;
                case 0:
                    infoView.setText(status);
                    infoView.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                    infoView.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                    infoView.setOnClickListener(new LiveReserveClickListener(this, program, infoView, v));
                    break;
                case 1:
                    infoView.setText(status);
                    infoView.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                    infoView.setBackgroundColor(context.getResources().getColor(R.color.default_bule_color));
                    //点击时取消预约
                    infoView.setOnClickListener(new LiveCancelClickListener(this, program, infoView, v));
                    break;
            }
        }
    }

    /**
     * 打开直播详情页
     */
    protected void openLiveDetail(Program program) {
        try {
            ScheduleItem playVideo = new ScheduleItem();
            // The vid is parsed from the program id; any failure here or below is caught by the
            // outer handler, which logs the message.
            playVideo.setVid(ParseUtil.parseInt(program.getProgramId()));
            //播放节目
            String title = program.getName();
            if (!TextUtils.isEmpty(title)) {//添加直播标题字符串截取
                try {
                    // Only the part of the name before the first space becomes the now-playing
                    // text: "Evening News Live" gives "Evening", and a name with no space is used
                    // whole.
                    int index = title.indexOf(" ");
                    if (index > -1) {
                        playVideo.setNowPlay(title.substring(0, index));
                    } else {
                        playVideo.setNowPlay(title);
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
            Intent intent = new Intent(context, LiveDetailActivity.class);

            intent.putExtra("video", playVideo);
            // view_from carries the position field inherited by this view.
            intent.putExtra("view_from", position);
            intent.putExtra("cid", program.getKind());
            context.startActivity(intent);
            // 更新预约记录
            if (database.getReserveId("" + playVideo.getVid(),
                    playVideo.getNowPlayBeginTime()) > (-1)) {
                // When a reservation exists for this vid and begin time (an id above -1), it is
                // updated with the current time in milliseconds and the value 1, and a
                // live_alarm_play event is sent; otherwise nothing is recorded.
                database.updateReserve("" + playVideo.getVid(),
                        playVideo.getNowPlayBeginTime(), new Date().getTime(), 1);
                AccountManager.sendEventNoWarning(context, "live_alarm_play");
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    @Override
    public void bindData(BaseResult mdl) {
        if (mdl == null)
            return;
        moduleData = (ChannelModule) mdl;
        // The items must be an ArrayList; their elements are cast to Program only as the rows are
        // bound.
        programs = (ArrayList) moduleData.items;
        if (programs == null) return;

        moduleId = moduleData.moduleId;
        // render must run before updateData, which fills only the title and rows that already
        // exist.
        render();
        updateData(mdl);
    }

    @Override
    public void updateData(BaseResult mdl) {
        if (mdl == null)
            return;
        moduleData = (ChannelModule) mdl;
        programs = (ArrayList) moduleData.items;
        if (programs == null) return;

        setModuleId(moduleData.moduleId);
        bindTitle();
        // Child 1 is the row container added by addProgramItems; if render never ran it is null,
        // and only the title is bound.
        ViewGroup vg = (ViewGroup) this.getChildAt(1);
        if (vg != null) {
            vg.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 14));
            int size = vg.getChildCount();
            for (int i = 0; i < size; i++) {
                // Rows beyond the number of programs are hidden.
                if (i >= programs.size()) {
                    vg.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }

                Program program = programs.get(i);
                LiveRecomViewHolder holder = (LiveRecomViewHolder) vg.getChildAt(i).getTag();
                // A null program hides its row, just like a row past the end of the list.
                if (program == null) {
                    vg.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }
                vg.getChildAt(i).setVisibility(View.VISIBLE);
                // Only the clock part of the start time is shown: a yyyy-MM-dd HH:mm value is
                // shown as HH:mm.
                String startTime = DateUtils.stringToString(program.getStartText(),
                        "yyyy-MM-dd HH:mm", "HH:mm");
                holder.timeView.setText(startTime);
                String title = program.getName();
                try {
                    // The name is split at its first space, so "Match Final Round" shows "Match"
                    // as the title and "Final Round" as the subtitle. With no space, the subtitle
                    // is not set and keeps its previous text; a null name throws, and the error is
                    // logged.
                    int index = title.indexOf(" ");
                    if (index > -1) {
                        holder.titleView.setText(title.substring(0, index));
                        holder.subtitleView.setText(title.substring(index).trim());
                    } else {
                        holder.titleView.setText(title);
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
                int slotInSetoffset = context.getResources().getDimensionPixelSize(R.dimen.template_slot_image_space);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                // Each image is a third of the screen minus the spacing, at 16:9. With screenWidth
                // 1080 and 12px spacing, width = (1080 - 24) / 3 - 24 = 328 and height = (int)
                // (328 * 0.5625) = 184.
                int width = (screenWidth - slotInSetoffset * 2) / 3 - slotInSetoffset * 2;
                params.width = width;
                params.height = (int) (width * 0.5625);//保持16:9的大小
                // The second argument is a random number from 600 to 999; the third is -1.
                holder.imageView.setFadeInImageUrl(program.getImageUrl(),//图片
                        new Random().nextInt(400) + 600, -1);
                bindProgramStatus(vg.getChildAt(i), program);
            }
        }
    }

}
