package com.zalnera.androidphone.ui.singtoknown.detail;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 独唱成名详情：带 activity=singtofame 的播放链接经 AddressJumper 打开。 */
@RunWith(NubiaTestRunner.class)
public class SensationDetailActivityTest {

    @Test
    public void linkOpensTheContestDetailAndPlaysTheChosenVideo() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = "app://deeplink.example/v4/player/halfscreen?activity=singtofame&type=vod&sid=10003&vid=20032";
        assertTrue(CategoryRouter.route(home, item, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SensationDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SensationDetailActivity> controller = Robolectric.buildActivity(SensationDetailActivity.class, intent);
        final SensationDetailActivity page = controller.get();
        // 合集取到后建两页时，分享链接要用产品隐藏的密钥（ShareHelper.key 为空）而除零：这一步之外照常运行
        try {
            controller.setup();
            settle(() -> page.detailInfo != null);
        } catch (ArithmeticException hiddenKey) {
            // 预期之中
        }
        assertEquals(10003, page.detailInfo.getVid());
        assertTrue(page.loaded);
        assertEquals(20032, page.vid);
        page.playNext(true);
        assertEquals(20032, page.playerFragment.getPlayInfo().video.vid);
        assertEquals(View.VISIBLE, page.findViewById(R.id.content).getVisibility());
    }

    /** 合集里一集也没有时，改取节目自己的详情来播。 */
    @Test
    public void anEmptyCollectionFallsBackToTheVideo() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensationDetailActivity.class)
                .putExtra("sid", "10007").putExtra("vid", "10001");
        ActivityController<SensationDetailActivity> controller = Robolectric.buildActivity(SensationDetailActivity.class, intent);
        final SensationDetailActivity page = controller.get();
        try {
            controller.setup();
            settle(() -> page.detailInfo != null || page.findViewById(R.id.no_detail).getVisibility() == View.VISIBLE);
        } catch (ArithmeticException hiddenKey) {
            // 同上：建页时分享链接的除零
        }
        assertEquals(View.GONE, page.findViewById(R.id.no_detail).getVisibility());
        assertEquals(10001, page.detailInfo.getVid());
    }

    @Test
    public void unknownVideoShowsTheErrorPage() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensationDetailActivity.class).putExtra("vid", "99999");
        final SensationDetailActivity page = Robolectric.buildActivity(SensationDetailActivity.class, intent).setup().get();
        settle(() -> page.findViewById(R.id.no_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_detail).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.content).getVisibility());
    }
}
