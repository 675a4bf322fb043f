/*
 * Checks the local play history and favourites. A play record is found by its video id and removed
 * by its file path. The tests also check favourite save and delete, per-user replacement when a
 * server list arrives, and how the sync timestamp is worked out from the saved server time plus
 * the time elapsed since it was saved.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;

@RunWith(NubiaTestRunner.class)
public class HistoryAndFavouritesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playedFileIsRememberedUntilItsFileGoes() throws Exception {
        PlayedHistoryStore store = PlayedRecordTable.getInstance(context).getTable();
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(101);
        channel.setTitle("Show");
        PlayRequest request = new PlayRequest();
        request.channel = channel;
        request.video = new Video("Episode 1", "code-1", 1001);
        request.startTime = 42000;
        // The tag holds the local file path, which deleteByPath() later matches.
        request.tag = "/sdcard/videos/ep1.mp4";
        store.saveRecord(request, false, 0);

        // The lookup uses the video's id 1001, not the channel's vid 101.
        assertEquals(42000, store.findByVid(1001).getStartTime());
        store.deleteByPath("/sdcard/videos/ep1.mp4");
        assertNull(store.findByVid(1001));
    }

    @Test
    public void favouriteIsStoredAndDeletionWaitsForTheServer() {
        SyncDao dao = SyncDao.getInstance(context);
        SyncItem item = new SyncItem();
        item.user = "u1";
        item.type = "Favorites";
        item.programId = "555";
        item.name = "Show";
        item.totalState = 2;
        item.modifyTime = 1000;
        dao.saveRecord(item, false);

        SyncItem stored = dao.getFavoriteRecord("u1", "555");
        assertEquals("Show", stored.name);
        assertEquals(2, stored.totalState);
        assertEquals(1, dao.getFavorites("u1").size());

        dao.deleteRecord(stored, false);
        // After deleteRecord(), getFavorites() no longer lists the item.
        assertTrue(dao.getFavorites("u1").isEmpty());
    }

    @Test
    public void serverSyncOfOneUserKeepsAnotherUsersFavourite() {
        SyncDao dao = SyncDao.getInstance(context);
        for (String user : new String[] {"s1", "s2"}) {
            SyncItem item = new SyncItem();
            item.user = user;
            item.type = "Favorites";
            item.programId = "556";
            item.name = "Show";
            item.videoClassify = "1";
            // Both users get a row for the same program id, each from their own server list.
            dao.syncFromServer(user, "Favorites", new java.util.ArrayList<SyncItem>(java.util.Arrays.asList(item)));
        }
        // s2's server list no longer has the title: only s2's row goes
        dao.syncFromServer("s2", "Favorites", new java.util.ArrayList<SyncItem>());
        assertTrue(dao.getFavorites("s2").isEmpty());
        assertEquals(1, dao.getFavorites("s1").size());
    }

    @Test
    public void syncTimeRunsOnFromTheSavedServerTime() {
        SyncBatch etag = new SyncBatch();
        etag.batchId = "u1";
        etag.userId = "Recent";
        etag.deviceId = "etag-1";
        etag.startTime = 1450000000000L;
        // endTime is five seconds ago on the elapsed-time clock, which makes the saved server time
        // five seconds old.
        etag.endTime = SystemClock.elapsedRealtime() - 5000;
        SyncDao.getInstance(context).saveEtag(etag);

        // Saved server time 1450000000000 plus the 5000 ms since then gives 1450000005000, which
        // is converted by toSyncTime before comparing.
        long expected = SyncHelper.toSyncTime(1450000000000L + 5000);
        assertEquals(expected, SyncHelper.getSyncTimestamp(context, "u1", "Recent"));
    }
}
