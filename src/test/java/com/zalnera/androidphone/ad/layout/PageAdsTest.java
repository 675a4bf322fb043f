package com.zalnera.androidphone.ad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.player.AdEventHandler;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.ad.download.AdLoader;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The ads on the app's pages, from the ad server's page ads. */
@RunWith(NubiaTestRunner.class)
public class PageAdsTest {
    private static final String PICTURE = "http://img.example/cp308/ad-splash-1.jpg";
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StartPageAdViewTest.resetDownloadManager();
    }

    /**
     * Back on the main screen asks before leaving, with the exit ad's picture (fetched by the exit before);
     * the ad's own picture download shows no notification; the picture downloads the recommended app;
     * confirming leaves the app.
     */
    @Test
    public void backOnTheMainScreenShowsTheExitAdWhoseAppDownloads() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartPageAdViewTest.bindDownloadService();
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

        // the first exit finds no ad yet: it fetches the exit ad and its picture for the next one
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        StartPageAdViewTest.waitFor(() -> {
            DownloadInfo picture = DownloadHelper.getAdDownloadInfoByName(context, AdUtils.getMtrFileCacheName(PICTURE));
            return picture != null && picture.mControl == 3;
        });

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(R.id.exit_ad_container)).findViewById(R.id.ad_image);
        StartPageAdViewTest.waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(0, shadowOf(nm).size());

        image.performClick();
        StartPageAdViewTest.waitFor(() -> appDownloaded() != null);
        assertEquals("Star Puzzle", appDownloaded());

        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A search's results carry the search page ad; its picture opens the ad's page over the results. */
    @Test
    public void searchResultsShowTheSearchAdWhosePictureOpensItsPage() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        StartPageAdViewTest.bindDownloadService();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(context, SearchResultActivity.class).putExtra("keyword", "Harbour Lights")).setup().get();
        final ImageView image = (ImageView) results.findViewById(R.id.search_ad_normal).findViewById(R.id.ad_image);
        StartPageAdViewTest.waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame is laid out
        assertTrue("the picture is on the screen", image.getGlobalVisibleRect(new android.graphics.Rect()));

        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdWebView page = (AdWebView) ((ViewGroup) results.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("http://m.video.example/common/game", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** The title of the finished app download, or null. */
    private String appDownloaded() {
        android.database.Cursor c = DownloadTable.getInstance(context).query(new String[] {"title"}, "channel_type=? AND control=?",
                new String[] {"app", "3"}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** An ad whose first action is missing is reported as failed (message 3) to the page's handler. */
    @Test
    public void anAdWithoutItsActionIsReportedAsFailed() {
        final List<Integer> messages = new ArrayList<Integer>();
        AdLoader loader = new AdLoader(context, new AdRequest(AdSlot.splash),
                new AdEventHandler(msg -> messages.add(msg.what)));
        AdInfo ad = new AdInfo();
        ad.getActions().add(null);
        loader.checkMaterial(0, ad, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(3), messages);
    }
}
