/*
 * Shows the signed-in account's profile and lets the user edit it: avatar, username, nickname,
 * gender, location, birthday, email and phone binding, password, VIP status and P-money balance.
 * Values come from AccountPreferences. onCreate runs initViews, then bindClickListeners, then
 * refreshUserInfo, and the last two dereference fields that initViews fills. Edits go through
 * picker dialogs, password dialogs and tasks queued on ThreadPool, each given this activity. The
 * package-visible final refresh methods re-read preferences so one section of the screen can be
 * redrawn after a change, and every onResume queues a user info load with the stored username and
 * login token.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.live.reward.MyRewardActivity;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

/**
 * One OnClickListener serves every clickable view, and onClick dispatches on the view id.
 */
public class PersonalDetailActivity extends BasePickViewActivity implements View.OnClickListener {

    private AsyncImageView avatarView;
    private TextView avatarMaskView;
    int extraValue;
    private TextView usernameView = null;
    private TextView nicknameView = null;
    private EditText nicknameEdit = null;
    private View nicknameSaveView = null;
    private View nicknameInputLayout = null;
    private TextView genderView = null;
    TextView locationView = null;
    TextView birthdayView = null;
    private TextView emailView = null;
    private TextView phoneView = null;
    private View passwordLayout = null;
    private TextView vipTitleView = null;
    private TextView vipView = null;
    TextView moneyView = null;
    private View rewardLayout = null;
    ViewStub loadingStub = null;
    int state = 0;
    // P-money balance shown in moneyView, and the retry count of its load
    int pMoneyBalance = 0;
    int pMoneyRetryCount = 0;

    Handler handler = new PersonalDetailHandler(this);

    /**
     * The dialog is shown only when a password is stored locally; with none stored nothing appears
     * and the listener is never called. isChangePassword only adds a "before changing the
     * password" clause to the prompt, and the confirm listener decides what happens next.
     */
    private void showPasswordDialog(DialogInterface.OnClickListener dialogOnClickListener, boolean isChangePassword) {
        String password = AccountPreferences.getPassword(this);
        if (!TextUtils.isEmpty(password)) {
            String text = String.format("为保证你的数据安全，%s请输入原始密码。",
                    isChangePassword ? "修改密码前" : "");
            PasswordInputDialog dlg = new PasswordInputDialog(this, "验证密码", text);
            dlg.setConfirmListener(dialogOnClickListener);
            dlg.show();
        }
    }

    /**
     * onClick checks for emptiness before trimming, so an entry of only spaces passes that check
     * but trims to an empty string. If the shown nickname is not empty, that string reaches this
     * method and is dropped without any message, and the input row stays open.
     */
    private void uploadNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            ThreadPool.add(new NicknameUpdateTask(this, nickname));
        }
    }

    /**
     * Caches every view used later. Both branches set all six username, email and password rows
     * explicitly, so the result never depends on the layout's defaults.
     */
    private void initViews() {
        this.avatarView = ((AsyncImageView) findViewById(R.id.avatar_iv));
        this.avatarMaskView = ((TextView) findViewById(R.id.avatar_mask_tv));
        this.usernameView = ((TextView) findViewById(R.id.username_tv));
        this.nicknameView = ((TextView) findViewById(R.id.nickname_tv));
        this.nicknameEdit = ((EditText) findViewById(R.id.nick_name_et));
        this.nicknameInputLayout = findViewById(R.id.layout_nickname_input);
        this.nicknameSaveView = findViewById(R.id.nick_name_save);
        this.genderView = ((TextView) findViewById(R.id.gender_tv));
        this.locationView = ((TextView) findViewById(R.id.location_tv));
        this.birthdayView = ((TextView) findViewById(R.id.birthday_tv));
        this.emailView = ((TextView) findViewById(R.id.email_tv));
        this.phoneView = ((TextView) findViewById(R.id.phone_tv));
        this.passwordLayout = findViewById(R.id.layout_password);
        this.vipView = ((TextView) findViewById(R.id.vip_tv));
        this.vipTitleView = ((TextView) findViewById(R.id.vip_title));
        this.moneyView = ((TextView) findViewById(R.id.money_tv));
        this.rewardLayout = findViewById(R.id.layout_reward);
        // Third-party or IMEI accounts get no username, email or password rows.
        if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
            findViewById(R.id.username_line).setVisibility(View.GONE);
            findViewById(R.id.layout_username).setVisibility(View.GONE);
            findViewById(R.id.email_line).setVisibility(View.GONE);
            findViewById(R.id.layout_email).setVisibility(View.GONE);
            findViewById(R.id.password_line).setVisibility(View.GONE);
            this.passwordLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.username_line).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_username).setVisibility(View.VISIBLE);
            findViewById(R.id.email_line).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_email).setVisibility(View.VISIBLE);
            findViewById(R.id.password_line).setVisibility(View.VISIBLE);
            this.passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Most rows register their parent ViewGroup rather than the text view, so a tap anywhere on
     * the row reaches onClick with the container's id.
     */
    private void bindClickListeners() {
        this.avatarView.setOnClickListener(this);
        this.avatarMaskView.setOnClickListener(this);
        ((ViewGroup) this.usernameView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.nicknameView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.genderView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.locationView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.birthdayView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.emailView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.phoneView.getParent()).setOnClickListener(this);
        this.passwordLayout.setOnClickListener(this);
        ((ViewGroup) this.vipView.getParent()).setOnClickListener(this);
        ((ViewGroup) this.moneyView.getParent()).setOnClickListener(this);
        this.rewardLayout.setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        this.nicknameSaveView.setOnClickListener(this);
    }

    private void refreshUserInfo() {
        refreshGender();
        refreshAvatar();
        refreshUsername();
        refreshNickname();
        refreshContactInfo();

        // Location is shown only when both province and city are stored, and they are joined with
        // no separator. A missing birthday or location leaves the layout's text in place.
        String str1 = AccountPreferences.getProvince(this);
        String str2 = AccountPreferences.getCity(this);
        if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2))) {
            this.locationView.setText(str1 + str2);
        }
        String str = AccountPreferences.getBirthday(this);
        if (!TextUtils.isEmpty(str)) {
            this.birthdayView.setText(str);
        }
        // Starts the balance request here without waiting for it; the VIP section below is filled
        // at once.
        loadUserInfo();
        // SVIP is checked before VIP. When neither applies, vipView shows the buy prompt,
        // vipTitleView keeps its layout text, and the method returns.
        if (AccountPreferences.isSVip(this)) {
            str = AccountPreferences.getSVipValidDate(this);
            this.vipTitleView.setText("SVIP");
        } else if (AccountPreferences.isVip(this)) {
            str = AccountPreferences.getVipValidDate(this);
            this.vipTitleView.setText("VIP");
        } else {
            this.vipView.setText(getResources().getString(R.string.user_info_buy_vip));
            return;
        }
        // The stored validity string is reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, which
        // drops the time part. An empty stored value clears vipView instead.
        if (!TextUtils.isEmpty(str)) {
            this.vipView.setText(DateUtils.stringToString(str, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            return;
        }
        this.vipView.setText("");
    }


    /**
     * The arrow is shown only when no username is stored. INVISIBLE keeps the arrow's space, so
     * the row does not shift.
     */
    private void refreshUsername() {
        String username = AccountPreferences.getUsername(this);
        if (TextUtils.isEmpty(username)) {
            findViewById(R.id.username_arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.username_arrow).setVisibility(View.INVISIBLE);
            this.usernameView.setText(username);
        }
    }

    /**
     * Status 0 with a non-empty pending nickname shows the pending name with the "checking" tip
     * and returns. Status 0 without a pending name falls through to the stored nickname and leaves
     * the tip untouched. Any other status resets the tip to the change-nickname text and then
     * shows the stored nickname.
     */
    final void refreshNickname() {
        int status = AccountPreferences.getNickNameStatus(this);
        String pendingNickName;
        if (status == 0) {
            pendingNickName = AccountPreferences.getPendingNickName(this);
            if (!TextUtils.isEmpty(pendingNickName)) {
                this.nicknameView.setText(pendingNickName);
                ((TextView) findViewById(R.id.nickname_tips)).setText(R.string.checking);
                return;
            }
        } else {
            ((TextView) findViewById(R.id.nickname_tips)).setText(R.string.change_nick_name);
        }
        String nickName = AccountPreferences.getNickName(this);
        this.nicknameView.setText(nickName);
    }

    /**
     * Status 0 shows the pending avatar URL with the mask visible over it. Otherwise the mask is
     * hidden and the stored URL is used, with a fixed drawable URI when that URL is empty.
     * avatar_online is passed as the placeholder in every case.
     */
    final void refreshAvatar() {
        if (AccountPreferences.getAvatarStatus(this) == 0) {
            avatarView.setCircleImageUrl(AccountPreferences.getPendingAvatarURL(this), R.drawable.avatar_online);
            avatarMaskView.setVisibility(View.VISIBLE);
        } else {
            avatarMaskView.setVisibility(View.INVISIBLE);
            String URL = AccountPreferences.getAvatarURL(this);
            if (!TextUtils.isEmpty(URL)) {
                avatarView.setCircleImageUrl(URL, R.drawable.avatar_online);
            } else {
                avatarView.setCircleImageUrl("drawable://2130837604", R.drawable.avatar_online);
            }
        }
    }

    /**
     * Builds a new PMoneyCallback on every call and starts the balance request through it.
     */
    final void loadUserInfo() {
        new PMoneyCallback(this, this).requestBalance();
    }

    /**
     * A bound contact hides its arrow and tip and makes its row unclickable; an unbound contact
     * shows them. The email and phone texts are set whether or not they are bound.
     */
    final void refreshContactInfo() {
        boolean mailBound = AccountPreferences.isMailBound(this);
        boolean phoneBound = AccountPreferences.isPhoneBound(this);
        findViewById(R.id.email_arrow).setVisibility((mailBound) ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.email_tips).setVisibility((mailBound) ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.phone_arrow).setVisibility((phoneBound) ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.phone_tips).setVisibility((phoneBound) ? View.INVISIBLE : View.VISIBLE);
        // This runs after bindClickListeners in onCreate. setOnClickListener makes a view
        // clickable again, so binding listeners after this call would undo it.
        findViewById(R.id.layout_email).setClickable(!mailBound);
        findViewById(R.id.layout_phone).setClickable(!phoneBound);
        this.emailView.setText(AccountPreferences.getMail(this));
        this.phoneView.setText(AccountPreferences.getPhone(this));
        // For third-party or IMEI accounts, the phone row is hidden only when the phone is unbound
        // and the account is MVip. A bound phone always shows the row. Other accounts keep the
        // layout's own visibility for the phone row.
        if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
            if (phoneBound) {
                findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
            } else if (AccountPreferences.isMVip(this)) {
                findViewById(R.id.phone_line).setVisibility(View.GONE);
                findViewById(R.id.layout_phone).setVisibility(View.GONE);
            } else {
                findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reverses the layout_nickname branch of onClick. It is used on back press while editing, and
     * when the saved text equals the shown nickname.
     */
    final void hideNicknameInput() {
        this.nicknameInputLayout.setVisibility(View.GONE);
        findViewById(R.id.layout_nickname).setVisibility(View.VISIBLE);
        EmotionPanelHelper.hideKeyboard((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), this.nicknameEdit);
    }

    /**
     * Each picker gets a listener holding this activity. That listener handles the chosen value;
     * these methods only open the dialog.
     */
    private void showGenderDialog() {
        GenderPickerDialog dlg = new GenderPickerDialog(this);
        dlg.setCallback(new GenderSelectListener(this));
        dlg.show();
    }

    private void showLocationDialog() {
        LocationPickerDialog dlg = new LocationPickerDialog(this);
        dlg.setCallback(new LocationSelectListener(this));
        dlg.show();
    }

    private void showBirthdayDialog() {
        DatePickerDialog dlg = new DatePickerDialog(this);
        dlg.setOnDateSetListener(new BirthdaySelectListener(this));
        dlg.show();
    }

    /**
     * With no network only a toast appears, since the picked image is later uploaded. Otherwise a
     * 120 by 120 crop size is set before the pick choice opens.
     */
    private void changeAvatar() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortMsg(getApplicationContext(), R.string.network_error);
        } else {
            setCropWidth(120);
            setCropHeight(120);
            showPickWay();
        }
    }

    /**
     * The label is looked up in GenderPickerDialog.genderMap by the stored code. Code 0 clears the
     * icon, 1 sets the male icon on the right and 2 sets the female icon. Any other code keeps
     * whatever icon was there before.
     */
    final void refreshGender() {
        int gender = AccountPreferences.getGender(this);
        this.genderView.setText(GenderPickerDialog.genderMap.get(gender));
        switch (gender) {
            case 0:
                this.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            case 1:
                this.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
                return;
            case 2:
                this.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
                return;
        }
    }

    @Override
    public void finish() {
        // Reports RESULT_OK whether the user edited, backed out or logged out.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, an upload starts only when the result is OK, data is non-null and
        // the inherited imageFile exists. Otherwise nothing happens.
        if (requestCode == 15658722) {
            if ((resultCode == RESULT_OK) && (data != null) && (this.imageFile != null) && (this.imageFile.exists())) {
                // The loading view is inflated only on the first upload. Later uploads reuse the
                // stub reference, and after inflation the stub forwards setVisibility to the
                // inflated view.
                if (this.loadingStub == null) {
                    this.loadingStub = ((ViewStub) findViewById(R.id.loading_view));
                    TextView text = (TextView) this.loadingStub.inflate().findViewById(R.id.app_progress_text);
                    text.setText(getString(R.string.avater_uploading));
                    this.loadingStub.setOnClickListener(this);
                }
                this.loadingStub.setVisibility(View.VISIBLE);
                ThreadPool.add(new AvatarUploadTask(this));
            }
        }
        // This request code is handled separately from the branch above and only redraws the
        // nickname on an OK result.
        if ((requestCode == 34951) && (resultCode == RESULT_OK))
            refreshNickname();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open nickname editor; only a second press leaves the screen.
        if (this.nicknameInputLayout.getVisibility() == View.VISIBLE) {
            hideNicknameInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tips_close_button:
                findViewById(R.id.tips).setVisibility(View.GONE);
                break;
            case R.id.avatar_iv:
            case R.id.avatar_mask_tv:
                changeAvatar();
                break;
            case R.id.nick_name_save:
                // An empty field shows a toast and keeps the editor open.
                if (TextUtils.isEmpty(this.nicknameEdit.getText())) {
                    ToastUtil.showShortMsg(getApplicationContext(), "昵称不能为空");
                    return;
                }
                // Saving the unchanged nickname, compared after trimming both sides, only closes
                // the editor and does not upload.
                if (this.nicknameEdit.getText().toString().trim().equals(this.nicknameView.getText().toString().trim()))
                    hideNicknameInput();
                else
                    uploadNickname(this.nicknameEdit.getText().toString().trim());
                break;
            case R.id.layout_gender:
                showGenderDialog();
                break;
            case R.id.layout_birthday:
                showBirthdayDialog();
                break;
            case R.id.layout_nickname:
                // The display row hides itself and the input row appears, prefilled with the shown
                // nickname and focused, with the keyboard opened.
                view.setVisibility(View.GONE);
                this.nicknameInputLayout.setVisibility(View.VISIBLE);
                this.nicknameEdit.setText(nicknameView.getText());
                this.nicknameEdit.requestFocus();
                if (!TextUtils.isEmpty(this.nicknameEdit.getText()))
                    try {
                        // Puts the cursor after the last character; any exception from
                        // setSelection is ignored.
                        this.nicknameEdit.setSelection(this.nicknameEdit.getText().length());
                    } catch (Exception e) {
                    }
                EmotionPanelHelper.showKeyboard((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), this.nicknameEdit);
                break;
            case R.id.layout_location:
                showLocationDialog();
                break;
            case R.id.layout_email:
                // Binding an email requires password verification first. With no stored password,
                // showPasswordDialog shows nothing and the tap has no effect.
                if (!AccountPreferences.isMailBound(this)) {
                    showPasswordDialog(new BindMailDialogListener(this), false);
                }
                break;
            case R.id.layout_phone:
                if (!AccountPreferences.isPhoneBound(this)) {
                    //第三方或IMEI登录不需要输入密码
                    if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
                        //跳转到绑定手机页面
                        Intent intent = new Intent(this, BoundPhoneActivity.class);
                        // Third-party or IMEI accounts skip password verification and open the
                        // phone binding screen directly.
                        startActivityForResult(intent, 34948);
                    } else {
                        showPasswordDialog(new BindPhoneDialogListener(this), false);
                    }
                }
                break;
            case R.id.layout_password:
                // The password row always asks for the current password, with the change-password
                // wording.
                showPasswordDialog(new ResetPasswordDialogListener(this), true);
                break;
            case R.id.layout_vip:
                Intent intent = new Intent(this, VipActivity.class);
                Bundle arg = new Bundle();
                // VipActivity receives "viptime" under the "aid" key.
                arg.putString("aid", "viptime");
                intent.putExtras(arg);
                startActivity(intent);
                break;
            case R.id.layout_money:
                Intent intentmy = new Intent(this, MyPrivilegeActivity.class);
                Bundle privilegeArgs = new Bundle();
                // MyPrivilegeActivity receives 1 under "MyPrivilegeActivity_Intent_Key".
                privilegeArgs.putInt("MyPrivilegeActivity_Intent_Key", 1);
                intentmy.putExtras(privilegeArgs);
                startActivity(intentmy);
                break;
            case R.id.layout_reward:
                startActivity(new Intent(this, MyRewardActivity.class));
                break;
            case R.id.tv_logout:
                // Logs the account out and then closes the screen through finish, which still sets
                // RESULT_OK.
                PPTVAuth.logout(this);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_detail_activity);
        // The tips banner and its close button are set up only when a non-empty extra_tips_info is
        // passed.
        String tips = getIntent().getStringExtra("extra_tips_info");
        if (!TextUtils.isEmpty(tips)) {
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tips_tv)).setText(tips);
            findViewById(R.id.tips_close_button).setOnClickListener(this);
        }
        initViews();
        bindClickListeners();
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate. Whatever is stored, even
        // empty values, is passed to the load task.
        String username = AccountPreferences.getUsername(this);
        String loginToken = AccountPreferences.getLoginToken(this);
        ThreadPool.add(new UserInfoLoadTask(this, username, loginToken));
    }

}
