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

/**
 * keeps tab order in shared preferences, and raw responses as files under the request cache
 * directory
 */
public class LiveTabCache {

    private static String prefsName = "live_tabs";

    private static String keySelected = "key_livetab1";
    private static String keyOther = "key_livetab2";

    /**
     * both lists are always non-null. Missing keys give empty lists
     */
    public static TabNameLists loadTabOrder(Context context) {
        TabNameLists nameLists = new TabNameLists();
        nameLists.selectedNames = new ArrayList();
        nameLists.otherNames = new ArrayList();
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        readNames(sharedPreferences, keySelected, nameLists.selectedNames);
        readNames(sharedPreferences, keyOther, nameLists.otherNames);
        return nameLists;
    }

    public static boolean saveTabOrder(List<String> list, List<String> list2, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        // the non-short-circuit | writes both keys. True if either was written
        return saveNames(list, sharedPreferences, keySelected) | saveNames(list2, sharedPreferences, keyOther);
    }

    private static void readNames(SharedPreferences sharedPreferences, String str, List<String> list) {
        String string;
        // names are stored comma-joined, so a name containing a comma splits in two on read
        if (list != null && !TextUtils.isEmpty((string = sharedPreferences.getString(str, null)))) {
            for (String str2 : string.split(",")) {
                list.add(str2);
            }
        }
    }

    /**
     * writes when the key is absent or its value differs, and returns whether it wrote. ["a","b"]
     * is stored as "a,b", and an empty list as ""
     */
    private static boolean saveNames(List<String> list, SharedPreferences sharedPreferences, String str) {
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (String str2 : list) {
                sb.append(str2 + ",");
            }
            // drops the trailing comma
            sb.deleteCharAt(sb.length() - 1);
        }
        String string = sharedPreferences.getString(str, null);
        if ((string == null || !string.equals(sb.toString())) && string != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(str, sb.toString());
            edit.commit();
            return true;
        } else if (string != null) {
            return false;
        } else {
            SharedPreferences.Editor edit2 = sharedPreferences.edit();
            edit2.putString(str, sb.toString());
            edit2.commit();
            return true;
        }
    }

    /**
     * fixed tabs: non-editable ones in input order, then saved selected names, then editable ones
     * saved nowhere. Saved other names go to otherTabs. Ids no longer listed are dropped
     */
    public static TabPartition partitionTabs(List<Competition> list, Context context) {
        TabPartition partition = new TabPartition();
        partition.fixedTabs = new ArrayList();
        partition.otherTabs = new ArrayList();
        if (list == null || list.isEmpty()) {
            return partition;
        }
        TabNameLists loadTabOrder = loadTabOrder(context);
        // parallel lists: the same index holds a competition's id and the competition itself
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Competition competition : list) {
            if (!competition.editable) {
                ((List) partition.fixedTabs).add(competition);
            } else {
                arrayList.add(competition.id);
                arrayList2.add(competition);
            }
        }
        Iterator it = loadTabOrder.selectedNames.iterator();
        while (it.hasNext()) {
            int indexOf = arrayList.indexOf((String) it.next());
            if (indexOf >= 0 && indexOf < arrayList2.size()) {
                ((List) partition.fixedTabs).add(arrayList2.get(indexOf));
            }
        }
        Iterator it2 = loadTabOrder.otherNames.iterator();
        while (it2.hasNext()) {
            int indexOf2 = arrayList.indexOf((String) it2.next());
            if (indexOf2 >= 0 && indexOf2 < arrayList2.size()) {
                ((List) partition.otherTabs).add(arrayList2.get(indexOf2));
            }
        }
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            String str = (String) it3.next();
            // editable competitions missing from both saved lists join the fixed tabs at the end
            if (!loadTabOrder.selectedNames.contains(str) && !loadTabOrder.otherNames.contains(str)) {
                int indexOf3 = arrayList.indexOf(str);
                if (indexOf3 >= 0 && indexOf3 < arrayList2.size()) {
                    ((List) partition.fixedTabs).add(arrayList2.get(indexOf3));
                }
            }
        }
        return partition;
    }

    public static String loadTabCache() {
        return readCacheFile("tab");
    }

    public static boolean saveTabCache(String str) {
        return writeCacheFile(str, "tab");
    }

    public static String readCacheFile(String str) {
        String requestCache = DirectoryManager.getRequestCache();
        if (TextUtils.isEmpty(requestCache)) {
            return null;
        }
        // e.g. key 42 gives <cache dir>/_livetab42
        File file = new File(requestCache + "/" + "_" + "livetab" + str);
        // files over 1048576 bytes (1 MiB) are not read and give null
        if (file.exists() && file.length() <= 1048576) {
            return FileUtil.getStringFromFile(file);
        }
        return null;
    }

    public static boolean writeCacheFile(String str, String str2) {
        String requestCache = DirectoryManager.getRequestCache();
        // without a cache directory, nothing is written and false is returned
        if (requestCache == null) {
            return false;
        }
        // str is the content and str2 the key. The path rule matches readCacheFile
        return FileUtil.saveFile(requestCache + "/" + "_" + "livetab" + str2, str);
    }
}
