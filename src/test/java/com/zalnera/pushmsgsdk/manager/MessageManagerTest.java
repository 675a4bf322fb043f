package com.zalnera.pushmsgsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.SdkReceiver;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registration and tags go from MessageManager as SYNC_DATA broadcasts, through SdkReceiver and
 * SyncDataTask, into the push SQLite store.
 */
@RunWith(NubiaTestRunner.class)
public class MessageManagerTest {
    private Application app;
    private String pkg;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        Bundle meta = new Bundle();
        meta.putString("pushppid", "42");
        meta.putString("pushppkey", "key42");
        meta.putString("pushppsecret", "secret42");
        meta.putString("receiveppaction", "test.push.ACTION");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = meta;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Hands the SYNC_DATA broadcasts sent since the last call to SdkReceiver, as the system would. */
    private int deliverSync(int from) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : new ArrayList<Intent>(sent.subList(from, sent.size()))) {
            if ("com.zalnera.pushmsgsdk.SYNC_DATA".equals(intent.getAction())) {
                new SdkReceiver().onReceive(app, intent);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return sent.size();
    }

    private List<String> tags() {
        // the store gives null for no tags
        PTag[] stored = PushSqliteHelper.getInstance().getTag(pkg);
        List<String> names = new ArrayList<String>();
        for (int i = 0; stored != null && i < stored.length; i++) {
            names.add(stored[i].getName());
        }
        return names;
    }

    @Test
    public void registerSetAndRemoveTagsThenLogout() {
        MessageManager manager = MessageManager.getInstance(app);
        int seen = shadowOf(app).getBroadcastIntents().size();
        // the push store outlives a test, and the app's start registers this app: begin logged out
        manager.logoutApp();
        seen = deliverSync(seen);
        while (shadowOf(app).getNextStartedService() != null) {
            // the push service the logout started
        }

        // a sync addressed to another app is not stored here
        Intent foreign = new Intent("com.zalnera.pushmsgsdk.SYNC_DATA");
        foreign.putExtra("sync_data_receive_package", "other.app");
        foreign.putExtra("function", 1021);
        foreign.putExtra("package_name", pkg);
        new SdkReceiver().onReceive(app, foreign);
        assertFalse(PushSqliteHelper.getInstance().exist(pkg));

        assertEquals(0, manager.registerApp(app, "client-1"));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(SdkMainService.class.getName(), started.getComponent().getClassName());
        seen = deliverSync(seen);

        PushAppInfo info = PushSqliteHelper.getInstance().getAppInfoByPackageName(pkg);
        assertNotNull(info);
        assertEquals("client-1", info.getM_ClientID());
        assertEquals("42", info.getM_AppID());
        assertEquals("test.push.ACTION", info.getM_AppAction());

        manager.setTag(app, new PTag[] {new PTag("live_1"), new PTag("live_2")}, false);
        manager.setTag(app, new PTag[] {new PTag("news")}, true);
        seen = deliverSync(seen);
        assertEquals(3, tags().size());
        assertTrue(tags().contains("/42/live_1"));
        assertTrue(tags().contains("/sys/push/news"));

        manager.removeTag(app, new PTag("live_1"), false);
        seen = deliverSync(seen);
        assertEquals(2, tags().size());
        assertFalse(tags().contains("/42/live_1"));

        manager.logoutApp();
        deliverSync(seen);
        assertFalse(PushSqliteHelper.getInstance().exist(pkg));
        assertEquals(0, tags().size());
    }

    @Test
    public void tagOfAnotherAppIsStoredBeforeItsRegistration() {
        Intent sync = new Intent("com.zalnera.pushmsgsdk.SYNC_DATA");
        sync.putExtra("sync_data_receive_package", "sync_data_receive_package_all");
        sync.putExtra("function", 1024);
        sync.putExtra("package_name", "com.example.other");
        sync.putExtra("tag", new PTag[] {new PTag("/7/live_1")});
        new SdkReceiver().onReceive(app, sync);
        shadowOf(Looper.getMainLooper()).idle();
        PTag[] stored = PushSqliteHelper.getInstance().getTag("com.example.other");
        // the first tag of an app whose tag table is not there yet
        assertNotNull(stored);
        assertEquals(1, stored.length);
        assertEquals("/7/live_1", stored[0].getName());
    }

    /** Notes, under the listening app's name, the app secret of each sync it hears. */
    private static BroadcastReceiver secretListener(final String listeningApp, final List<String> secrets) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getStringExtra("app_secret") != null) {
                    secrets.add(listeningApp + " " + intent.getStringExtra("app_secret"));
                }
            }
        };
    }

    @Test
    public void registrationSyncReachesNoAppWithoutThePushPermission() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.listener";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        List<String> secrets = new ArrayList<String>();
        // an app that listens for the sync without holding the push permission, and this app
        app.createPackageContext(other.packageName, 0).registerReceiver(secretListener(other.packageName, secrets),
                new IntentFilter("com.zalnera.pushmsgsdk.SYNC_DATA"));
        app.registerReceiver(secretListener(pkg, secrets), new IntentFilter("com.zalnera.pushmsgsdk.SYNC_DATA"));

        MessageManager manager = MessageManager.getInstance(app);
        // begin logged out, so that registerApp sends its sync
        int seen = shadowOf(app).getBroadcastIntents().size();
        manager.logoutApp();
        deliverSync(seen);
        assertEquals(0, manager.registerApp(app, "client-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(pkg + " secret42"), secrets);
    }
}
