/*
 * Collects feedback text, capped at 100 characters, and a contact, and lets the user pick an issue
 * type. Listener objects that each receive this activity handle the issue buttons, the character
 * counter and submit. submitFeedback starts FeedbackCommitTask, hides the keyboard, shows a
 * success toast and closes straight away. handleSubmitResult takes an Integer result and stores it
 * in the static selectedIssueId. When the result isn't -1, it also starts log collection for five
 * log units.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.a.CancelToken;
import com.zalnera.androidphone.ui.a.LogCallback;
import com.zalnera.androidphone.ui.a.LogManager;
import com.zalnera.androidphone.ui.a.LogUnit;

public class FeedbackActivity extends BaseActivity {
    //常见问题选项layout
    private View commonIssueLayout = null;
    TextView issueCountView = null;
    //播放问题
    private TextView playIssueView = null;
    //下载问题
    private TextView downloadIssueView = null;
    //VIP问题
    private TextView vipIssueView = null;
    //其它问题
    private TextView otherIssueView = null;
    //反馈问题
    EditText issueEditText = null;
    //反馈问题输入计数
    TextView issueCountText = null;
    //反馈联系方式
    EditText contactEditText = null;
    //提交按钮
    private Button commitButton = null;

    LogManager feedbackHelper;
    LogCallback feedbackListener = new FeedbackUploadCallback(this);
    /**
     * Static, so the last accepted id outlives this activity instance. -1 means unset, and
     * setFeedbackId also rejects it.
     */
    static int selectedIssueId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        feedbackHelper = LogManager.getInstance(this);

        initViews();

        bindListeners();
    }

    private void initViews() {
        //常见问题选项layout
        commonIssueLayout = findViewById(R.id.feedback_common_issue_layout);
        //播放问题
        playIssueView = (TextView) findViewById(R.id.feedback_issue_play);
        //下载问题
        downloadIssueView = (TextView) findViewById(R.id.feedback_issue_download);
        //VIP问题
        vipIssueView = (TextView) findViewById(R.id.feedback_issue_vip);
        //其它问题
        otherIssueView = (TextView) findViewById(R.id.feedback_issue_other);
        //反馈问题
        issueEditText = (EditText) findViewById(R.id.feedback_issue_et);
        //反馈问题输入计数
        issueCountText = (TextView) findViewById(R.id.feedback_issue_count_tv);
        //反馈联系方式
        contactEditText = (EditText) findViewById(R.id.feedback_contact_et);
        //提交按钮
        commitButton = (Button) findViewById(R.id.feedback_commit_bt);
        // The length filter and the initial "0/100" counter use the same limit of 100.
        issueEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        issueCountText.setText("0/100");

        TextView issueContact = (TextView) findViewById(R.id.feedback_issue_contact_title);
        // Prefixes the contact label's existing text with a red asterisk using HTML markup.
        issueContact.setText(Html.fromHtml("<font color='red'>* </font>" + issueContact.getText()));
    }

    private void bindListeners() {
        // One FeedbackTypeClickListener instance serves all four issue buttons, while the
        // surrounding layout gets its own listener.
        commonIssueLayout.setOnClickListener(new FeedbackEmptyClickListener(this));
        FeedbackTypeClickListener feedbackTypeClickListener = new FeedbackTypeClickListener(this);
        playIssueView.setOnClickListener(feedbackTypeClickListener);
        downloadIssueView.setOnClickListener(feedbackTypeClickListener);
        vipIssueView.setOnClickListener(feedbackTypeClickListener);
        otherIssueView.setOnClickListener(feedbackTypeClickListener);
        issueEditText.addTextChangedListener(new CountListener(this));
        commitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }

    private void showUnits() {
        LogUnit[] types = {
                LogUnit.UNIT_COMMON,
                LogUnit.UNIT_SERVER_RECOMMEND,
                LogUnit.UNIT_SERVER_LIST,
                LogUnit.UNIT_PLAYER,
                LogUnit.UNIT_SDK
        };
        // A fresh token is made for each collection and not kept. Results go to feedbackListener,
        // the FeedbackUploadCallback built with this activity.
        CancelToken token = new CancelToken();
        feedbackHelper.collectLogs(types, feedbackListener, token);
    }

    final PlayInfo buildFeedback(String desc, String contact, String type) {
        PlayInfo info = new PlayInfo();
        // The caller's errorcode extra, if present, becomes the source name. Without an intent,
        // the field keeps whatever PlayInfo's constructor gave it.
        info.sourceId = "android_error";
        if (getIntent() != null) {
            info.sourceName = getIntent().getStringExtra("errorcode");
        }
        // The feedback is carried in general PlayInfo slots: description as title, contact as
        // subtitle, app version as cover URL, type as duration, user name as quality, the TVip
        // value as enabled and the UUID from UUIDDatabaseHelper as format.
        info.setTitle(desc);
        info.setSubtitle(contact);
        info.setCoverUrl(DataService.getLocalVersionName(this));
        info.setDuration(type);
        info.setQuality(AccountPreferences.getUsername(this));
        info.setEnabled(Boolean.valueOf(AccountPreferences.getTVip(this)));
        info.setFormat(UUIDDatabaseHelper.getInstance(this).getUUID());
        return info;
    }

    private void setFeedbackId(final int id) {
        if(id != -1){
            selectedIssueId = id;
            showUnits();
        }else{
            LogUtils.error("can not get a feedback ID");
        }
    }

    void submitFeedback(PlayInfo feedback) {
        // The task is started with execute. The toast and finish below follow right away, without
        // waiting for its result.
        new FeedbackCommitTask(this, this).execute(new PlayInfo[]{feedback});
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hides the soft keyboard using the decor view's window token before the screen
            // closes.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        ToastUtil.showShortMsg(this, R.string.feedback_submit_success);
        finish();
    }

    /**
     * The commit task's result, logged and used as the feedback id; the screen has already
     * thanked the user and closed.
     */
    void handleSubmitResult(Integer result) {
        LogUtils.info("feedback submit result: " + result);
        // A null result is mapped to -1, which setFeedbackId logs as an error instead of storing.
        setFeedbackId(result != null ? result : -1);
    }
}
