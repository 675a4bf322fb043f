/*
 * Shows a two-team support poll: team icons and names, the vote count for each side, a two-color
 * progress bar, and a title area that switches to a score or a status label once the match starts.
 * bindDetail stores the match whose host and guest fill the left and right sides. bindItem takes a
 * "t_battle_info" PollBlock, shows its counts, tags the two buttons with the first two poll
 * options, and restores an earlier vote recorded in TopicDao. Clicking a button raises that side's
 * count locally, submits the vote through TopicApi, and locks both buttons. bindStatus rebuilds
 * the title area only when the status changes, but refreshes the scores on every playing call; the
 * host score is read from pollId and the guest score from pollType.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollOption;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

import java.util.List;

public class LiveSupportView extends LinearLayout implements View.OnClickListener, SportsItemBinder {

    private PollBlock battleInfo;

    private Poll supportInfo;

    private RelativeLayout titleLayout;

    private AsyncImageView leftIcon;

    private AsyncImageView rightIcon;

    private TextView leftNameView;

    private TextView rightNameView;

    private CheckBox leftButton;

    private CheckBox rightButton;

    private TextView leftScoreView;

    private TextView rightScoreView;

    private TextView hostScoreView;

    private TextView guestScoreView;

    private MultiSectionProgress battleProgress;

    /**
     * Width pattern last applied to the score views: 0 for the ten-sized width, 1 for the
     * hundred-sized width. clearScoreViews resets it to 0, so newly inflated score views are
     * resized on the next update when a score exceeds 99.
     */
    private int scoreWidthMode;

    private Context context;

    private TeamDetail leftTeam;

    private TeamDetail rightTeam;

    /**
     * Last status passed to bindStatus. It starts null, so the first call always counts as a
     * change.
     */
    private MatchStatus status;

    private MatchSchedule matchInfo;

    public LiveSupportView(Context context) {
        this(context, null);
    }

    public LiveSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.layout_battleinfo, this);
        initViews();
    }

    // 查询话题投票信息
    private long querySupportId(Poll topicInfo) {

        // Stays -1 when there is no poll or no vote stored for it; otherwise it holds the option
        // id TopicDao saved for this poll's id.
        long myOption = -1;

        if (topicInfo != null) {
            TopicDao dao = TopicDao.getInstance(context);
            myOption = dao.getTopicOption(topicInfo.id);
        }

        return myOption;
    }

    // 初始化控件
    private void initViews() {

        this.titleLayout = (RelativeLayout) findViewById(R.id.title);
        this.leftIcon = (AsyncImageView) findViewById(R.id.lefticon);
        this.rightIcon = (AsyncImageView) findViewById(R.id.righticon);
        this.leftNameView = (TextView) findViewById(R.id.leftname);
        this.rightNameView = (TextView) findViewById(R.id.rightname);
        this.battleProgress = (MultiSectionProgress) findViewById(R.id.battleprogress);
        this.leftButton = (CheckBox) findViewById(R.id.leftbtn);
        this.rightButton = (CheckBox) findViewById(R.id.rightbtn);
        this.leftScoreView = (TextView) findViewById(R.id.leftscore);
        this.rightScoreView = (TextView) findViewById(R.id.rightscore);

        battleProgress.setColors(R.color.live_yellow, R.color.live_fav_blue);
        battleProgress.setDefaultValues(1, 0);
        // All four clickable views share onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        int padding = context.getResources()
                .getDimensionPixelOffset(R.dimen.container_leftmargin);
        int paddingTop = context.getResources()
                .getDimensionPixelOffset(R.dimen.live_battle_toppadding);
        int paddingBottom = context.getResources()
                .getDimensionPixelOffset(R.dimen.live_battle_bottompadding);

        setPadding(padding, paddingTop, padding, paddingBottom);
        setBackgroundColor(context.getResources().getColor(R.color.live_bg));

    }

    private void addScoreLabel(int resId, int color) {

        TextView labelView = new TextView(context);
        labelView.setTextColor(color);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        labelView.setText(resId);
        // The fixed id 1 is how clearScoreViews later finds this label and removes it.
        labelView.setId(1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(labelView, titleParams);
    }

    private void showFinishedState() {

        // Clearing first keeps a label or score views from the previous state from stacking with
        // the new ones.
        clearScoreViews();

        // Score views are inflated only when the match is flagged finished; otherwise a
        // disabled-color "over" label takes the centre.
        if (matchInfo != null && matchInfo.finished) {
            inflate(context, R.layout.live_score_after, titleLayout);
            hostScoreView = (TextView) findViewById(R.id.hostscore);
            guestScoreView = (TextView) findViewById(R.id.guestscore);
        } else {
            addScoreLabel(R.string.live_over,
                    context.getResources().getColor(R.color.live_disable));
        }
    }

    private void showPlayingState() {

        clearScoreViews();

        // The live score layout is inflated only when matchInfo.finished is true; otherwise a
        // centred live label is shown instead.
        if (matchInfo != null && matchInfo.finished) {
            inflate(context, R.layout.live_score_play, titleLayout);
            hostScoreView = (TextView) findViewById(R.id.hostscore);
            guestScoreView = (TextView) findViewById(R.id.guestscore);
        } else {
            addScoreLabel(R.string.sports_living,
                    context.getResources().getColor(R.color.default_orange_color));
        }
    }

    private void clearScoreViews() {
        // Removes the id-1 label, the divider and both score views, so any state can be built on
        // an empty title area.
        titleLayout.removeView(findViewById(1));
        titleLayout.removeView(findViewById(R.id.divider));
        titleLayout.removeView(findViewById(R.id.hostscore));
        titleLayout.removeView(findViewById(R.id.guestscore));
        scoreWidthMode = 0;
    }

    private void updateScoreViews() {

        int scorePattern;
        // A score above 99 on either side switches both views to the wider width. For example, 102
        // and 5 give pattern 1, and both views get live_score_hundred.
        if (battleInfo == null) {
            return;
        } else if (battleInfo.pollId > 99 || battleInfo.pollType > 99) {
            scorePattern = 1;
        } else {
            scorePattern = 0;
        }

        if (hostScoreView != null) {
            hostScoreView.setText(Integer.toString(battleInfo.pollId));
            // Layout params change only when the pattern differs from the one last applied, so
            // repeated updates with the same width skip the relayout.
            if (scoreWidthMode != scorePattern) {
                ViewGroup.LayoutParams viewParams = hostScoreView.getLayoutParams();
                int size = scorePattern == 1 ? context.getResources().getDimensionPixelOffset(
                        R.dimen.live_score_hundred) : context.getResources()
                        .getDimensionPixelOffset(R.dimen.live_score_ten);
                viewParams.width = size;
                hostScoreView.setLayoutParams(viewParams);
            }
        }

        if (guestScoreView != null) {
            guestScoreView.setText(Integer.toString(battleInfo.pollType));
            if (scoreWidthMode != scorePattern) {
                ViewGroup.LayoutParams viewParams = guestScoreView.getLayoutParams();
                int size = scorePattern == 1 ? context.getResources().getDimensionPixelOffset(
                        R.dimen.live_score_hundred) : context.getResources()
                        .getDimensionPixelOffset(R.dimen.live_score_ten);
                viewParams.width = size;
                guestScoreView.setLayoutParams(viewParams);
            }
        }

        // Recorded even when neither score view exists; showPlayingState and showFinishedState
        // reset it through clearScoreViews before inflating new views.
        scoreWidthMode = scorePattern;
    }

    /**
     * A null block is ignored. Otherwise both counts are shown and fed to the progress bar as the
     * two section values.
     */
    public void updateBattleInfo(PollBlock battleInfo) {
        if (battleInfo != null) {
            int leftScore = battleInfo.getLeftVotes();
            int rightScore = battleInfo.getRightVotes();
            leftScoreView.setText(leftScore + "");
            rightScoreView.setText(rightScore + "");
            battleProgress.setValues(leftScore, rightScore);
        }
    }

    // 添加支持投票
    public void submitSupport(PollOption option) {
        // A null option, from a button never tagged because the poll had fewer than two options,
        // sends nothing.
        if (option != null) {
            TopicApi.voteTopicAsync(supportInfo.id, option.id, null, context);
        }
    }

    @Override
    public void bindDetail(MatchSchedule match) {
        this.matchInfo = match;
    }

    @Override
    public void bindItem(SportBlock item) {
        if (item != null && "t_battle_info".equals(item.tid)) {
            battleInfo = (PollBlock)item;
            // Kept because submitSupport needs the poll id when a button is clicked.
            supportInfo = battleInfo.getOption();
            if (matchInfo != null) {
                if (matchInfo.hostInfo != null) {
                    leftTeam = matchInfo.hostInfo;
                    leftNameView.setText(leftTeam.name);
                    leftIcon.setImageUrl(leftTeam.icon, R.drawable.team_default);
                }
                if (matchInfo.guestInfo != null) {
                    rightTeam = matchInfo.guestInfo;
                    rightNameView.setText(rightTeam.name);
                    rightIcon.setImageUrl(rightTeam.icon, R.drawable.team_default);
                }

            }
            updateBattleInfo(battleInfo);
            // Tags are set only when there are at least two options; any options past the second
            // are ignored.
            if (supportInfo != null && supportInfo.options != null
                    && supportInfo.options.size() > 1) {
                List<PollOption> options = supportInfo.options;
                leftButton.setTag(options.get(0));
                rightButton.setTag(options.get(1));
            }

            // 如果已参与投票，显示投票结果
            long myOptionId = querySupportId(supportInfo);
            // A stored vote matching the left tag checks the left button; any other stored id
            // checks the right one. The opposite button is disabled and the chosen one made
            // unclickable, just as after a fresh click.
            if (myOptionId != -1) {
                PollOption option = (PollOption) leftButton.getTag();
                if (option != null && myOptionId == option.id) {
                    leftButton.setChecked(true);
                    rightButton.setEnabled(false);
                    leftButton.setClickable(false);
                } else {
                    rightButton.setChecked(true);
                    leftButton.setEnabled(false);
                    rightButton.setClickable(false);
                }
            }

        }

    }

    @Override
    public void bindStatus(MatchStatus status) {
        if (this.status != status) {
            // On a change, BEFORE leaves the title area alone, while PLAYING and AFTER rebuild it
            // and then fill the scores.
            switch (status) {
            case STATUS_BEFORE:
                break;
            case STATUS_PLAYING:
                showPlayingState();
                updateScoreViews();
                break;
            case STATUS_AFTER:
                showFinishedState();
                updateScoreViews();
                break;
            }
            this.status = status;
        } else {
            // On a repeated status, PLAYING rebuilds only if a score view is missing and then
            // refreshes the numbers; AFTER leaves the final state untouched.
            switch (status) {
            case STATUS_BEFORE:
                break;
            case STATUS_PLAYING:
                if (hostScoreView == null || guestScoreView == null) {
                    showPlayingState();
                }
                updateScoreViews();
                break;
            case STATUS_AFTER:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        // 点击车队图标事件
        case R.id.lefticon:
            // Icon taps do nothing until a poll block has been bound.
            if (battleInfo != null) {
                TeamDetailApi.openTeamDetail(context, leftTeam);
            }
            break;

        case R.id.righticon:
            if (battleInfo != null) {
                TeamDetailApi.openTeamDetail(context, rightTeam);
            }
            break;

        // 左侧球队投票事件
        case R.id.leftbtn:
            if (battleInfo != null) {
                // The count is raised and drawn before submitSupport is called, so the display
                // does not wait on the vote request.
                int leftVotes = battleInfo.getLeftVotes() + 1;
                battleInfo.setLeftVotes(leftVotes);
                updateBattleInfo(battleInfo);
                battleProgress.refresh();
                submitSupport((PollOption) leftButton.getTag());
                // Disabling the other button and making this one unclickable allows one vote per
                // view, matching the state bindItem restores from TopicDao.
                rightButton.setEnabled(false);
                leftButton.setClickable(false);
                AccountManager.sendEventNoWarning(context, "option_support");
            }
            break;

        // 右侧球队投票事件
        case R.id.rightbtn:
            if (battleInfo != null) {
                int rightVotes = battleInfo.getRightVotes() + 1;
                battleInfo.setRightVotes(rightVotes);
                updateBattleInfo(battleInfo);
                battleProgress.refresh();
                submitSupport((PollOption) rightButton.getTag());
                leftButton.setEnabled(false);
                rightButton.setClickable(false);
                AccountManager.sendEventNoWarning(context, "option_support");
            }
            break;

        }
    }

}
