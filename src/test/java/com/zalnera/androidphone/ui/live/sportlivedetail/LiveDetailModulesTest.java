/*
 * Opens the match detail page for a played match and checks which modules its adapter builds and
 * what they show. modules() digs the LiveDetailSportsAdapter out of the window's view tree. Each
 * of its rows is built against a throwaway ListView and flattened to visible text by words(), and
 * those text lists become map keys that name each module. The ranking and history rows are then
 * clicked, and dialogWords() reads the text of the dialog each one opens.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The match page's modules (ModuleViewFactory) from the sports server's match detail. */
@RunWith(NubiaTestRunner.class)
public class LiveDetailModulesTest {

    /**
     * Depth-first search for the first ListView whose adapter is a LiveDetailSportsAdapter, once
     * unwrapped. Returns null while none exists, which the settle condition below relies on as the
     * page loads.
     */
    static LiveDetailSportsAdapter modules(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            android.widget.ListAdapter a = ((ListView) view).getAdapter();
            // A ListView with header or footer views hands back a HeaderViewListAdapter, so the
            // real adapter has to be unwrapped before the type test.
            if (a instanceof android.widget.HeaderViewListAdapter) {
                a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
            }
            if (a instanceof LiveDetailSportsAdapter) {
                return (LiveDetailSportsAdapter) a;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LiveDetailSportsAdapter found = modules(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends the text of every visible TextView to out in tree order and returns out. A view that
     * is not VISIBLE prunes its whole subtree, so hidden labels never reach the assertions.
     */
    static List<String> words(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons are TextViews too, so their labels are collected as well.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Clicks the module and idles the main looper once so the dialog it shows gets created. It
     * reads ShadowDialog.getLatestDialog(), so a click that opens no dialog reads an older dialog,
     * or null.
     */
    private static List<String> dialogWords(View module) {
        module.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return words(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
    }

    /** 一场已赛的比赛：赛季标题、集锦、进球事件、技术统计、预测阵容、历史战绩和积分榜，历史和积分榜点开是完整的对话框。 */
    @Test
    public void playedMatchShowsItsModulesAndOpensRankingAndHistory() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        intent.putExtra("competitionid", 101);
        intent.putExtra("version", 1);
        Activity page = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // Waits until the adapter exists and has more than three rows, so the checks below don't
        // run against a partly built list.
        settle(() -> modules(page.getWindow().getDecorView()) != null && modules(page.getWindow().getDecorView()).getCount() > 3);
        LiveDetailSportsAdapter adapter = modules(page.getWindow().getDecorView());
        // The detached ListView only serves as the parent for getView, so every row is built, not
        // just the ones on screen.
        ListView list = new ListView(page);
        Map<String, View> shown = new HashMap<String, View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View module = adapter.getView(i, null, list);
            // The key is the row's text list, for example "[技术统计, Harbour FC, ...]". Two rows with
            // identical text keep only the later view.
            shown.put(words(module, new ArrayList<String>()).toString(), module);
        }
        // One string holding all module texts, used both for the contains() checks and as each
        // assertion's failure message.
        String all = shown.keySet().toString();
        assertTrue(all, all.contains("[Harbour FC vs River United, 12-12 19:30") && all.contains("精彩集锦"));
        assertTrue(all, all.contains("[比赛事件, Chen Hai, 63', 78', Gao Ning]"));
        assertTrue(all, all.contains("[技术统计, Harbour FC, River United, 12, 射门, 7, 5, 角球, 3]"));
        assertTrue(all, all.contains("预测阵容") && all.contains("Lu Bo, 1号, 门将"));
        // 积分榜只列两队所在的几行；点开是整张表，连本场之外的 Hill Rovers
        View ranking = null, history = null;
        // Picks the ranking and history views by the first word of their text. The ternary keeps
        // the previous value when a key doesn't match, so the last matching entry wins.
        for (Map.Entry<String, View> e : shown.entrySet()) {
            ranking = e.getKey().startsWith("[积分榜") ? e.getValue() : ranking;
            history = e.getKey().startsWith("[历史战绩") ? e.getValue() : history;
        }
        // The inline ranking lists only the rows of the two teams, so a third team's name must be
        // absent here and appear only in the dialog.
        assertTrue(all, all.contains("1, Harbour FC, 1, 0, 0, 3") && !all.contains("Hill Rovers"));
        List<String> table = dialogWords(ranking);
        assertTrue(table.toString(), table.contains("积分") && table.contains("Hill Rovers") && table.contains("River United"));
        List<String> record = dialogWords(history);
        assertTrue(record.toString(), record.contains("历史交锋") && record.contains("Harbour FC近期战绩") && record.contains("1:0"));
    }
}
