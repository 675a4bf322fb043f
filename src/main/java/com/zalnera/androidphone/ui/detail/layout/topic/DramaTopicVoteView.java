/*
 * Renders a vote with two or three options for a topic tied to a video. setTopic resets the rings,
 * looks up any vote stored for this video and topic, and fills the option texts. It then calls
 * updateLayout, which sizes each column from the screen width and computes percentages from the
 * options' result strings. updateLayout shows either the tappable AnimProgress masks (not yet
 * voted) or the DonutProgress result rings (voted). A tap on a mask goes through
 * VoteOptionClickListener to recordVote, which reveals the rings, animates them to the stored
 * percentages, saves the vote locally and sends it through VoteLoader.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.TextHolder;
import com.zalnera.android.data.database.TopicVoteDatabase;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.AnimProgress;
import com.zalnera.androidphone.ui.detail.layout.DonutProgress;
import com.zalnera.androidphone.ui.detail.listener.OnViewClickListener;
import com.zalnera.androidphone.ui.detail.loader.VoteLoader;
import com.zalnera.androidphone.ui.detail.model.Topic;
import com.zalnera.androidphone.ui.detail.model.TopicOption;

import java.lang.ref.WeakReference;

public class DramaTopicVoteView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView topicName;
    private RelativeLayout topic1Layout;
    private TextView topicText1;
    private RelativeLayout topic2Layout;
    private TextView topicText2;
    private RelativeLayout topic3Layout;
    private TextView topicText3;
    private TextView vsText1;
    private TextView vsText2;
    private RelativeLayout voteLayout;
    private View mask1;
    private View mask2;
    private View mask3;

    /**
     * These are package-private so that VoteOptionClickListener can match the tapped mask by
     * identity and set the voted label on the matching ring.
     */
    DonutProgress circle1;
    DonutProgress circle2;
    DonutProgress circle3;
    AnimProgress circleMask1;
    AnimProgress circleMask2;
    AnimProgress circleMask3;
    /**
     * Width of the default display, read once in the constructor; every column width is derived
     * from it.
     */
    private int screenWidth;
    private int topMargin;
    private int rightMargin;
    private int spacing;
    private int itemWidth;
    private Topic topic;
    TopicOption option1;
    TopicOption option2;
    TopicOption option3;
    /**
     * topicId and idText together form the key of a stored vote, and idText is the video id turned
     * into a string.
     */
    private String topicId = "";
    private String idText = "";
    private boolean voted = false;
    /**
     * Raw result strings for each option. They are parsed into value1 to value3 and turned into
     * integer percents that sum to 100.
     */
    String count1 = "";
    String count2 = "";
    String count3 = "";
    float value1 = 0;
    float value2 = 0;
    float value3 = 0;
    /**
     * recordVote animates to these values, and only updateLayout fills them, so setTopic must run
     * before any vote is recorded.
     */
    int percent1 = 0;
    int percent2 = 0;
    int percent3 = 0;
    private String text1;
    private String text2;
    private String text3;

    /**
     * Either 2 or 3 once setTopic accepts a topic; recordVote uses it to decide whether the third
     * ring takes part.
     */
    private int voteCount;
    private WeakReference<DramaTopicVoteView> selfRef;

    /**
     * The stored vote for this video and topic, or null. Its second field holds the chosen option
     * id, which is compared with each option's id.
     */
    private TextHolder myVote;//本人在本期投票

    /**
     * One listener serves all three masks and tells them apart by view identity.
     */
    private OnViewClickListener clickListener = new VoteOptionClickListener(this);

    public DramaTopicVoteView(Context context) {
        super(context);
        this.context = context;
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        Activity a = (Activity) this.context;
        screenWidth = a.getWindowManager().getDefaultDisplay().getWidth();
        topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.recommend_top);
        rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.serials_right);
        spacing = this.context.getResources().getDimensionPixelSize(R.dimen.distance);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_topic_vote_view, this);
        voteLayout = (RelativeLayout) findViewById(R.id.vote_layout);
        topicName = (TextView) findViewById(R.id.topic_name);
        topic1Layout = (RelativeLayout) findViewById(R.id.topic1);
        topicText1 = (TextView) findViewById(R.id.topic_text1);
        topic2Layout = (RelativeLayout) findViewById(R.id.topic2);
        topicText2 = (TextView) findViewById(R.id.topic_text2);
        topic3Layout = (RelativeLayout) findViewById(R.id.topic3);
        topicText3 = (TextView) findViewById(R.id.topic_text3);
        vsText1 = (TextView) findViewById(R.id.vs1);
        vsText2 = (TextView) findViewById(R.id.vs2);
        mask1 = findViewById(R.id.topic_mask1);
        mask2 = findViewById(R.id.topic_mask2);
        mask3 = findViewById(R.id.topic_mask3);
        circle1 = (DonutProgress) findViewById(R.id.circle1);
        circle2 = (DonutProgress) findViewById(R.id.circle2);
        circle3 = (DonutProgress) findViewById(R.id.circle3);
        circleMask1 = (AnimProgress) findViewById(R.id.circle_mask1);
        circleMask2 = (AnimProgress) findViewById(R.id.circle_mask2);
        circleMask3 = (AnimProgress) findViewById(R.id.circle_mask3);
        circleMask1.setListener(clickListener);
        circleMask2.setListener(clickListener);
        circleMask3.setListener(clickListener);
        // Only topic1Layout gets this touch listener. The listener returns true for every event,
        // so that layout consumes the touches it receives.
        topic1Layout.setOnTouchListener(new VoteTouchListener(this));
        selfRef = new WeakReference<DramaTopicVoteView>(this);

        setBackgroundColor(0xFFFAFAFA);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Counts other than 2 or 3 change nothing here. The third option's text is set only after its
     * column has been laid out.
     */
    private void updateLayout(int count, boolean voted) {
        if (count == 2) {
            layoutTwoOptions(voted);
        } else if (count == 3) {
            layoutThreeOptions(voted);
            text3 = topic.getOptionsList().get(2).getOptionText();
            topicText3.setText(text3);
        }
    }

    private void layoutThreeOptions(boolean voted) {
        voteLayout.setPadding(0, 0, spacing, 0);
        // Three columns share what remains after two spacings and two top margins. For example,
        // width 1080, spacing 20 and topMargin 30 give (1080 - 40 - 60) / 3 = 326.
        itemWidth = (screenWidth - spacing * 2 - topMargin * 2) / 3;
        topic1Layout.getLayoutParams().width = itemWidth;
        topicText1.getLayoutParams().width = itemWidth;
        mask1.getLayoutParams().width = itemWidth;
        topic2Layout.getLayoutParams().width = itemWidth;
        topicText2.getLayoutParams().width = itemWidth;
        mask2.getLayoutParams().width = itemWidth;
        topic3Layout.getLayoutParams().width = itemWidth;
        topicText3.getLayoutParams().width = itemWidth;
        mask3.getLayoutParams().width = itemWidth;
        circleMask1.getLayoutParams().width = itemWidth;
        circleMask2.getLayoutParams().width = itemWidth;
        circleMask3.getLayoutParams().width = itemWidth;
        circle1.getLayoutParams().width = itemWidth;
        circle2.getLayoutParams().width = itemWidth;
        circle3.getLayoutParams().width = itemWidth;
        topic3Layout.setVisibility(View.VISIBLE);
        vsText2.setVisibility(View.VISIBLE);
        option3 = topic.getOptionsList().get(2);
        count1 = option1.getResult();
        count2 = option2.getResult();
        count3 = option3.getResult();
        // Each result string must parse as a number, or Float.parseFloat throws.
        value1 = Float.parseFloat(count1);
        value2 = Float.parseFloat(count2);
        value3 = Float.parseFloat(count3);
        // The first two percents are truncated, and the third takes the remainder so the total is
        // 100. "30","50","20" gives 30, 50 and 20, while "1","1","1" gives 33, 33 and 34.
        percent1 = (int) (value1 / (value1 + value2 + value3) * 100);
        percent2 = (int) (value2 / (value1 + value2 + value3) * 100);
        percent3 = 100 - percent1 - percent2;

        circle1.setText(count1 + "票");
        circle2.setText(count2 + "票");
        circle3.setText(count3 + "票");
        circle1.setProgress(percent1);
        circle2.setProgress(percent2);
        circle3.setProgress(percent3);
        // The voted label for the third ring is set here because setTopic handles only the first
        // two rings.
        if (myVote != null) {
            if (option3.getOptionId().equals(myVote.second)) {
                circle3.setBottomText("我已投票");
            } else {
                circle3.setBottomText("");
            }
        }


        // After a vote, the masks and result rings are shown and the tappable AnimProgress circles
        // are hidden; before a vote, it is the other way round.
        if (voted) {
            mask1.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            mask3.setVisibility(View.VISIBLE);
            circle1.setVisibility(View.VISIBLE);
            circle2.setVisibility(View.VISIBLE);
            circle3.setVisibility(View.VISIBLE);
            circleMask1.setVisibility(View.GONE);
            circleMask2.setVisibility(View.GONE);
            circleMask3.setVisibility(View.GONE);
        } else {
            mask1.setVisibility(View.GONE);
            mask2.setVisibility(View.GONE);
            mask3.setVisibility(View.GONE);
            circle1.setVisibility(View.GONE);
            circle2.setVisibility(View.GONE);
            circle3.setVisibility(View.GONE);
            circleMask1.setVisibility(View.VISIBLE);
            circleMask2.setVisibility(View.VISIBLE);
            circleMask3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置进度
     */
    private void resetProgress() {
        // Clears the texts, the voted labels and every ring's progress, so a reused view shows
        // nothing from the previous topic.
        circle1.setText("");
        circle2.setText("");
        circle3.setText("");
        circle1.setBottomText("");
        circle2.setBottomText("");
        circle3.setBottomText("");
        circle1.setProgress(0);
        circle2.setProgress(0);
        circle3.setProgress(0);
        circleMask1.setProgress(0);
        circleMask2.setProgress(0);
        circleMask3.setProgress(0);
    }

    private void layoutTwoOptions(boolean voted) {
        voteLayout.setPadding(0, 0, rightMargin, 0);
        // Two columns subtract only one topMargin. With width 1080, spacing 20 and topMargin 30,
        // the result is (1080 - 40 - 30) / 2 = 505.
        itemWidth = (screenWidth - spacing * 2 - topMargin) / 2;
        topic1Layout.getLayoutParams().width = itemWidth;
        topicText1.getLayoutParams().width = itemWidth;
        mask1.getLayoutParams().width = itemWidth;
        topic2Layout.getLayoutParams().width = itemWidth;
        topicText2.getLayoutParams().width = itemWidth;
        mask2.getLayoutParams().width = itemWidth;
        circleMask1.getLayoutParams().width = itemWidth;
        circleMask2.getLayoutParams().width = itemWidth;
        circle1.getLayoutParams().width = itemWidth;
        circle2.getLayoutParams().width = itemWidth;
        topic3Layout.setVisibility(View.GONE);
        mask3.setVisibility(View.GONE);
        vsText2.setVisibility(View.GONE);
        count1 = option1.getResult();
        count2 = option2.getResult();
        value1 = Float.parseFloat(count1);
        value2 = Float.parseFloat(count2);
        // The second percent takes the remainder, so "3","1" gives 75 and 25.
        percent1 = (int) (value1 / (value1 + value2) * 100);
        percent2 = 100 - percent1;
        circle1.setText(count1 + "票");
        circle2.setText(count2 + "票");
        circle1.setProgress(percent1);
        circle2.setProgress(percent2);


        if (voted) {
            mask1.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            circle1.setVisibility(View.VISIBLE);
            circle2.setVisibility(View.VISIBLE);
            circleMask1.setVisibility(View.GONE);
            circleMask2.setVisibility(View.GONE);
        } else {
            mask1.setVisibility(View.GONE);
            mask2.setVisibility(View.GONE);
            circle1.setVisibility(View.GONE);
            circle2.setVisibility(View.GONE);
            circleMask1.setVisibility(View.VISIBLE);
            circleMask2.setVisibility(View.VISIBLE);
        }
    }


    public void setTopic(long videoId, Topic topic) {
        if (topic == null) {
            return;
        }
        // The reset runs before the option-count check, so a topic with an unsupported count still
        // clears the old rings.
        resetProgress();
        this.topic = topic;
        topicId = topic.getTopicId();
        idText = videoId + "";
        // The subject is shown even when the option count is rejected just below.
        topicName.setText(topic.getSubject());
        int count = topic.getOptionsList() == null ? 0 : topic.getOptionsList().size();
        if (count != 2 && count != 3) {
            return;
        }
        voteCount = count;
        // Looks up a vote saved earlier by recordVote under the same video id and topic id;
        // finding one switches the view to its voted state.
        myVote = TopicVoteDatabase.getInstance(context).findVote(idText, topicId);
        voted = myVote != null;

        option1 = topic.getOptionsList().get(0);
        option2 = topic.getOptionsList().get(1);
        if (myVote != null) {
            if (option1.getOptionId().equals(myVote.second)) {
                circle1.setBottomText("我已投票");
            } else {
                circle1.setBottomText("");
            }
            if (option2.getOptionId().equals(myVote.second)) {
                circle2.setBottomText("我已投票");
            } else {
                circle2.setBottomText("");
            }
        }
        text1 = option1.getOptionText();
        text2 = option2.getOptionText();
        topicText1.setText(text1);
        topicText2.setText(text2);
        updateLayout(count, voted);
    }

    /**
     * The rings are zeroed first, so the getProgress check below passes for any positive percent.
     * Each ring is then set to its target and animateProgress(1000) runs; a percent of 0 skips the
     * animation.
     */
    public void recordVote(TopicOption voteOption) {
        circleMask1.setVisibility(View.GONE);
        circleMask2.setVisibility(View.GONE);
        circleMask3.setVisibility(View.GONE);
        mask1.setVisibility(View.VISIBLE);
        mask2.setVisibility(View.VISIBLE);
        circle1.setVisibility(View.VISIBLE);
        circle2.setVisibility(View.VISIBLE);
        circle1.setProgress(0);
        circle2.setProgress(0);
        if (voteCount == 3) {
            mask3.setVisibility(View.VISIBLE);
            circle3.setVisibility(View.VISIBLE);
            circle3.setProgress(0);
        }

        if (circle1.getProgress() < percent1) {
            circle1.setProgress(percent1);
            circle1.animateProgress(1000);
        }
        if (circle2.getProgress() < percent2) {
            circle2.setProgress(percent2);
            circle2.animateProgress(1000);
        }
        if (voteCount == 3 && circle3.getProgress() < percent3) {
            circle3.setProgress(percent3);
            circle3.animateProgress(1000);
        }
        // The fields are laid out to match findVote(idText, topicId): first holds the video id,
        // second the option id and third the topic id.
        TextHolder holder = new TextHolder();
        holder.first = idText;
        holder.third = topicId;
        holder.second = voteOption.getOptionId();
        // The vote is saved before the request is sent, so a later setTopic for the same video and
        // topic shows the voted state whatever the request returns.
        TopicVoteDatabase.getInstance(context).saveVote(holder);

        if (voteOption != null) {
            VoteLoader loader = new VoteLoader();
            // The result arrives at VoteRequestListener.
            loader.loadVote(topicId, voteOption.getOptionId(), new VoteRequestListener(this));
        }
    }


}
