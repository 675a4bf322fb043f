/*
 * Checks what happens when an unfinished download's old directory runs out of space. A paused task
 * and its 3-byte partial file are stored, the download service is rebuilt so the manager reads the
 * task back, and then the directory-change broadcast is sent. The test checks that the question
 * dialog opens with the file name, and that confirming restarts the download from the first byte.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadListActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 旧下载目录空间不足（DOWNLOAD_DIRECTORY_CHANGE_PPTV）：问是否在当前目录重新下载，确定则删掉旧文件重下。 */
@RunWith(NubiaTestRunner.class)
public class DownloadDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StartPageAdViewTest.resetDownloadManager();
    }

    @Test
    public void directoryChangeAsksAndDownloadsTheFileAgain() throws Exception {
        // bindDownloadService clears the download rows, so it runs before the task is inserted.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        StartPageAdViewTest.bindDownloadService();
        // 上次运行留下的暂停任务，旧目录里只有个残缺的开头
        final File file = new File(app.getCacheDir(), "20002-0.ts");
        // The partial file holds the 3 bytes "old", matching the task's mCurrentBytes of 3.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("old".getBytes());
        }
        DownloadInfo info = new DownloadInfo();
        info.mUri = "http://play.api.video.example/media/20002-0.ts";
        info.mMimeType = "video/mp4";
        info.mTitle = "The Paper Kite";
        info.channelType = "video";
        info.videoId = 20002;
        info.channelVid = 10002;
        info.mFileName = file.getPath();
        info.mCurrentBytes = 3;
        info.mControl = 2;
        // The row id is cast to int because it goes out as the broadcast's "mid" extra.
        final int id = (int) DownloadHelper.insertDownload(app, info);
        // 应用再次启动：下载服务读回存下的任务
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManagerService.class), service.onBind(new Intent()));
        for (String name : new String[] {"instance", "serviceBound"}) {
            Field f = DownloadManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, "instance".equals(name) ? null : Boolean.FALSE);
        }
        final DownloadManager downloads = DownloadManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The wait ends when exactly one video task has been read back.
        StartPageAdViewTest.waitFor(() -> downloads.getAllTasks("video") != null && downloads.getAllTasks("video").size() == 1);

        app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV").putExtra("file", file.getPath()).putExtra("mid", id));
        // Idling the main looper delivers the broadcast, and the broadcast starts the dialog
        // activity.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadDialogActivity.class.getName(), ask.getComponent().getClassName());
        DownloadDialogActivity dialog = Robolectric.buildActivity(DownloadDialogActivity.class, ask).setup().get();
        String content = ((TextView) dialog.findViewById(R.id.simple_dialog_content)).getText().toString();
        // The dialog names the file in quotes, without its extension.
        assertTrue(content, content.contains("\"20002-0\""));

        dialog.findViewById(R.id.simple_dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());
        // 删掉旧的开头，从头重下
        StartPageAdViewTest.waitFor(() -> DownloadListActivityTest.finished(downloads, info.mUri) != null);
        // The finished file is 64 × 1024 = 65536 bytes. Its first 3 bytes are no longer "old", so
        // the old start was deleted and not appended to.
        assertEquals(64 * 1024, file.length());
        assertFalse(new String(Files.readAllBytes(file.toPath()), 0, 3, "ISO-8859-1").equals("old"));
    }
}
