/*
 * Fills in the profile after registration: avatar, nickname, gender and birthday. onCreate reads
 * the extra_go_to_user_info_page flag and then builds the views and listeners. The listener and
 * task classes are given this activity and report back through handler. uploadProfile queues
 * UpdateInfoTask. A successful image pick, with the inherited imageFile present on disk, queues
 * UploadAvatarTask. finishEditing either opens PersonalDetailActivity under request 400 and closes
 * once that screen returns OK, or returns RESULT_OK straight away.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.usercenter.DatePickerDialog;
import com.zalnera.androidphone.ui.usercenter.GenderPickerDialog;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;

/**
 * 编辑用户头像和基本信息
 */
public class RegisterInfoEditActivity extends BasePickViewActivity {

    private AsyncImageView avatarView = null;
    EditText nickNameField = null;
    TextView genderView = null;
    TextView birthdayView = null;

    private View finishButton = null;
    View nickNameLayout = null;
    View nickNameInputLayout = null;
    TextView nickNameText = null;
    private View nickNameSaveButton = null;

    /**
     * Set once in onCreate from the intent extra, and false when the extra is missing.
     */
    private boolean openedFromUserInfo = false;
    Handler handler = new InfoEditHandler(this);

    /**
     * 完成个人信息编辑
     * 
     * @param nickname
     *            昵称
     * @param birthday
     *            出生日期
     * @param gender
     *            性别
     */
    final void uploadProfile(String nickname, String birthday, int gender) {
        // Queued on ThreadPool, so it runs off the calling thread.
        ThreadPool.add(new UpdateInfoTask(this, nickname, birthday, gender));
    }

    private void initViews() {
        avatarView = (AsyncImageView) findViewById(R.id.avatar_iv);
        // Starts from a fixed drawable URI until loadAvatar sets another image.
        avatarView.setCircleImageUrl("drawable://2130837604");
        nickNameField = (EditText) findViewById(R.id.nick_name_et);
        genderView = (TextView) findViewById(R.id.gender_tv);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        finishButton = findViewById(R.id.finish_tv);
        nickNameText = (TextView) findViewById(R.id.nick_name_tv);
        nickNameSaveButton = findViewById(R.id.nick_name_save);
        nickNameLayout = findViewById(R.id.layout_nick_name);
        nickNameInputLayout = findViewById(R.id.layout_nick_name_input);
    }

    private void bindListeners() {

        findViewById(R.id.register_info_skip).setOnClickListener(
                new CloseClickListener(this));

        // The avatar click goes to SubmitClickListener. The gender and birthday listeners below
        // are attached to the parent rows of their text views, so tapping anywhere in a row
        // triggers them.
        avatarView.setOnClickListener(new SubmitClickListener(this));

        ((ViewGroup) genderView.getParent())
                .setOnClickListener(new EditClickListener(this));

        ((ViewGroup) birthdayView.getParent())
                .setOnClickListener(new SaveAvatarClickListener(this));

        finishButton.setOnClickListener(new SaveProfileClickListener(this));

        // The nickname row switches between a display layout and an input layout. onBackPressed
        // undoes this switch.
        nickNameLayout.setOnClickListener(new ShowEditClickListener(this));

        nickNameSaveButton.setOnClickListener(new HideEditClickListener(this));

        findViewById(R.id.progress_layout).setOnClickListener(
                new RegisterInfoEditClickListener(this));
    }

    /**
     * 选择日期
     */
    final void showBirthdayPicker() {
        DatePickerDialog birthdayPicker = new DatePickerDialog(this);
        birthdayPicker.setOnDateSetListener(new BirthdayPickListener(this));
        birthdayPicker.show();
    }

    /**
     * 选择性别
     */
    final void showGenderPicker() {
        GenderPickerDialog genderPicker = new GenderPickerDialog(this);
        genderPicker.setCallback(new GenderSelectListener(this));
        genderPicker.show();
    }

    /**
     * 加载头像
     */
    final void loadAvatar() {
        // Status 0 shows the pending avatar URL. Any other status shows the confirmed URL, unless
        // it is empty or equals the fixed default face address, in which case the current image
        // stays.
        if (0 == AccountPreferences.getAvatarStatus(this)) {
            avatarView.setCircleImageUrl(
                    AccountPreferences.getPendingAvatarURL(this),
                    R.drawable.avatar_online);
        } else {

            String avatarURL = AccountPreferences.getAvatarURL(this);

            if (!TextUtils.isEmpty(avatarURL)
                    && !"http://face.passport.example/face.jpg".equals(avatarURL)) {
                avatarView.setCircleImageUrl(avatarURL,
                        R.drawable.avatar_online);
            }
        }
    }

    /**
     * 完成编辑，返回个人信息页面
     */
    final void finishEditing() {
        // When the screen was opened for the user-info flow, it moves on to the detail page and
        // waits for result 400 instead of finishing now.
        if (openedFromUserInfo) {
            startActivityForResult(new Intent(this,
                    PersonalDetailActivity.class), 400);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK from the detail page is passed on and this screen closes, so both return to the
        // original caller. The image-pick branch requires RESULT_OK, non-null data and an existing
        // imageFile.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // 从个人信息页面返回
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 15658722
                && resultCode == RESULT_OK && data != null && imageFile != null
                && imageFile.exists()) {
            // The progress overlay is shown before the upload is queued.
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

            ThreadPool.add(new UploadAvatarTask(this));
        }
    }

    @Override
    public void onBackPressed() {
        // When the display row is GONE, the input row is showing, so Back restores the display row
        // and does not leave the screen.
        if (nickNameLayout.getVisibility() == View.GONE) {
            nickNameLayout.setVisibility(View.VISIBLE);
            nickNameInputLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info_edit);

        // Read before initViews and bindListeners, so the value is in place before any listener
        // can call finishEditing.
        openedFromUserInfo = getIntent().getBooleanExtra(
                "extra_go_to_user_info_page", false);

        initViews();

        bindListeners();
    }
}
