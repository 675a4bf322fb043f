package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.nubia.wxapi.WXEntryActivity;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen as PPTVAuth.login opens it, and the register screen its button opens: what they refuse. */
@RunWith(NubiaTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVAuth.login(caller, 1);
        Intent assistIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity assist = Robolectric.buildActivity(com.zalnera.androidphone.auth.AuthAssitActivity.class, assistIntent)
                .setup().get();
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    }

    private void login(LoginActivity login, String username, String password) throws InterruptedException {
        ((TextView) login.findViewById(R.id.username_field)).setText(username);
        ((TextView) login.findViewById(R.id.password_field)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qqWeiboAndWeixinSignInsLogIn() throws Exception {
        // each app's user agrees; the passport takes the identity and the login screen finishes logged in
        LoginActivity qq = open();
        qq.findViewById(R.id.login_qq).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(qq).getResultCode());
        assertTrue(AccountPreferences.getLogin(qq));
        String account = AccountPreferences.getUsername(qq);

        LoginActivity weibo = open();
        weibo.findViewById(R.id.login_sina).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(weibo).getResultCode());

        LoginActivity weixin = open();
        weixin.findViewById(R.id.login_wx).performClick();
        // WeChat answers through the app's own WXEntryActivity
        Intent answer = shadowOf(weixin).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(weixin).getResultCode());
        assertTrue(weixin.isFinishing());

        // the same QQ user signs in again to the same account
        LoginActivity again = open();
        again.findViewById(R.id.login_qq).performClick();
        settle();
        assertEquals(account, AccountPreferences.getUsername(again));
    }

    @Test
    public void registeredUserCompletesTheProfile() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.registry_btn).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        // what RegisterRequestTask posts once the passport took the phone and code: the new account logs in
        android.os.Bundle account = new android.os.Bundle();
        account.putString("phone", "testeditor");
        account.putString("password", "test123");
        register.handler.obtainMessage(259, account).sendToTarget();
        settle();
        assertTrue(AccountPreferences.getLogin(register));
        Intent editIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        RegisterInfoEditActivity edit = Robolectric.buildActivity(RegisterInfoEditActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.layout_nick_name).performClick();
        String name = "New" + System.nanoTime() % 100000;
        ((TextView) edit.findViewById(R.id.nick_name_et)).setText(name);
        edit.findViewById(R.id.nick_name_save).performClick();
        // the gender row opens the gender wheel, the birthday row the date wheels
        ((View) edit.findViewById(R.id.gender_tv).getParent()).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_gender)).setCurrentItem(1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("女", ((TextView) edit.findViewById(R.id.gender_tv)).getText().toString());
        ((View) edit.findViewById(R.id.birthday_tv).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(((TextView) edit.findViewById(R.id.birthday_tv)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        edit.findViewById(R.id.finish_tv).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(name, AccountPreferences.getPendingNickName(edit));
    }

    @Test
    public void mvipOneTapRegistersThisDeviceAndLogsIn() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.login_mvip).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertEquals(0, shadowOf(login).getResultIntent().getIntExtra("auth_result_error_code", -1));
        assertTrue(AccountPreferences.getLogin(login));
        assertTrue(AccountPreferences.isMVip(login));
        assertTrue(AccountPreferences.getUsername(login).startsWith("mvip_"));
    }

    @Test
    public void forgotPasswordOpensThePasswordPage() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.forget_password_button).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(com.zalnera.androidphone.ui.category.CategoryWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://account-h5.example/h5password/input/",
                ((com.zalnera.android.data.model.Caption) web.getSerializableExtra("_type")).hint);
    }

    @Test
    public void licenceLinkShowsTheLicence() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.registry_btn).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        register.findViewById(R.id.read_the_license).performClick();
        assertTrue(register.findViewById(R.id.accept_the_license).isSelected());
        Intent infoIntent = shadowOf(register).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(com.zalnera.androidphone.ui.usercenter.InfoActivity.class, infoIntent).setup().get();
        assertTrue(texts(info.getWindow().getDecorView()).contains("注册并使用本应用即表示你同意遵守本协议"));
    }

    static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        LoginActivity login = open();
        login(login, "testuser", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountPreferences.getLogin(login));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = open();
        login(login, "demo", "");
        assertEquals(Color.parseColor("#FF2525"), login.passwordField.getCurrentHintTextColor());
        login(login, "", "demo123");
        assertEquals(Color.parseColor("#FF2525"), login.usernameField.getCurrentHintTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.registry_btn).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        ((TextView) register.findViewById(R.id.input_phone)).setText("13700000001");
        register.findViewById(R.id.get_code).performClick();
        LiveTabFragmentTest.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该帐号已注册", ShadowToast.getTextOfLatestToast());

        ((TextView) register.findViewById(R.id.input_phone)).setText("139" + (10000000 + System.nanoTime() % 90000000));
        register.findViewById(R.id.get_code).performClick();
        settle();
        ((TextView) register.findViewById(R.id.input_code)).setText("000000x");
        ((TextView) register.findViewById(R.id.password_et)).setText("abc123");
        register.findViewById(R.id.nextStepBt).performClick();
        LiveTabFragmentTest.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
