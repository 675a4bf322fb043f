/*
 * Drives the profile page opened by the route usercenter/info and holds openByRoute, which the
 * other user-centre tests share. openByRoute resets the UserBillingManager singleton, saves the
 * credentials and auto-logs in. It then follows an app link from a bare host, builds whatever
 * activity that started and keeps its controller in opened. The tests edit nickname, gender and
 * location and check that the next auto-login returns them, refuse a wrong SMS code when binding a
 * phone, and crop and upload an avatar from a faked gallery pick and crop result. The last test
 * binds a mail after a password check and shows that a wrong check code stops a password change.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.BoundMailActivity;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile page as route usercenter/info opens it: nickname edit, mail binding and the password change it leads to. */
@RunWith(NubiaTestRunner.class)
public class PersonalDetailActivityTest {

    /** The controller of the screen openByRoute opened last. */
    static ActivityController<? extends Activity> opened;

    /** Logs the user in as a saved account, then follows the app's route (app://aph.ixraren.com/v4/ROUTE). */
    static Activity openByRoute(String username, String password, String route) throws Exception {
        // A static flag, set before any request this helper causes.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        // the points and grade keeper is a singleton: one made in an earlier test holds that test's application
        java.lang.reflect.Field keeper = com.zalnera.androidphone.ui.login.UserBillingManager.class.getDeclaredField("instance");
        keeper.setAccessible(true);
        // setAccessible lets the reset reach the field whatever its access modifier; writing null
        // drops the object an earlier test left behind.
        keeper.set(null, null);
        AccountPreferences.putUsername(app, username);
        AccountPreferences.putPassword(app, password);
        // autoLogin reads the username and password saved just above; settle then gives its
        // requests time before the login flag is checked.
        PPTVAuth.autoLogin(app);
        UserInfoFragmentTest.settle();
        // Fails here, before any page opens, when the account could not log in.
        assertTrue(AccountPreferences.getLogin(app));
        // A bare host Activity is enough to navigate from, since only the intent it starts is
        // used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        // For example, the route "usercenter/score/record" becomes the app link ending in
        // /v4/usercenter/score/record.
        item.link = "app://aph.ixraren.com/v4/" + route;
        item.target = "native";
        // The loop body is empty because each call to the condition removes one queued start, so
        // the loop drains whatever login or earlier screens started. The read after navigate then
        // returns the route's own screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started
        }
        NavigationHelper.navigate(host, item, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity class comes from the intent's component, so any route works. The controller
        // stays in opened for tests that must pause and resume the page later.
        opened = Robolectric.buildActivity(UserInfoFragmentTest.type(intent), intent).setup();
        UserInfoFragmentTest.settle();
        return opened.get();
    }

    @Test
    public void editedNicknameAndPickedGenderAreSavedAndShown() throws Exception {
        Activity detail = openByRoute("testeditor", "test123", "usercenter/info");
        detail.findViewById(R.id.layout_nickname).performClick();
        // nanoTime modulo 100000 leaves at most five digits, so a clock value ending in 123456789
        // gives "Fan56789", a short name unlikely to repeat across runs.
        String name = "Fan" + System.nanoTime() % 100000;
        ((TextView) detail.findViewById(R.id.nick_name_et)).setText(name);
        detail.findViewById(R.id.nick_name_save).performClick();
        UserInfoFragmentTest.settle();
        // a new nickname is shown as under review until the passport passes it
        assertEquals(name, UserInfoFragmentTest.text(detail, R.id.nickname_tv));
        // A new nickname must show the checking text in its tips view next to the name.
        assertEquals(detail.getString(R.string.checking), UserInfoFragmentTest.text(detail, R.id.nickname_tips));
        assertTrue(detail.findViewById(R.id.layout_nickname).isShown());

        // gender from its wheel picker
        detail.findViewById(R.id.layout_gender).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.zalnera.androidphone.layout.wheelview.WheelView) picker.findViewById(R.id.wv_gender)).setCurrentItem(1);
        // Wheel item 1 is expected to give "女" on screen and gender code 2 in the preferences.
        picker.findViewById(R.id.tv_confirm).performClick();
        UserInfoFragmentTest.settle();
        assertEquals("女", UserInfoFragmentTest.text(detail, R.id.gender_tv));
        // 2 is the saved gender code for the item picked above.
        assertEquals(2, AccountPreferences.getGender(detail));

        // the next login answers the gender the user set
        AccountPreferences.putGender(detail, 0);
        // With the saved gender reset to 0 just above, a 2 can only come back from the login
        // answer; a return value of 0 from autoLogin is required.
        assertEquals(0, PPTVAuth.autoLogin(detail));
        UserInfoFragmentTest.settle();
        // Read after settle, so the login's answer has been stored.
        assertEquals(2, AccountPreferences.getGender(detail));
    }

    @Test
    public void locationPickedFromTheAssetListsIsSavedAndShown() throws Exception {
        Activity detail = openByRoute("testeditor", "test123", "usercenter/info");
        detail.findViewById(R.id.layout_location).performClick();
        // The location row opens its picker as the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the province wheel lists Provinces.xml; turning it lists that province's cities from Cities.xml
        ((com.zalnera.androidphone.layout.wheelview.WheelView) picker.findViewById(R.id.wv_province)).setCurrentItem(2);
        ((com.zalnera.androidphone.layout.wheelview.WheelView) picker.findViewById(R.id.wv_city)).setCurrentItem(1);
        // Province index 2 and city index 1 are expected to give 河北省 and 唐山市.
        picker.findViewById(R.id.tv_confirm).performClick();
        UserInfoFragmentTest.settle();
        // Confirm must also close the picker.
        assertFalse(picker.isShowing());
        assertEquals("河北省唐山市", UserInfoFragmentTest.text(detail, R.id.location_tv));
        // The screen joins province and city, while getCity holds the city alone.
        assertEquals("唐山市", AccountPreferences.getCity(detail));

        // the next login answers the location the user set
        AccountPreferences.putCity(detail, null);
        // With the saved city set to null just above, the expected city can only come from the
        // login answer.
        assertEquals(0, PPTVAuth.autoLogin(detail));
        UserInfoFragmentTest.settle();
        assertEquals("唐山市", AccountPreferences.getCity(detail));
    }

    @Test
    public void phoneBindingRefusesAWrongSmsCode() throws Exception {
        Activity detail = openByRoute("testeditor", "test123", "usercenter/info");
        detail.findViewById(R.id.layout_phone).performClick();
        // The phone row first asks for the password in a dialog; the right one starts the binding
        // page for a result.
        Dialog check = ShadowDialog.getLatestDialog();
        ((TextView) check.findViewById(R.id.password_dialog_input)).setText("test123");
        check.findViewById(R.id.password_dialog_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Built from the captured intent, so its class comes from the intent's component.
        Activity bind = Robolectric.buildActivity(UserInfoFragmentTest.type(intent), intent).setup().get();
        ((TextView) bind.findViewById(R.id.input_phone)).setText("13911112222");
        bind.findViewById(R.id.get_code).performClick();
        // Settling after requesting a code lets that request finish before the code is typed.
        UserInfoFragmentTest.settle();
        ((TextView) bind.findViewById(R.id.input_code)).setText("000000x");
        bind.findViewById(R.id.btn_bd).performClick();
        UserInfoFragmentTest.settle();
        // The wrong code must be refused with this toast.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // The page stays open and no phone binding is recorded.
        assertFalse(AccountPreferences.isPhoneBound(detail));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // The cast gives access to imageFile, the path the page names for the cropped picture.
        PersonalDetailActivity detail = (PersonalDetailActivity) openByRoute("testeditor", "test123", "usercenter/info");
        detail.findViewById(R.id.avatar_iv).performClick();
        // Tapping the avatar opens a chooser whose select_photo entry asks for a gallery pick.
        detail.findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a content URI as if the gallery had returned a picked image, which the page
        // answers by starting a crop.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the cropper (another app) writes the square picture where the page asked
        detail.imageFile.getParentFile().mkdirs();
        // Writes a 120 by 120 JPEG at quality 90 to imageFile, after mkdirs created its folder, so
        // the page finds a picture when the crop result arrives.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(detail.imageFile)) {
            android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty data intent comes back with RESULT_OK after the file was written.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        UserInfoFragmentTest.settle();
        assertEquals(detail.getString(R.string.modify_avatar_successful), ShadowToast.getTextOfLatestToast());
        // The pending avatar address must name the account that uploaded it.
        assertTrue(AccountPreferences.getPendingAvatarURL(detail).contains("u=testeditor"));
    }

    @Test
    public void mailIsBoundAfterThePasswordCheckAndAWrongCheckCodeStopsThePasswordChange() throws Exception {
        Activity detail = openByRoute("testeditor", "test123", "usercenter/info");
        // The stand-in keeps the binding while it runs: a second run finds the mail bound and the row closed.
        if (!AccountPreferences.isMailBound(detail)) {
            // Runs only while no mail is bound; if a mail is already bound, the branch is skipped
            // and only the row's text is checked.
            detail.findViewById(R.id.layout_email).performClick();
            Dialog check = ShadowDialog.getLatestDialog();
            ((TextView) check.findViewById(R.id.password_dialog_input)).setText("wrong");
            // A wrong password must leave the dialog open; the right one then starts the mail page
            // for a result.
            check.findViewById(R.id.password_dialog_confirm).performClick();
            assertTrue(check.isShowing());
            ((TextView) check.findViewById(R.id.password_dialog_input)).setText("test123");
            check.findViewById(R.id.password_dialog_confirm).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
            BoundMailActivity mail = Robolectric.buildActivity(BoundMailActivity.class, intent).setup().get();
            ((TextView) mail.findViewById(R.id.email_et)).setText("testeditor@videosite.example");
            mail.findViewById(R.id.btn_bd).performClick();
            UserInfoFragmentTest.settle();
            // After submitting the address the mail page shows bd_mail_tip1 in its tips view.
            assertEquals(mail.getString(R.string.bd_mail_tip1), UserInfoFragmentTest.text(mail, R.id.email_tips));
            // Back press sets the mail page's result, which is passed to the profile page by hand
            // because Robolectric does not carry results between separately built activities.
            mail.onBackPressed();
            shadowOf(detail).receiveResult(intent, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
            // Pause and resume through the controller that openByRoute kept let the page's resume
            // code run again before the mail row is read.
            opened.pause().resume();
            UserInfoFragmentTest.settle();
        }
        // Holds on both paths: a mail bound just now, or one bound before this run.
        assertEquals("testeditor@videosite.example", UserInfoFragmentTest.text(detail, R.id.email_tv));

        detail.findViewById(R.id.layout_password).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((TextView) check.findViewById(R.id.password_dialog_input)).setText("test123");
        check.findViewById(R.id.password_dialog_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Built from the intent the password check started for a result.
        ResertPasswordActivity reset = Robolectric.buildActivity(ResertPasswordActivity.class, intent).setup().get();
        // Settling before typing lets the page finish loading first.
        UserInfoFragmentTest.settle();
        ((TextView) reset.findViewById(R.id.pwd_et)).setText("demo456");
        ((TextView) reset.findViewById(R.id.repwd_et)).setText("demo456");
        ((TextView) reset.findViewById(R.id.code_et)).setText("zzzz");
        // The two passwords match, so only the wrong check code "zzzz" is left to refuse the
        // change.
        reset.findViewById(R.id.commit_bt).performClick();
        UserInfoFragmentTest.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused change keeps the reset page open.
        assertFalse(reset.isFinishing());
    }
}
