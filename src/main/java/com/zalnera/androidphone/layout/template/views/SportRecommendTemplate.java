/*
 * Builds and refreshes a single sport-match card from a channel module. bindData casts the result
 * to ChannelModule and keeps it and its item list in fields. It then calls inflateView, which
 * appends a card layout and a divider and stores a CardViewHolder as the card's tag. Last,
 * updateData binds only the first list item to child 0. bindItemView calls
 * ProgramStatus.getProgramStatus and then switches on the static ProgramStatus.currentStatus to
 * pick the visible parts, colours and click listener for each match state. fromLiveDetail converts
 * a MatchSchedule into a BannerItem that carries a native player link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.utils.DateUtils2;

import java.util.ArrayList;

/**
 * 体育赛事推荐（赛程模块）
 */
public class SportRecommendTemplate extends BaseView {
    /**
     * Last ChannelModule passed to bindData or updateData; both methods overwrite it before they
     * check the item list.
     */
    private ChannelModule module;
    /**
     * Unchecked cast of module.dataList; only element 0 is ever bound to the card.
     */
    private ArrayList<BannerItem> moduleItems;
    public SportRecommendTemplate(Context context, String path) {
        super(context, path);
        // Vertical, so the card and the divider that inflateView appends stack one above the
        // other.
        this.setOrientation(LinearLayout.VERTICAL);
    }
    
    /**
     * Returns null for a null schedule. Otherwise the title falls back to reserveTitle when
     * title is empty. Scores and times are turned into strings with + "", so each one ends up
     * as the text of whatever value the schedule holds.
     */
    public static BannerItem fromLiveDetail(MatchSchedule item) {
        BannerItem schedule = null;
        if (item == null) {
        } else {
            schedule = new BannerItem();
            schedule.title = item.title;
            if (TextUtils.isEmpty(schedule.title)) {
                schedule.title = item.reserveTitle;
            }
            if (item.hostInfo != null) {
                schedule.hostName = item.hostInfo.name;
                schedule.hostIcon = item.hostInfo.icon;
            }
            if (item.guestInfo != null) {
                schedule.guestName = item.guestInfo.name;
                schedule.guestIcon = item.guestInfo.icon;
            }
            // If a score or time field is an object reference holding null, the concatenation
            // yields the non-empty text "null", which gets past the empty checks in bindItemView.
            schedule.hostScore = item.hostScore + "";
            schedule.guestScore = item.guestScore + "";
            // bindItemView and formatDateTime read these strings back with ParseUtil.parseLong,
            // passing 0L as the fallback.
            schedule.startTime = item.startTime + "";
            schedule.endTime = item.endTime + "";
            // A false value makes bindItemView hide the children of the whole template instead of
            // filling the card.
            schedule.valid = item.valid;
            // 跳转参数
            schedule.linkType = "native";
            // Built from item.id, so the link is never empty and states 0, 4 and 8 always attach a
            // click listener to cards made here.
            schedule.link = "app://player.videoapp.example/v4/player/halfscreen" + "?type=live&csid=" + item.id + "&activity=sports";
        }
        return schedule;
    }
    /**
     * 按赛事状态绑定卡片视图
     */
    private void bindItemView(View convertView, BannerItem item) {
        // A null view can occur when updateData runs before any card has been inflated; in that
        // case nothing is changed.
        if (convertView == null || item == null) {
            return;
        }
        if (!item.valid) { // 此条赛事已失效，隐藏所有子view
            // Loops over every direct child of this template, not only convertView, so the divider
            // added by inflateView is hidden as well.
            int totalCount = getChildCount();
            for (int i = 0; i < totalCount; i++) {
                View view = getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            return;
        }
        // The holder is the tag set by inflateView; a view without one gets no text, images or
        // listener.
        CardViewHolder holder = (CardViewHolder) convertView.getTag();
        if (holder != null) {
            holder.titleView.setText(item.title);
            // With an empty startTime the time view keeps whatever text it already had, and the
            // same holds for the icons below when their URLs are empty.
            if (!TextUtils.isEmpty(item.startTime)) {
                holder.timeView.setText(DateUtils2.formatDate(ParseUtil.parseLong(item.startTime, 0L),
                        "HH:mm"));
            }
            holder.hostNameView.setText(item.hostName);
            holder.guestNameView.setText(item.guestName);
            if (!TextUtils.isEmpty(item.hostIcon)) {
                holder.hostIconView.setImageUrl(item.hostIcon);
            }
            if (!TextUtils.isEmpty(item.guestIcon)) {
                holder.guestIconView.setImageUrl(item.guestIcon);
            }
            // 比赛状态处理
            String matchStatusInfo = ProgramStatus.getProgramStatus(
                    formatDateTime(item.startTime), formatDateTime(item.endTime),
                    "yyyy-MM-dd HH:mm:ss");
            // Only codes 0, 4, 8 and 5 are handled; any other value leaves the previous
            // visibility, text and click listener in place.
            switch (ProgramStatus.currentStatus) {
                // Not started: status text in the finish colour plus the not-started icon, with no
                // score row, no fallback text and no win markers.
                case 0:
                    String statusText = context.getResources()
                            .getString(R.string.sport_recommend_live_unstart);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setTextColor(context.getResources()
                            .getColor(R.color.template_sport_recommend_status_finish));
                    holder.statusView.setText(statusText);
                    holder.unstartIconView.setVisibility(View.VISIBLE);
                    holder.scoreLayout.setVisibility(View.GONE);
                    holder.noScoreStatusView.setVisibility(View.GONE);
                    // 未开始时不显示胜利标识
                    holder.hostWinView.setVisibility(View.GONE);
                    holder.guestWinView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.link)) {
                        convertView.setOnClickListener(new SportRecommendClickListener(
                                this, item));
                    }
                    break;
                // Finished: the status text is reused either above the score row or, when a score
                // is missing, in the fallback view.
                case 4:
                    statusText = context.getResources().getString(
                            R.string.sport_recommend_live_finish);
                    holder.statusView.setTextColor(context.getResources()
                            .getColor(R.color.template_sport_recommend_status_finish));
                    holder.statusView.setText(statusText);
                    holder.unstartIconView.setVisibility(View.GONE);
                    // statusView becomes INVISIBLE rather than GONE, so it keeps its space while
                    // the text moves to noScoreStatusView.
                    if (TextUtils.isEmpty(item.hostScore) || TextUtils.isEmpty(item.guestScore)) {// 没有比分投放
                        holder.statusView.setVisibility(View.INVISIBLE);
                        holder.scoreLayout.setVisibility(View.GONE);
                        holder.noScoreStatusView.setVisibility(View.VISIBLE);
                        holder.noScoreStatusView.setText(statusText);
                        holder.noScoreStatusView.setTextColor(context.getResources()
                                .getColor(R.color.template_sport_recommend_status_finish));
                        holder.hostWinView.setVisibility(View.GONE);
                        holder.guestWinView.setVisibility(View.GONE);
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.scoreLayout.setVisibility(View.VISIBLE);
                        holder.hostScoreView.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                        holder.guestScoreView.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                        holder.scoreLineView.setBackgroundColor(context.getResources()
                                .getColor(R.color.template_sport_recommend_finish_bg));
                        holder.hostScoreView.setText(item.hostScore);
                        holder.guestScoreView.setText(item.guestScore);
                        // 比分对比判断胜利方
                        if (ParseUtil.parseInt(item.hostScore) > ParseUtil.parseInt(item.guestScore)) {
                            holder.hostWinView.setVisibility(View.VISIBLE);
                            holder.guestWinView.setVisibility(View.GONE);
                        } else if (ParseUtil.parseInt(item.hostScore) < ParseUtil
                                .parseInt(item.guestScore)) {
                            holder.hostWinView.setVisibility(View.GONE);
                            holder.guestWinView.setVisibility(View.VISIBLE);
                        } else {// 不显示
                            holder.hostWinView.setVisibility(View.GONE);
                            holder.guestWinView.setVisibility(View.GONE);
                        }
                    }
                    // Each state attaches its own listener class: click for not started, play for
                    // finished, detail for live.
                    if (!TextUtils.isEmpty(item.link)) {
                        convertView.setOnClickListener(new SportRecommendPlayListener(
                                this, item));
                    }
                    break;
                // Live: orange status text, and win markers are always hidden because the result
                // is not final.
                case 8:
                    statusText = context.getResources()
                            .getString(R.string.sport_recommend_live_playing);
                    holder.statusView.setTextColor(context.getResources()
                            .getColor(R.color.default_orange_color));
                    holder.statusView.setText(statusText);
                    holder.unstartIconView.setVisibility(View.GONE);
                    holder.hostWinView.setVisibility(View.GONE);
                    holder.guestWinView.setVisibility(View.GONE);
                    // Same missing-score fallback as the finished case, but in the orange live
                    // colour.
                    if (TextUtils.isEmpty(item.hostScore) || TextUtils.isEmpty(item.guestScore)) {// 没有比分投放
                        holder.statusView.setVisibility(View.INVISIBLE);
                        holder.scoreLayout.setVisibility(View.GONE);
                        holder.noScoreStatusView.setVisibility(View.VISIBLE);
                        holder.noScoreStatusView.setText(statusText);
                        holder.noScoreStatusView.setTextColor(context.getResources()
                                .getColor(R.color.default_orange_color));
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.scoreLayout.setVisibility(View.VISIBLE);
                        holder.hostScoreView.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                        holder.guestScoreView.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                        holder.scoreLineView.setBackgroundColor(context.getResources()
                                .getColor(R.color.template_sport_recommend_live_bg));
                        holder.hostScoreView.setText(item.hostScore);
                        holder.guestScoreView.setText(item.guestScore);
                    }
                    if (!TextUtils.isEmpty(item.link)) {
                        convertView.setOnClickListener(new SportRecommendDetailListener(
                                this, item));
                    }
                    break;
                // This is the only case that shows the string returned by getProgramStatus instead
                // of a resource string.
                case 5:
                    holder.statusView.setVisibility(View.INVISIBLE);
                    holder.scoreLayout.setVisibility(View.GONE);
                    holder.unstartIconView.setVisibility(View.GONE);
                    holder.hostWinView.setVisibility(View.GONE);
                    holder.guestWinView.setVisibility(View.GONE);
                    holder.noScoreStatusView.setVisibility(View.VISIBLE);
                    holder.noScoreStatusView.setText(matchStatusInfo);
                    holder.noScoreStatusView.setTextColor(context.getResources()
                            .getColor(R.color.template_sport_recommend_status_finish));
                    // 不可点击
                    convertView.setOnClickListener(null);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Turns a millisecond string into "yyyy-MM-dd HH:mm:ss" text; an empty input gives "", and
     * text that does not parse goes through the 0L fallback.
     */
    private String formatDateTime(String timeInMillis) {
        return (TextUtils.isEmpty(timeInMillis) ? "" : DateUtils2.formatDate(
                ParseUtil.parseLong(timeInMillis, 0L), "yyyy-MM-dd HH:mm:ss"));
    }
    /**
     * Needs module and moduleItems already set, as bindData does. Each call appends another card
     * and divider, but updateData binds only child 0.
     */
    public void inflateView() {
        if (module == null || moduleItems == null || moduleItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        // 增加新view
        View childView = View.inflate(context, R.layout.template_sport_recommend, null);
        // 装载holder
        CardViewHolder holder = new CardViewHolder();
        holder.titleView = (TextView) childView.findViewById(R.id.tv_live_title);
        holder.timeView = (TextView) childView.findViewById(R.id.tv_live_time);
        holder.statusView = (TextView) childView.findViewById(R.id.tv_live_status);
        holder.timeView = (TextView) childView.findViewById(R.id.tv_live_time);
        holder.hostNameView = (TextView) childView.findViewById(R.id.tv_host_name);
        holder.guestNameView = (TextView) childView.findViewById(R.id.tv_guest_name);
        holder.hostIconView = (AsyncImageView) childView.findViewById(R.id.iv_host_icon);
        holder.guestIconView = (AsyncImageView) childView.findViewById(R.id.iv_guest_icon);
        holder.hostScoreView = (TextView) childView.findViewById(R.id.tv_host_score);
        holder.guestScoreView = (TextView) childView.findViewById(R.id.tv_guest_score);
        holder.hostWinView = childView.findViewById(R.id.tv_host_win);
        holder.guestWinView = childView.findViewById(R.id.tv_guest_win);
        holder.scoreLineView = childView.findViewById(R.id.score_line);
        holder.scoreLayout = childView.findViewById(R.id.rl_score);
        holder.unstartIconView = (ImageView) childView.findViewById(R.id.iv_live_unstart);
        holder.noScoreStatusView = (TextView) childView.findViewById(R.id.tv_live_noscore_status);
        // bindItemView reads the holder back from this tag instead of repeating the findViewById
        // lookups.
        childView.setTag(holder);
        addView(childView);
        addDivider();
    }
    @Override
    public void bindData(BaseResult obj) {
        // A null result is logged and ignored, and the stored module is left unchanged.
        if (obj == null) {
            LogUtils.error("module data is null");
            return;
        }
        // Throws ClassCastException if the result is not a ChannelModule.
        module = (ChannelModule) obj;
        moduleItems = (ArrayList<BannerItem>) module.dataList;
        if (moduleItems == null || moduleItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        // Assigns the inherited field directly; updateData sets it again through setModuleId.
        moduleId = module.id;
        // Inflating first means child 0 exists when updateData binds it.
        inflateView();
        updateData(module);
    }
    @Override
    public void updateData(BaseResult obj) {
        // The cast comes before the null check, so a null argument also clears the stored module.
        module = (ChannelModule) obj;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
        moduleItems = (ArrayList<BannerItem>) module.dataList;
        if (moduleItems == null || moduleItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        setModuleId(module.id);
        // update data
        BannerItem item = moduleItems.get(0);
        // Index 0 is the first card from inflateView; if none was added, getChildAt returns null
        // and bindItemView returns at once.
        View childView = getChildAt(0);
        bindItemView(childView, item);
    }
}
