/*
 * Runs the app's own request classes against fixed host names and checks the parsed answers, so a
 * broken route or parser shows up here. Each test reaches one area: config download, home and
 * channel pages, title detail, sports list and PPI, VIP prices, and login. The login helper copies
 * how the login screen calls the account service, including decoding the answer.
 */
package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account2.DataCodec;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.data.request.PpiInfo;
import com.zalnera.android.data.request.PpiRequest;
import com.zalnera.android.data.schedule.CompetitionListHandler;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's data calls, made by the project's own request classes, reach the stand-in server
 * (stubs/server, started by stubs/server/start) through the hosts-file setting alone and come
 * back parsed from its data file.
 */
@RunWith(NubiaTestRunner.class)
public class ServerStandInTest {

    private Context context;

    @Before
    public void acceptNetworkPanel() {
        // The static warning flag is turned off again before every test, so each one can make
        // requests without the network prompt.
        context = RuntimeEnvironment.getApplication();
        // as the first-run panel's Accept does on FirstActivity
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @Test
    public void configNamesHostsNotAddresses() {
        // Downloads the global config for channel 2405. The getters then read what the download
        // stored: the EPG list and the start-manual URL use host names.
        ConfigUtil.downloadConfig(context, "http://android.config.example/globalConfig", "android_phone", "2405");
        assertEquals("epg.api.video.example", ConfigUtil.getEpgUrls(context)[0]);
        assertEquals("http://m.video.example/common/game", ConfigUtil.getAppStartManualUrl(context));
    }

    @Test
    public void homeChannelsAndChannelPageComeFromTemplates() {
        // The first banner of the category page is the channel module. Its template id and its
        // five channels are the names the home tab reads.
        PageData cate = DataService.get(context).getModuleLists("app://aph.ixraren.com/v4/cate", false, false);
        ChannelModule channels = cate.banners.get(0);
        // the home tab reads the template and channels under these names
        assertEquals("t_cate_1", channels.templateId);
        assertEquals(5, channels.list.size());

        PageData tv = DataService.get(context).getModuleLists("app://aph.ixraren.com/v4/cate/tv", false, false);
        // The TV sub-page comes from the same template route and carries two items in its first
        // banner.
        assertEquals(2, tv.banners.get(0).items.size());
    }

    @Test
    public void detailLooksTheTitleUpWithItsEpisodes() throws Exception {
        // The detail is looked up by vid and comes back with its title and all three episodes.
        ChannelDetail detail = DataService.get(context).getChannelDetailByVid("10003");
        assertEquals("River Town", detail.getTitle());
        assertEquals(3, detail.getVideos().size());
    }

    @Test
    public void sportsTabAndPpi() {
        assertEquals(3, new CompetitionListHandler().fetchCompetitionList().competitions.size());
        // execute() returns a plain object, which is cast to PpiInfo; an empty Bundle is enough
        // for the request.
        PpiInfo ppi = (PpiInfo) new PpiRequest(new Bundle()).execute();
        assertEquals("0", ppi.getUsertype());
    }

    @Test
    public void vipPricesReachTheCaller() {
        assertEquals(3, DataService.get(context).getPriceLists("vip").items.size());
    }

    @Test
    public void loginChecksThePassword() {
        MediaInfo3 refused = login("testuser", "wrong");
        // A wrong password gives index 5 and no sourceId; the right one gives index 0 and a
        // sourceId.
        assertEquals(5, refused.index);
        assertTrue(refused.sourceId == null || refused.sourceId.isEmpty());

        MediaInfo3 accepted = login("testuser", "test123");
        assertEquals(0, accepted.index);
        assertNotNull(accepted.sourceId);
    }

    /** As ui.login.ExLoginTask asks the passport. */
    private MediaInfo3 login(String username, String password) {
        Bundle params = new Bundle();
        params.putString("username", username);
        params.putString("password", password);
        // The Bundle's entries go out as query parameters on the login URL.
        String data = HttpUtils.httpGets("https://api.account.example/v3/login/ex_login.do?", params).getData();
        try {
            // Mode-1 decoding is tried first; if it throws, the raw text goes to the parser
            // unchanged.
            data = DataCodec.decode(data, 1);
        } catch (Exception e) {
            // a plain answer: ExLoginTask keeps the raw text
        }
        return AccountManager.parseLoginResult(context, data);
    }
}
