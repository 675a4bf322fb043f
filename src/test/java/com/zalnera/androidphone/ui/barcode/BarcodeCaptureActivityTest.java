package com.zalnera.androidphone.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.PhoneApps;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;
import com.zalnera.androidphone.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(NubiaTestRunner.class)
public class BarcodeCaptureActivityTest {

    /** The camera gives a frame holding a QR code of a topic page: ZXing decodes it and the scanner opens the page. */
    @Test
    public void scannedTopicCodeOpensItsPage() throws Exception {
        ActivityController<BarcodeCaptureActivity> c = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup();
        BarcodeCaptureActivity activity = c.get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        activity.surfaceCreated(preview.getHolder());

        String url = "http://m.videosite.example/topic/1.html?plt=app";
        Field f = BarcodeCaptureActivity.class.getDeclaredField("cameraManager");
        f.setAccessible(true);
        CameraManager cameraManager = (CameraManager) f.get(activity);
        Field cf = CameraManager.class.getDeclaredField("camera");
        cf.setAccessible(true);
        Camera camera = (Camera) cf.get(cameraManager);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(PhoneApps.frame(url, size.width, size.height));
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * A user not signed in scans a PC web-login code and logs in from its prompt; scanned again, the authorise
     * dialog opens (and no other), and its confirm is accepted by the passport.
     */
    @Test
    public void scannedLoginCodeIsAuthorisedAtThePassport() throws Exception {
        ActivityController<BarcodeCaptureActivity> c = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup();
        BarcodeCaptureActivity activity = c.get();
        Result code = new Result("http://passport.videosite.example/qrlogin?type=login&qrid=pc" + System.nanoTime(), null,
                null, BarcodeFormat.QR_CODE);
        activity.scanResultHandler.onBarcodeResult(code, null, 1.0f);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.simple_dialog_confirm).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        c.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened.intent).setup().get();
        ((TextView) login.findViewById(R.id.username_field)).setText("testeditor");
        ((TextView) login.findViewById(R.id.password_field)).setText("test123");
        login.findViewById(R.id.login_btn).performClick();
        LiveTabFragmentTest.settle(login::isFinishing);
        // back at the scanner with the login's result: no other dialog opens
        c.restart();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        c.resume();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        activity.scanResultHandler.onBarcodeResult(code, null, 1.0f);
        Dialog authorise = ShadowDialog.getLatestDialog();
        assertEquals("即将登录示例视频网站，请确认是否授权登录",
                ((TextView) authorise.findViewById(R.id.simple_dialog_content)).getText().toString());
        authorise.findViewById(R.id.simple_dialog_confirm).performClick();
        LiveTabFragmentTest.settle(() -> ShadowDialog.getLatestDialog() != authorise);
        assertEquals("您已成功授权示例视频网站登录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.simple_dialog_content)).getText().toString());
        // leaving the scanner ends its five-minute inactivity task, which holds AsyncTask's serial executor
        c.pause().stop().destroy();
    }

    /** A scanned show link without a file extension closes the scanner instead of crashing it. */
    @Test
    public void scannedShowLinkWithoutExtensionClosesTheScanner() {
        BarcodeCaptureActivity activity = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        activity.scanResultHandler.onBarcodeResult(new Result("http://v.videosite.example/show/900711", null, null,
                BarcodeFormat.QR_CODE), null, 1.0f);
        assertTrue(activity.isFinishing());
    }
}
