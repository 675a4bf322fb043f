/*
 * Persists the live tab layout and cached responses. Tab order is kept as two comma-joined id
 * lists in the "live_tabs" preferences, one for chosen tabs and one for the rest, and
 * partitionTabs applies them to a freshly fetched competition list. Raw response text is stored in
 * files under the request cache directory, keyed "tab" for the tab list or by a competition id for
 * its schedule.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveTabCache {

    private static String prefsName = "live_tabs";

    private static String keySelected = "key_livetab1";
    private static String keyOther = "key_livetab2";

    /**
     * Both lists are always non-null; a missing or empty preference leaves its list empty.
     */
    public static TabNameLists loadTabOrder(Context context) {
        TabNameLists nameLists = new TabNameLists();
        nameLists.selectedNames = new ArrayList();
        nameLists.otherNames = new ArrayList();
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        readNames(sharedPreferences, keySelected, nameLists.selectedNames);
        readNames(sharedPreferences, keyOther, nameLists.otherNames);
        return nameLists;
    }

    public static boolean saveTabOrder(List<String> selectedNames, List<String> otherNames, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The non-short-circuit | makes both lists save even when the first one changed; the
        // result is true if either write happened.
        return saveNames(selectedNames, sharedPreferences, keySelected) | saveNames(otherNames, sharedPreferences, keyOther);
    }

    private static void readNames(SharedPreferences sharedPreferences, String key, List<String> names) {
        String value;
        if (names != null && !TextUtils.isEmpty((value = sharedPreferences.getString(key, null)))) {
            // Ids are split on commas, so a name that contains a comma comes back as two names.
            for (String name : value.split(",")) {
                names.add(name);
            }
        }
    }

    private static boolean saveNames(List<String> names, SharedPreferences sharedPreferences, String key) {
        StringBuilder sb = new StringBuilder();
        if (names != null && !names.isEmpty()) {
            for (String name : names) {
                sb.append(name + ",");
            }
            // Drops the trailing comma: ["a","b"] becomes "a,b"; an empty or null list stores "".
            sb.deleteCharAt(sb.length() - 1);
        }
        String stored = sharedPreferences.getString(key, null);
        // Writes only when nothing is stored yet or the stored text differs, returning true when
        // it wrote and false when the value was unchanged.
        if ((stored == null || !stored.equals(sb.toString())) && stored != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, sb.toString());
            editor.commit();
            return true;
        } else if (stored != null) {
            return false;
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, sb.toString());
            editor.commit();
            return true;
        }
    }

    /**
     * Builds the shown and hidden tab lists; with no competitions both come back empty.
     */
    public static TabPartition partitionTabs(List<Competition> competitions, Context context) {
        TabPartition partition = new TabPartition();
        partition.fixedTabs = new ArrayList();
        partition.otherTabs = new ArrayList();
        if (competitions == null || competitions.isEmpty()) {
            return partition;
        }
        TabNameLists savedOrder = loadTabOrder(context);
        ArrayList editableIds = new ArrayList();
        ArrayList editableTabs = new ArrayList();
        // Non-editable competitions go first, in the order received, and saved order cannot move
        // them.
        for (Competition competition : competitions) {
            if (!competition.editable) {
                ((List) partition.fixedTabs).add(competition);
            } else {
                editableIds.add(competition.id);
                editableTabs.add(competition);
            }
        }
        // Editable tabs follow in saved selected order; ids no longer fetched are skipped, and a
        // duplicate id resolves to its first match through indexOf.
        Iterator it = savedOrder.selectedNames.iterator();
        while (it.hasNext()) {
            int index = editableIds.indexOf((String) it.next());
            if (index >= 0 && index < editableTabs.size()) {
                ((List) partition.fixedTabs).add(editableTabs.get(index));
            }
        }
        Iterator it2 = savedOrder.otherNames.iterator();
        while (it2.hasNext()) {
            int index = editableIds.indexOf((String) it2.next());
            if (index >= 0 && index < editableTabs.size()) {
                ((List) partition.otherTabs).add(editableTabs.get(index));
            }
        }
        // Editable tabs in neither saved list join the shown tabs at the end; e.g. fetched
        // editable ids a, b and c with selected [c] and other [a] give fixed c,b and other a.
        Iterator it3 = editableIds.iterator();
        while (it3.hasNext()) {
            String id = (String) it3.next();
            if (!savedOrder.selectedNames.contains(id) && !savedOrder.otherNames.contains(id)) {
                int index = editableIds.indexOf(id);
                if (index >= 0 && index < editableTabs.size()) {
                    ((List) partition.fixedTabs).add(editableTabs.get(index));
                }
            }
        }
        return partition;
    }

    public static String loadTabCache() {
        return readCacheFile("tab");
    }

    public static boolean saveTabCache(String content) {
        return writeCacheFile(content, "tab");
    }

    public static String readCacheFile(String key) {
        String requestCache = DirectoryManager.getRequestCache();
        if (TextUtils.isEmpty(requestCache)) {
            return null;
        }
        File file = new File(requestCache + "/" + "_" + "livetab" + key);
        // Files over 1048576 bytes (1 MiB) are not read and give null, as a missing file does.
        if (file.exists() && file.length() <= 1048576) {
            return FileUtil.getStringFromFile(file);
        }
        return null;
    }

    public static boolean writeCacheFile(String content, String key) {
        String requestCache = DirectoryManager.getRequestCache();
        // Only a null cache directory fails here.
        if (requestCache == null) {
            return false;
        }
        // The path rule matches readCacheFile
        return FileUtil.saveFile(requestCache + "/" + "_" + "livetab" + key, content);
    }
}
