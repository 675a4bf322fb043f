package com.zalnera.androidphone.ui.usercenter.my_privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.MyBuyFilmsListAdapter;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.OrderItem;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.OrderPage;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * My privileges, P coins, by the route usercenter/info/pb: the stand-in's balance, the coin price
 * list, buying coins makes an order the Alipay stand-in leaves unpaid, and the purchase records list it.
 */
@RunWith(NubiaTestRunner.class)
public class MyPrivilegeActivityTest {

    @Test
    public void balancePriceListAndUnpaidCoinOrderInRecords() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testvip");
        AccountPreferences.putPassword(app, "test123");
        PPTVAuth.autoLogin(app);
        settle();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/usercenter/info/pb";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        ActivityController<MyPrivilegeActivity> controller =
                Robolectric.buildActivity(MyPrivilegeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MyPrivilegeActivity page = controller.get();
        settle();
        assertEquals("30P币", ((TextView) page.findViewById(R.id.cur_balance)).getText().toString());

        ListView prices = (ListView) page.findViewById(R.id.my_p_money_list);
        assertEquals(2, prices.getAdapter().getCount());
        prices.getAdapter().getView(0, null, prices).findViewById(R.id.buy).performClick();
        settle();
        controller.pause().resume();
        settle();
        ListView records = (ListView) page.findViewById(R.id.buied_films_list);
        // the records come oldest first, 20 a page (earlier runs' and people's orders stay on the server): scroll to the end
        // as a person does until no page is added
        android.widget.AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(records, "mOnScrollListener");
        for (int count = -1; count < records.getAdapter().getCount(); ) {
            count = records.getAdapter().getCount();
            scrolling.onScroll(records, 0, count, count);
            scrolling.onScrollStateChanged(records, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
        }
        String last = "";
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            last = ((TextView) records.getAdapter().getView(i, null, records).findViewById(R.id.title)).getText().toString();
        }
        assertTrue(last, last.endsWith("6P币"));
        assertEquals("30P币", ((TextView) page.findViewById(R.id.cur_balance)).getText().toString());
    }

    /** Back on the page after paging through the records, the list starts again from its first page. */
    @Test
    public void recordsRestartFromFirstPageOnReturn() throws Exception {
        com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest.loginAsNewQqUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivilegeActivity.class).putExtra("MyPrivilegeActivity_Intent_Key", 1);
        ActivityController<MyPrivilegeActivity> controller = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup();
        MyPrivilegeActivity page = controller.get();
        settle();
        ListView prices = (ListView) page.findViewById(R.id.my_p_money_list);
        android.view.View buy = prices.getAdapter().getView(0, null, prices).findViewById(R.id.buy);
        // 21 orders: a full first page of 20 and one on the second
        for (int i = 0; i < 21; i++) {
            buy.performClick();
        }
        settle();
        controller.pause().resume();
        settle();
        ListView records = (ListView) page.findViewById(R.id.buied_films_list);
        android.widget.AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(records, "mOnScrollListener");
        scrolling.onScroll(records, 0, 20, 20);
        scrolling.onScrollStateChanged(records, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(21, records.getAdapter().getCount());
        controller.pause().resume();
        settle();
        assertEquals(20, records.getAdapter().getCount());
    }

    /** The purchase records' list, shown on a page that is then left, holds the page no longer. */
    @Test
    public void recordsListLetsItsLeftPageGo() throws Exception {
        java.lang.ref.WeakReference<Activity> left = showRecordsAndLeave();
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull("the left page is still held", left.get());
    }

    private static java.lang.ref.WeakReference<Activity> showRecordsAndLeave() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        java.util.List<OrderItem> records = OrderPage.fromJson(new org.json.JSONObject(
                "{\"orders\":[{\"contentTitle\":\"6P币\",\"createTime\":\"2026-12-17 10:00:00\"}]}")).getOrders();
        ListView list = new ListView(page.get());
        list.setAdapter(new MyBuyFilmsListAdapter(page.get(), records));
        assertEquals("6P币", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
        page.pause().stop().destroy();
        return new java.lang.ref.WeakReference<Activity>(page.get());
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
