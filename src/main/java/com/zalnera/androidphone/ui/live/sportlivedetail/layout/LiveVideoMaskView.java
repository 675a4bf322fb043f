/*
 * Overlays a live video with a two-sided vote panel: team names and icons, vote counts, a two-part
 * progress bar, a check box per side for casting a vote, an optional countdown and a final score.
 * Callers feed it through the SportsItemBinder methods, and bindDetail has to come before bindItem
 * because bindItem reads the stored schedule for team names and icons. bindItem keeps the poll
 * block that onClick and showScoreAfter use later. It also restores an earlier vote from TopicDao
 * so the chosen side stays locked. A click raises the local count at once and sends the vote
 * through TopicApi in the background.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MaskCloseCallback;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollOption;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.ScoreBoardBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

import java.util.List;

public class LiveVideoMaskView extends RelativeLayout implements View.OnClickListener, SportsItemBinder {
    Context context;
    private ImageView backgroundView;
    private View playerBack;
    private TextView titleView;
    private View battleView;
    private RelativeLayout battleTitleLayout;
    private View vsView;
    private AsyncImageView leftIcon;
    private AsyncImageView rightIcon;
    private TextView leftNameView;
    private TextView rightNameView;
    private MultiSectionProgress progressBar;
    private CheckBox leftButton;
    private CheckBox rightButton;
    private TextView leftScoreView;
    private TextView rightScoreView;
    private CountdownTimerViewNew countdownTimer;
    private View timerTitleView;
    /**
     * Set by bindItem; matchData and teamInfo stay null until a ScoreBoardBlock with a score board
     * arrives, and until then onClick and showScoreAfter do nothing.
     */
    private ScoreBoardBlock matchInfo;
    /**
     * Set by bindDetail and read by bindItem and showScoreAfter.
     */
    private MatchSchedule predictionInfo;
    private PollBlock matchData;
    private Poll teamInfo;
    TeamDetail homeTeam;
    TeamDetail guestTeam;
    MaskCloseCallback listener;

    private View finishedView;

    public LiveVideoMaskView(Context context) {
        this(context, null);
    }

    public LiveVideoMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Looks up the option id stored locally under this poll's id; a null poll gives -1, which
     * bindItem treats as no recorded vote.
     */
    private long getSupportedOption(Poll topic) {
        return topic != null ? TopicDao.getInstance(context).getTopicOption(topic.id) : -1;
    }

    private void scaleAnimate(View view) {
        // Starts at 1.6 times normal size and shrinks back over 200 ms around the view's centre,
        // given in pixels, so a changed count pops.
        ScaleAnimation animation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f,
               view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    private void initViews() {
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // inflated children.
        inflate(context, R.layout.live_videomask, this);
        backgroundView = (ImageView) findViewById(R.id.background);
        playerBack = findViewById(R.id.player_back);
        battleView = findViewById(R.id.battle);
        battleTitleLayout = (RelativeLayout) findViewById(R.id.battletitle);
        vsView = findViewById(R.id.vs);
        leftButton = (CheckBox) findViewById(R.id.leftbtn);
        leftIcon = (AsyncImageView) findViewById(R.id.lefticon);
        leftNameView = (TextView) findViewById(R.id.leftname);
        leftScoreView = (TextView) findViewById(R.id.leftscore);
        progressBar = (MultiSectionProgress) findViewById(R.id.progress);
        rightButton = (CheckBox) findViewById(R.id.rightbtn);
        rightIcon = (AsyncImageView) findViewById(R.id.righticon);
        rightNameView = (TextView) findViewById(R.id.rightname);
        rightScoreView = (TextView) findViewById(R.id.rightscore);
        titleView = (TextView) findViewById(R.id.title);
        countdownTimer = (CountdownTimerViewNew) findViewById(R.id.countdowntimer);
        timerTitleView = findViewById(R.id.timer_title);

        finishedView = findViewById(R.id.finished);

        // The back button closes the mask through a listener object built with this view; both
        // check boxes route to onClick below.
        playerBack.setOnClickListener(new MaskCloseClickListener(this));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        progressBar.setColors(R.color.live_yellow, R.color.live_fav_blue);
    }

    @Override
    public void setBackground(Drawable background) {
        backgroundView.setImageDrawable(background);
    }

    public void hideBattle() {
        battleView.setVisibility(GONE);
    }

    public void showMatchScore(PollBlock data) {
        // Copies the block's two vote counts into the text views and the progress bar; a null
        // block leaves the display unchanged.
        if (data != null) {
            int left = data.getLeftVotes();
            int right = data.getRightVotes();
            leftScoreView.setText("" + left);
            rightScoreView.setText("" + right);
            progressBar.setValues(left, right);
        }
    }

    public void showSupportTag(PollOption item) {
        // Sends a vote for the option under the current poll's id without waiting for a result; a
        // null option sends nothing, as happens when the poll had fewer than two options and no
        // tag was set.
        if (item != null) {
            TopicApi.voteTopicAsync(teamInfo.id, item.id, null, context);
        }
    }

    @Override
    public void bindItem(SportBlock item) {
        // Only a ScoreBoardBlock is handled; null or any other block is ignored.
        if (item != null && item instanceof ScoreBoardBlock) {
            this.matchInfo = (ScoreBoardBlock) item;
            if (matchInfo.ready) {
                timerTitleView.setVisibility(VISIBLE);
                countdownTimer.setVisibility(VISIBLE);
                // The timer view gets the timestamp divided by 1000, so 90000 becomes 90; its
                // listener is attached only after start.
                countdownTimer.startCountdown(this.matchInfo.timestamp / 1000);
                countdownTimer.start();
                countdownTimer.setListener(new MaskCallback(this));
            }
            // Without a score board there is nothing to vote on, so the else branch hides the
            // battle panel.
            if (this.matchInfo.scoreBoard != null) {
                this.matchData = this.matchInfo.scoreBoard;
                this.teamInfo = this.matchData.getOption();
                // Team names and icons come from the schedule stored by bindDetail; if it has not
                // run yet this part is skipped and earlier names stay.
                if (this.predictionInfo != null) {
                    homeTeam = predictionInfo.hostInfo;
                    if (homeTeam != null) {
                        leftNameView.setText(homeTeam.name);
                        leftIcon.setImageUrl(homeTeam.icon, R.drawable.team_default);
                        leftIcon.setOnClickListener(new MaskPrimaryClickListener(this));
                    }
                    guestTeam = predictionInfo.guestInfo;
                    if (guestTeam != null) {
                        rightNameView.setText(guestTeam.name);
                        rightIcon.setImageUrl(guestTeam.icon, R.drawable.team_default);
                        rightIcon.setOnClickListener(new MaskSecondaryClickListener(this));
                    }
                }

                int left = this.matchData.getLeftVotes();
                int rightValue = this.matchData.getRightVotes();
                leftScoreView.setText("" + left);
                rightScoreView.setText("" + rightValue);
                progressBar.setValues(left, rightValue);

                // Needs at least two options: the first goes to the left box's tag and the second
                // to the right's, and onClick and the restore step below read them back from
                // there. With fewer options the tags keep what they held before, which is null on
                // a fresh view.
                if (this.teamInfo != null && this.teamInfo.options != null
                        && this.teamInfo.options.size() > 1) {
                    List<PollOption> options = this.teamInfo.options;
                    leftButton.setTag(options.get(0));
                    rightButton.setTag(options.get(1));
                }

                long supportedOptionId = getSupportedOption(this.teamInfo);
                // Restores a vote made earlier: a stored id equal to the left option's id checks
                // the left box, and any other stored id, or a missing left tag, checks the right
                // box. For example, stored 42 with left option 42 checks left, while stored 42
                // with left option 7 checks right. The other box is then disabled and the chosen
                // one made unclickable, the same lock onClick applies.
                if (supportedOptionId != -1) {
                    PollOption support = (PollOption) leftButton.getTag();
                    if (support != null && supportedOptionId == support.id) {
                        leftButton.setChecked(true);
                        rightButton.setEnabled(false);
                        leftButton.setClickable(false);
                    } else {
                        rightButton.setChecked(true);
                        leftButton.setEnabled(false);
                        rightButton.setClickable(false);
                    }
                }
            } else {
                hideBattle();
            }
        }
    }

    @Override
    public void bindDetail(MatchSchedule predictionInfo) {
        // Only stores the schedule; nothing is drawn until the next bindItem or showScoreAfter.
        this.predictionInfo = predictionInfo;
    }

    /**
     * Status updates are accepted but change nothing in this view.
     */
    @Override
    public void bindStatus(MatchStatus status) {

    }

    public void setListener(MaskCloseCallback listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void showFinished() {
        finishedView.setVisibility(VISIBLE);
    }

    public void showScoreAfter() {
        // Runs only after bindDetail supplied a finished schedule and bindItem supplied a poll
        // block; otherwise nothing changes.
        if (predictionInfo != null && predictionInfo.finished) {
            if (matchData != null) {
                // Inflates the score layout into the battle title area and hides the VS marker so
                // the score takes its place; the views are then found by id across this whole
                // view.
                inflate(context, R.layout.live_score_after, battleTitleLayout);
                vsView.setVisibility(GONE);
                TextView host = (TextView) findViewById(R.id.hostscore);
                TextView guest = (TextView) findViewById(R.id.guestscore);
                // If either number is above 99, both score views take the wider live_score_hundred
                // width so they stay equal. For example 102 and 3 both get the wide width, while
                // 12 and 3 both get live_score_ten. The host view shows pollId and the guest view
                // shows pollType.
                boolean isTwoDigit = matchData.pollId > 99 || matchData.pollType > 99;
                if (host != null) {
                    host.setText(Integer.toString(matchData.pollId));
                    ViewGroup.LayoutParams params = host.getLayoutParams();
                    if (isTwoDigit) {
                        params.width = (int) context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
                    } else {
                        params.width = (int) context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
                    }
                    host.setLayoutParams(params);
                }

                if (guest != null) {
                    guest.setText(Integer.toString(matchData.pollType));
                    ViewGroup.LayoutParams params = guest.getLayoutParams();
                    if (isTwoDigit) {
                        params.width = (int) context.getResources().getDimensionPixelOffset(R.dimen.live_score_hundred);
                    } else {
                        params.width = (int) context.getResources().getDimensionPixelOffset(R.dimen.live_score_ten);
                    }
                    guest.setLayoutParams(params);
                }
            }
        }
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // A click raises that side's local count by one (10 becomes 11), redraws the counts and
        // bar, pops the changed number and sends the vote for the tagged option. It then locks
        // both boxes against a second vote and logs an "option_support" event. Nothing happens
        // before bindItem has stored a poll block.
        switch (view.getId()) {
            case R.id.leftbtn:
                if (matchData != null) {
                    int left = matchData.getLeftVotes();
                    matchData.setLeftVotes(left + 1);
                    showMatchScore(matchData);
                    scaleAnimate(leftScoreView);
                    showSupportTag((PollOption) leftButton.getTag());
                    rightButton.setEnabled(false);
                    leftButton.setClickable(false);
                    AccountManager.sendEventNoWarning(context, "option_support");
                }
                break;
            case R.id.rightbtn:
                if (matchData != null) {
                    int right = matchData.getRightVotes();
                    matchData.setRightVotes(right + 1);
                    showMatchScore(matchData);
                    scaleAnimate(rightScoreView);
                    showSupportTag((PollOption) rightButton.getTag());
                    leftButton.setEnabled(false);
                    rightButton.setClickable(false);
                    AccountManager.sendEventNoWarning(context, "option_support");
                }
                break;
        }
    }
}
