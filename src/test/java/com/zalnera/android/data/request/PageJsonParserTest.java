/*
 * Feeds a two-module page JSON string through PageJsonParser.parsePage and checks the PageData it
 * builds: the page fields, each module's template, id and image ratio, and the typed items inside.
 * The items come back as ChannelItem in the first module and as BannerItem in the second. Text
 * that is not JSON yields null rather than an exception.
 */
package com.zalnera.android.data.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class PageJsonParserTest {

    @Test
    public void parsesModulesIntoTheFieldsTheTemplatesRead() {
        // The first module carries one full item and one with only an id and a title; the second
        // carries a versus item with a nested host object.
        String json = "{\"id\":\"home\",\"title\":\"Home\",\"modules\":["
                + "{\"id\":\"m1\",\"tid\":\"t_vertical_1\",\"scale\":\"0.75\",\"data\":{\"title\":\"Hot\",\"dlist\":["
                + "{\"id\":\"11\",\"title\":\"First\",\"img\":\"http://img.example/1.jpg\",\"link\":\"app://x/1\",\"adcover\":\"1\"},"
                + "{\"id\":\"12\",\"title\":\"Second\"}]}},"
                + "{\"id\":\"m2\",\"tid\":\"t_banner_1\",\"data\":{\"dlist\":["
                + "{\"title\":\"A vs B\",\"isversus\":\"1\",\"host\":{\"name\":\"A\",\"score\":\"2\"}}]}}]}";
        PageData page = new PageJsonParser().parsePage(json);

        // The page title is filled from the id "home", not from the title "Home".
        assertEquals("home", page.title);
        // Modules land in the banners list in document order.
        assertEquals(2, page.banners.size());
        ChannelModule module = page.banners.get(0);
        assertEquals("t_vertical_1", module.templateId);
        assertEquals("m1", module.moduleId);
        // The string scale "0.75" is parsed into the float imageRatio.
        assertEquals(0.75f, module.imageRatio, 0.0001f);
        // items and dlist are the same list object, so a change through one shows through the
        // other.
        assertSame(module.items, module.dlist);
        ChannelItem second = (ChannelItem) module.items.get(1);
        // The second item's id is 12, yet its code is 2, so code is not the parsed id.
        assertEquals(2, second.getCode());
        ChannelItem first = (ChannelItem) module.items.get(0);
        assertEquals("http://img.example/1.jpg", first.imageUrl);
        // adcover "1" turns on interactive.
        assertTrue(first.interactive);

        BannerItem banner = (BannerItem) page.banners.get(1).items.get(0);
        // isversus "1" sets isVersus, and the nested host.score lands flat in hostScore as the
        // string "2".
        assertTrue(banner.isVersus);
        assertEquals("2", banner.hostScore);
    }

    @Test
    public void notJsonGivesNull() {
        // Malformed input gives null, so callers must check for it.
        assertNull(new PageJsonParser().parsePage("<html>"));
    }
}
