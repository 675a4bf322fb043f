package com.zalnera.androidphone.ui.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.appchina.entity.AppCategory;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 105: a category's AppChina apps, opened as a category cell opens them. The category screen
 * that would hand the cell its AppCategory is not in the tree, so the test makes the category.
 */
@RunWith(NubiaTestRunner.class)
public class AppChinaListActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    static AppCategory category(int id, String name) throws Exception {
        AppCategory category = new AppCategory();
        for (Object[] f : new Object[][] {{"id", id}, {"name", name}}) {
            Field field = AppCategory.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(category, f[1]);
        }
        return category;
    }

    @Test
    public void categoryCellListsItsApps() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity market = Robolectric.buildActivity(Activity.class).setup().get();
        AppChinaCategoryAdapter adapter = new AppChinaCategoryAdapter();
        adapter.context = market;
        new CategoryClickListener(adapter, category(3, "游戏")).onClick(new View(market));
        Intent intent = shadowOf(market).getNextStartedActivity();
        AppChinaListActivity list = Robolectric.buildActivity(AppChinaListActivity.class, intent).setup().get();
        LiveTabFragmentTest.settle(() -> LiveTabFragmentTest.texts(list.getWindow().getDecorView(), new ArrayList<String>()).contains("Star Puzzle"));
        List<String> shown = LiveTabFragmentTest.texts(list.getWindow().getDecorView(), new ArrayList<String>());
        assertEquals("游戏", ((TextView) list.findViewById(R.id.appchina_list_title)).getText().toString());
        assertTrue(shown.toString(), shown.contains("Star Puzzle") && !shown.contains("Harbour Sports"));
    }
}
