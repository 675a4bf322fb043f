package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 本地视频页（route cache/local）：列出设备媒体库里够长的视频，点一个就播放。 */
@RunWith(NubiaTestRunner.class)
public class LocalVideosTabTest {

    /** The device's media store (authority "media"), as a table the app's query runs against. */
    public static class MediaStoreFixture extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, duration INTEGER, _size INTEGER, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("video", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "" + db.insert("video", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("video", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void video(MediaStoreFixture store, String title, int duration, String path) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("duration", duration);
        v.put("_size", 1024);
        v.put("_data", path);
        store.db.insert("video", null, v);
    }

    @Test
    public void listsLongEnoughVideosAndPlaysOne() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        MediaStoreFixture store = Robolectric.buildContentProvider(MediaStoreFixture.class).create("media").get();
        File trip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        new FileOutputStream(trip).close();
        video(store, "trip", 600000, trip.getAbsolutePath());
        // 不足 5 秒的不列出
        video(store, "blink", 3000, "/sdcard/DCIM/blink.mp4");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = "app://aph.ixraren.com/v4/cache/local";
        assertTrue(NavigationHelper.navigate(home, item, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("extra_tab_to_show", -1));
        DownloadListActivity page = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.download_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("trip", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.download_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(trip.getAbsolutePath(), play.getData().toString());
    }
}
