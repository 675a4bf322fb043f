/*
 * Checks the open-screen ad shown after the first-run panel, and holds static helpers that the
 * other ad and download tests share. bindDownloadService connects the download service the way the
 * system would. resetDownloadManager clears the manager's static singleton and its database rows.
 * waitFor polls while driving the main looper. Call bindDownloadService before any code asks the
 * download manager for materials, and call resetDownloadManager after each test so no bound
 * service carries over.
 */
package com.zalnera.androidphone.ad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(NubiaTestRunner.class)
public class StartPageAdViewTest {

    /** The system's part: the download service runs and binds, as it does on a device. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE. The trailing slash lets file names be appended straight to the
        // app's cache directory path.
        app.getSharedPreferences("download", 0).edit()
                .putString("STORAGE_DIRECTORY", app.getCacheDir().getPath() + "/").commit();
        // Robolectric starts no service on bind, so the service's binder is registered for its
        // component and bindService connects straight to it.
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManagerService.class),
                service.onBind(new Intent()));
        // The reset comes first, so getInstance makes a new manager that binds to this service
        // instead of reusing one from an earlier test.
        resetDownloadManager();
        DownloadManager.getInstance(app);
        // Idling delivers the service-connected callback to the new manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new app per test: the manager binds again, as at a process start (and leaves no service to the next test). */
    public static void resetDownloadManager() {
        try {
            // Both statics go back to their unbound state: instance to null and serviceBound to
            // false. A failed lookup becomes an AssertionError, so the test fails instead of
            // running on stale state.
            for (String name : new String[] {"instance", "serviceBound"}) {
                java.lang.reflect.Field f = DownloadManager.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, "instance".equals(name) ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the download rows (videos and ad materials) stay with the shared database helper
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("downloads", null, null);
    }

    @After
    public void tearDown() {
        resetDownloadManager();
    }

    /**
     * This makes at most 250 checks 20 ms apart, about 5 s in all. When time runs out it returns
     * without failing, so callers assert afterwards. The sleep lets background threads progress,
     * and the idle runs what they posted to the main thread.
     */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** After the first-run panel, the open-screen ad from the ad server shows its image on the screen; closing it goes on to the main screen. */
    @Test
    public void startAdShowsThenCloses() throws Exception {
        // The service is bound before the activity, because the ad image is downloaded through it.
        bindDownloadService();
        final FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.findViewById(R.id.accept).performClick();
        final CommonAdWraper wrapper = (CommonAdWraper) activity.findViewById(R.id.start_ad_wraper);
        final View countdown = wrapper.findViewById(R.id.ad_circle_countdown_wraper);
        // The countdown only gets its click listener once the ad is displayed.
        waitFor(() -> shadowOf(countdown).getOnClickListener() != null);
        assertTrue(wrapper.isAdPlaying());
        android.widget.ImageView image = (android.widget.ImageView) wrapper.findViewById(R.id.ad_image);
        // A BitmapDrawable means a decoded picture is set, not an empty or placeholder drawable.
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        waitFor(() -> image.getGlobalVisibleRect(new android.graphics.Rect())); // a frame is laid out
        assertTrue("the picture is on the screen", image.getGlobalVisibleRect(new android.graphics.Rect()));

        countdown.performClick();
        // The main screen is started from a posted step, so the test waits for it before checking
        // that the ad has stopped.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(wrapper.isAdPlaying());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
