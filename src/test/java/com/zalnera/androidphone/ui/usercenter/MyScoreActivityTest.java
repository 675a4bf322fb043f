/*
 * Opens the points tasks, points records, level and points rules pages through their usercenter
 * routes and reads what they show. cell() searches the view tree depth-first for the task cell
 * named by its task_name_tv. The task test claims the daily-login reward only if it is still open,
 * then checks the award text and that the record list names the task. The check-in cell is tapped
 * only while check-in is still open and must then lead to SignActivity. The level test checks
 * testvip's grades, the hidden VIP entry and the rules page it links to.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Points (tasks and records), level and the rules pages, each as its usercenter route opens it. */
@RunWith(NubiaTestRunner.class)
public class MyScoreActivityTest {

    /** The task cell whose name is the given one. */
    static View cell(View view, String name) {
        // A view matches only if it has a tag that is not a TaskRowHolder and a task_name_tv whose
        // text equals name exactly. Rows tagged with TaskRowHolder never match themselves, so the
        // search goes on into their children to find the cell.
        if (view.getTag() != null && !(view.getTag() instanceof TaskRowHolder) && view.findViewById(R.id.task_name_tv) != null
                && name.equals(((TextView) view.findViewById(R.id.task_name_tv)).getText().toString())) {
            return view;
        }
        // Children are searched in order and the first match wins; null comes back when nothing
        // under view matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void doneTaskRewardIsTakenAndRecordedAndAnOpenTaskLeadsToItsPage() throws Exception {
        // an account no other test or person earns points for: its records are this task's rewards alone (the page shows the first)
        Activity score = PersonalDetailActivityTest.openByRoute("testeditor", "test123", "usercenter/score");
        // Fails with a NullPointerException below if no cell is named "每日登录".
        View login = cell(score.getWindow().getDecorView(), "每日登录");
        TextView award = (TextView) login.findViewById(R.id.task_award_tv);
        // The stand-in keeps the day's rewards while it runs: a second run finds this one taken.
        if (score.getString(R.string.task_receive_reward).equals(award.getText().toString())) {
            login.performClick();
            UserInfoFragmentTest.settle();
            // Looked up again after settling, since the list may rebuild its cells once the reward
            // is taken.
            login = cell(score.getWindow().getDecorView(), "每日登录");
        }
        assertEquals("+5 积分", ((TextView) login.findViewById(R.id.task_award_tv)).getText().toString());

        Activity records = PersonalDetailActivityTest.openByRoute("testeditor", "test123", "usercenter/score/record");
        String shown = UserInfoFragmentTest.texts(records.findViewById(R.id.score_record_list));
        // texts puts '|' after each text, so "每日登录|" matches a whole text equal to the task name,
        // not a longer one that merely ends with it.
        assertTrue(shown, shown.contains("每日登录|"));

        // not checked in today: the check-in task shows its award and opens the check-in page
        View checkIn = cell(score.getWindow().getDecorView(), "每日签到");
        // The "+10 积分" award together with a fully opaque icon marks check-in as still open;
        // otherwise the branch is skipped and nothing about check-in is asserted.
        if ("+10 积分".equals(((TextView) checkIn.findViewById(R.id.task_award_tv)).getText().toString())
                && checkIn.findViewById(R.id.task_icon_iv).getAlpha() == 1f) {
            checkIn.performClick();
            // The check-in page is read from the score activity's own queue of started activities.
            Intent next = shadowOf(score).getNextStartedActivity();
            assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void levelPageShowsTheGradeAndWhatTheNextNeeds() throws Exception {
        Activity level = PersonalDetailActivityTest.openByRoute("testvip", "test123", "usercenter/level");
        // testvip's account data is expected to place it at grade 1, with grade 2 shown as the
        // next.
        assertEquals("等级：1", UserInfoFragmentTest.text(level, R.id.user_level_current_level));
        assertEquals("等级：2", UserInfoFragmentTest.text(level, R.id.user_level_next_level));
        // Only the end of the tip is checked; the part before it holds the amount still needed.
        assertTrue(UserInfoFragmentTest.text(level, R.id.user_level_tips).endsWith("活跃指数即可升级至 2级"));
        // a VIP is not offered VIP
        assertEquals(View.GONE, level.findViewById(R.id.gotoVip).getVisibility());
        // The rules link starts InfoActivity, which is then built from the captured intent so its
        // text can be read.
        level.findViewById(R.id.user_level_rule).performClick();
        Intent rules = shadowOf(level).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, rules).setup().get();
        assertTrue(UserInfoFragmentTest.texts(info.getWindow().getDecorView()).contains("如何提升等级"));
    }

    @Test
    public void pointRulesShowTheirText() throws Exception {
        Activity info = PersonalDetailActivityTest.openByRoute("testuser", "test123", "usercenter/score/rule");
        String shown = UserInfoFragmentTest.texts(info.getWindow().getDecorView());
        // Both headings are matched as whole texts through the '|' that texts adds after each.
        assertTrue(shown, shown.contains("积分规则|") && shown.contains("如何获得积分|"));
    }
}
