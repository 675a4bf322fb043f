/*
 * Checks each store's read-after-write rules: way info keeps only the last save, platform records
 * go on clearCache(), a channel name is overwritten by its key, and the release channel stays
 * fixed. Queued report URLs keep insert order until deleted by id.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.android.data.way.PlatformType;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NubiaTestRunner.class)
public class AccountDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wayInfoKeepsOnlyTheLatest() {
        AccountDatabase db = AccountDatabase.getInstance(context);
        // The test expects no way info stored before its first save.
        assertNull(db.getWayInfo());
        WayInfo first = new WayInfo();
        first.username = "u1";
        first.userType = 0;
        db.saveWayInfo(first);
        WayInfo second = new WayInfo();
        second.username = "u2";
        second.userType = 1;
        second.serverTime = 1450000000000L;
        db.saveWayInfo(second);
        // The second save replaces the first, and userType and serverTime come back unchanged.
        WayInfo stored = db.getWayInfo();
        assertEquals("u2", stored.username);
        assertEquals(1, stored.userType);
        assertEquals(1450000000000L, stored.serverTime);
    }

    @Test
    public void platformRecordsAreClearedAfterUpload() {
        AccountDatabase db = AccountDatabase.getInstance(context);
        PlatformType record = new PlatformType();
        record.username = "u1";
        record.mtime = 120;
        record.seekNum = 3;
        db.savePlatformType(record);
        assertEquals(120, db.getPlatformTypes().get(0).mtime);
        assertEquals(3, db.getPlatformTypes().get(0).seekNum);
        // clearCache() empties every platform record, not just the one saved here.
        db.clearCache();
        assertTrue(db.getPlatformTypes().isEmpty());
    }

    @Test
    public void channelNamesAndReleaseChannel() {
        ChannelDatabase2 names = ChannelDatabase2.getInstance(context);
        names.saveChannel("app://aph.ixraren.com/v4/cate/movie", "Movies");
        names.saveChannel("app://aph.ixraren.com/v4/cate/movie", "Films");
        // Saving the same key again overwrites the earlier name.
        assertEquals("Films", names.getChannelName("app://aph.ixraren.com/v4/cate/movie"));
        assertNull(names.getTitle("app://other"));

        assertEquals("2405", ChannelDatabase.getInstance(context).getChannel("2405"));
        // An unknown value also gives 2405, so the stored release channel wins over whatever is
        // asked for.
        assertEquals("2405", ChannelDatabase.getInstance(context).getChannel("9999"));
    }

    @Test
    public void failedDacUrlsWaitUntilResent() {
        DacCacheDao dao = DacCacheDao.getInstance(context);
        dao.insert("http://pl.reporting.example/1.html?a=1");
        dao.insert("http://pl.reporting.example/1.html?a=2");
        assertEquals(2, dao.getAll().size());
        // getAll() returns rows in insert order, and deleting by the first row's id leaves the
        // second.
        dao.delete(dao.getAll().get(0).id);
        assertEquals("http://pl.reporting.example/1.html?a=2", dao.getAll().get(0).data);
    }
}
