/*
 * Tests the remote-control flow end to end. Navigation opens InitialActivity, the test waits for a
 * discovered box and clicks it, which connects and starts MainActivity. Touches on the pad, the
 * home key and the text field then turn into commands. Each command is checked in the log the box
 * side exposes over local HTTP. The test only checks the new part of that log, so commands from
 * earlier runs cannot satisfy it.
 */
package com.ixraren.boxcontroller.ui.initial;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.ui.home.MainActivity;
import com.ixraren.boxcontroller.util.ResourceUtil;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The TV-box remote: route discover/ppcontroller finds the box on the LAN (the server's BoxService), connects, and drives it. */
@RunWith(NubiaTestRunner.class)
public class InitialActivityTest {

    /**
     * Returns the whole command log served on the loopback host; it only grows, so callers slice
     * it by offset.
     */
    private static String commands() throws Exception {
        return HttpUtils.httpGet("http://127.0.0.1/_box/commands", null).getData();
    }

    /**
     * Builds a one-pointer event whose down time and event time are both now and dispatches it
     * straight to the view.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void findsTheBoxConnectsAndSendsKeysAndText() throws Exception {
        // Turns off the network-warning gate so the navigation and requests below go ahead without
        // that prompt.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = "app://aph.ixraren.com/v4/discover/ppcontroller";
        // Under Robolectric the started activity is recorded rather than shown, so the next line
        // can read its intent.
        assertTrue(NavigationHelper.navigate(home, item, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), intent.getComponent().getClassName());

        final InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
        final ListView list = (ListView) initial.findViewById(ResourceUtil.getId(initial, "lv_devices"));
        // Discovery runs in the background; settle polls until the device list has at least one
        // row.
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals("Living room box", DeviceManager.getInstance().getDevices().get(0).getName());

        shadowOf(list).performItemClick(0);
        Intent remote = shadowOf(initial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), remote.getComponent().getClassName());
        settle(() -> DeviceManager.getInstance().isConnected());
        assertTrue(DeviceManager.getInstance().isConnected());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, remote).setup().get();
        // Marks a point one character before the current end of the log; the check at the end
        // reads only from here on.
        final int before = commands().length() - 1;
        View pad = main.findViewById(ResourceUtil.getId(main, "touchPad"));
        // 轻点为确认键，向右滑为方向键右
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_UP, 100, 100);
        // Moves from x 50 to x 250 with y changing by only 10, a mostly horizontal swipe to the
        // right.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 100);
        touch(pad, MotionEvent.ACTION_UP, 250, 110);
        // 按住主页键：按下、松开各一条（经窗口分发，如手指按键）
        View homeKey = main.findViewById(ResourceUtil.getId(main, "btn_common_home"));
        int[] at = new int[2];
        homeKey.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        main.findViewById(ResourceUtil.getId(main, "user_guide")).performClick(); // 首次使用的引导，点掉
        // Goes through the decor view at window coordinates one pixel inside the key, so normal
        // hit-testing picks the target.
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
        touch(window, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1);
        // 点输入框，输入栏打开，打的字发给盒子
        EditText field = (EditText) main.findViewById(ResourceUtil.getId(main, "edit_sendstring"));
        field.getLocationInWindow(at);
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
        touch(window, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1);
        assertEquals(View.VISIBLE, main.findViewById(ResourceUtil.getId(main, "keyboard_layout")).getVisibility());
        // The nanoTime suffix makes the text unique, so the match below can only come from this
        // run.
        final String word = "box" + System.nanoTime();
        field.setText(word);
        settle(() -> commands().contains("text " + word));
        String sent = commands().substring(before);
        // 23, 22 and 3 are the Android key codes for DPAD_CENTER, DPAD_RIGHT and HOME. The tap
        // must come before the right swipe, and the home press must be logged before its release.
        int tap = sent.indexOf("key 23 click");
        assertTrue(sent, tap >= 0 && sent.indexOf("key 22 click") > tap
                && sent.indexOf("key 3 up") > sent.indexOf("key 3 down") && sent.contains("text " + word));
    }
}
