package com.zalnera.android.download.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The download engine through the service's binder, against a server on 127.0.0.1 that serves a
 * file, with byte ranges, and can hold the second half of a body until the test lets it go.
 */
@RunWith(NubiaTestRunner.class)
public class DownloadManagerServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] BODY = new byte[64 * 1024];
    private HttpServer server;
    private String base;
    private final CountDownLatch gate = new CountDownLatch(1);
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private IDownloadInterface downloads;
    private Context context;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> serve(ex, false));
        server.createContext("/held", ex -> serve(ex, true));
        server.createContext("/missing", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("download", Context.MODE_PRIVATE).edit()
                .putString("STORAGE_DIRECTORY", tmp.getRoot().getPath() + "/").commit();
        DataCommon.IS_ENABLE_NET_WARNING = false;
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        downloads = (IDownloadInterface) service.onBind(new Intent());
    }

    @After
    public void tearDown() {
        gate.countDown();
        server.stop(0);
    }

    private void serve(HttpExchange ex, boolean held) throws java.io.IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            int half = BODY.length / 2;
            if (held && from < half) {
                out.write(BODY, from, half - from);
                out.flush();
                gate.await(10, TimeUnit.SECONDS);
                from = half;
            }
            out.write(BODY, from, BODY.length - from);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private IDownloadListener recorder(final String name) {
        return new IDownloadListener.SimpleOnDownloadListener() {
            @Override
            public void onTaskAdd(int id) {
                events.add(name + " added");
            }

            @Override
            public void onStart(int id) {
                events.add(name + " started");
            }

            @Override
            public void onPause(int id) {
                events.add(name + " paused");
            }

            @Override
            public void onSuccess(int id) {
                events.add(name + " succeeded");
            }

            @Override
            public void onFailure(int id, int reason) {
                events.add(name + " failed");
            }
        };
    }

    private DownloadInfo video(String path, String name) {
        DownloadInfo info = new DownloadInfo();
        info.mUri = base + path;
        info.mTitle = name;
        info.mMimeType = "video/mp4";
        info.mFileName = name + ".mp4";
        return info;
    }

    /** Runs the main looper until the event has been heard. */
    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event)) {
            assertTrue("waited for " + event + ", heard " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private File file(String name) {
        return new File(tmp.getRoot(), name + ".mp4");
    }

    @Test
    public void downloadsAFileAndRecordsItDone() throws Exception {
        DownloadInfo info = video("/file", "a");
        downloads.addTask(info, recorder("a"));
        await("a succeeded");
        // the thread's reports and the service's report of the add come in either order
        await("a added");
        assertTrue(events.toString(), events.indexOf("a started") < events.indexOf("a succeeded"));
        assertArrayEquals(BODY, Files.readAllBytes(file("a").toPath()));
        assertEquals(3, DownloadHelper.getTask(context, info.mId).mControl);
        assertEquals(BODY.length, DownloadHelper.getTask(context, info.mId).mTotalBytes);
    }

    @Test
    public void aSecondVideoWaitsForTheFirstToFinish() throws Exception {
        DownloadInfo first = video("/held", "a");
        DownloadInfo second = video("/file", "b");
        downloads.addTask(first, recorder("a"));
        await("a started");
        downloads.addTask(second, recorder("b"));
        await("b added");
        assertEquals(0, second.mControl);
        gate.countDown();
        await("b succeeded");
        assertTrue(events.toString(), events.indexOf("a succeeded") < events.indexOf("b started"));
        assertArrayEquals(BODY, Files.readAllBytes(file("b").toPath()));
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        DownloadInfo info = video("/held", "a");
        downloads.addTask(info, recorder("a"));
        await("a started");
        while (file("a").length() < BODY.length / 2) {
            Thread.sleep(10);
        }
        downloads.pauseTask(info.mId, true);
        while (info.mControl == 1) {
            Thread.sleep(10);
        }
        gate.countDown();
        await("a paused");
        assertEquals(BODY.length / 2, file("a").length());
        downloads.resumeTask(info.mId);
        await("a succeeded");
        assertEquals("[null, bytes=" + BODY.length / 2 + "-]", ranges.toString());
        assertArrayEquals(BODY, Files.readAllBytes(file("a").toPath()));
    }

    @Test
    public void aServerErrorFailsTheTaskAndFreesItsSlot() throws Exception {
        downloads.addTask(video("/missing", "a"), recorder("a"));
        await("a failed");
        await("a paused");
        downloads.addTask(video("/file", "b"), recorder("b"));
        await("b succeeded");
    }

    /** A task put again, as an update, is removed with one remove: no key is left whose task is gone. */
    @Test
    public void aTaskPutTwiceIsGoneFromTheKeysAfterOneRemove() {
        SortedHashTable<Integer, DownloadInfo> tasks = new SortedHashTable<Integer, DownloadInfo>();
        DownloadInfo info = new DownloadInfo();
        tasks.put(7, info);
        tasks.put(7, info);
        tasks.remove(Integer.valueOf(7));
        assertTrue(tasks.getKeys().toString(), tasks.getKeys().isEmpty());
    }
}
