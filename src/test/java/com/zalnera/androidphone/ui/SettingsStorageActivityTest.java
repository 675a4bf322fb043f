/*
 * Drives the storage-location setting end to end under Robolectric. A removable volume is
 * registered with the shadow StorageManager, the settings page's storage row is clicked, and the
 * intent that click starts is replayed into SettingsStorageActivity. The chosen directory is read
 * through the DownloadConfigManager singleton before and after the SD-card confirmation. The
 * storage page's result is then fed back to the settings page, and the test switches back to the
 * phone. The shadow volume list is static, so tearDown clears it for later tests.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

/** 设置 → 存储位置：有 SD 卡时在手机和 SD 卡间选下载目录，选 SD 卡要先确认。 */
@RunWith(NubiaTestRunner.class)
public class SettingsStorageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Volumes added through the shadow outlive the test; without this reset a later test would
        // still see the fake card.
        ShadowStorageManager.reset();
    }

    @Test
    public void choosesTheSdCardAfterTheWarningAndBackToThePhone() throws Exception {
        // The card root sits under the app's cache directory, so mkdirs works in the sandbox. The
        // expected download path at the end is built from this same File.
        File card = new File(app.getCacheDir(), "sdcard1");
        card.mkdirs();
        // The volume is registered as removable and mounted, so the storage page has a second
        // location to offer besides the phone.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("sd", card, "SD card", UserHandle.getUserHandleForUid(0), "mounted").setIsRemovable(true).build());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivityTest.route("usercenter/setting")).setup().get();
        settings.findViewById(R.id.settings_storage).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsStorageActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the intent the settings page actually started, so whatever extras
        // it carries reach the storage page.
        SettingsStorageActivity page = Robolectric.buildActivity(SettingsStorageActivity.class, intent).setup().get();
        // The config comes from the same singleton the page writes to, so the directory asserts
        // see the page's choices.
        DownloadConfigManager config = DownloadConfigManager.getInstance(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_storage_inner_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_storage_outter_layout).getVisibility());
        assertTrue(page.innerToggle.isChecked());
        assertEquals(DirectoryManager.DOWNLOAD_DIR, config.getStorageDirectory());

        // 选 SD 卡：先警告卸载后内容可能被删，确认后才改
        page.findViewById(R.id.setting_storage_outter_layout).performClick();
        // Until the dialog is confirmed, the directory stays the phone's default.
        assertEquals(DirectoryManager.DOWNLOAD_DIR, config.getStorageDirectory());
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_confirm).performClick();
        // Once confirmed, the directory becomes the package folder under the card root, i.e.
        // sdcard1/Android/data/com.zalnera.androidphone.
        assertEquals(new File(card, "Android/data/com.zalnera.androidphone").getPath(), config.getStorageDirectory());
        assertTrue(page.outerToggle.isChecked() && !page.innerToggle.isChecked());
        // 返回设置页：finish() 总给 RESULT_OK，设置页据此（请求 1011）刷新存储位置
        page.finish();
        // receiveResult needs the original intent to match the pending request; the null data
        // means only the result code carries information.
        shadowOf(settings).receiveResult(intent, shadowOf(page).getResultCode(), null);
        assertEquals("外置存储", ((TextView) settings.findViewById(R.id.settings_storage_value)).getText().toString());

        // Switching back to the phone needs no confirmation: one click restores the default
        // directory and clears the SD-card toggle.
        page.findViewById(R.id.setting_storage_inner_layout).performClick();
        assertEquals(DirectoryManager.DOWNLOAD_DIR, config.getStorageDirectory());
        assertFalse(page.outerToggle.isChecked());
    }
}
