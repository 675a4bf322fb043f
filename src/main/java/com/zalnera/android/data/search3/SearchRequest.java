/*
 * Builds search request bodies. The static factories start from createBase, which fills identity
 * fields from the context and account data. They then register page requests with addSearchParam,
 * grouped by searchType and then by scopeType. buildJson writes all fields, the nested searchParas
 * and, in filter mode, the filter items.
 */
package com.zalnera.android.data.search3;

import android.content.Context;

import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.CacheRepository;
import com.zalnera.android.data.search2.FilterItem;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest  extends JsonModel{
    /** 请求校验码 */
    public String authKey;

    /** app id */
    public String appId;

    /** app version */
    public String appVersion;

    /** app platform */
    public String platform;

    /** 大区域编号 */
    public int areaCode;

    /** 用户级别：0或1 */
    public int userLevel;

    /** 唯一请求号 */
    public String ppi;

    /** 搜索源的分页信息列表 */
    public List<SearchTypeParams> searchParas = new ArrayList<SearchTypeParams>();

    /** 是否是筛选搜索模式 */
    public boolean isFFMode;

    /** 筛选搜索项列表 */
    public List<FilterItem> filterItems;

    /** 搜索词条 */
    public String keyword;

    /** 是否打开导航 */
    public boolean showNav;

    /** 搜索词条类型 */
    public int type = -2;

    /** 搜索结果的排序规则 */
    public int sortType = -1;

    /** 是否显示预告 */
    public boolean hasVirtual = true;

    /** 简介长度 */
    public int descLen;

    /** 栏目 */
    public int subChannel = 0;

    /**
     * Private, so instances come only from the static factories, and each of those runs
     * createBase.
     */
    private SearchRequest() {

    }

    public static SearchRequest createWithSort(Context context, String keyword,
            int searchType, int pn) {
        // Adds one scope: searchType 0, scopeType 1, page pn, 20 per page.
        SearchRequest search = createBase(context, keyword, searchType, false);
        search.addSearchParam(0, 1, pn, 20);
        return search;
    }
    

    /** 默认搜索请求，包含多个搜索源 */
    public static SearchRequest createDefault(Context context, String keyword) {
        // Ends with two searchParas entries. One is searchType 1 with scope 0 (page 1, 100 items).
        // The other is searchType 0 holding scopes 0, 1, 2, 3 and 7 with sizes 10, 20, 10, 30 and
        // 6, because addSearchParam merges the later searchType 0 calls into one entry.
        SearchRequest search = createBase(context, keyword, -2, true);
        search.addSearchParam(1, 0, 1, 100);
        search.addSearchParam(0, 0, 1, 10);
        search.addSearchParam(0, 1, 1, 20);
        search.addSearchParam(0, 2, 1, 10);
        search.addSearchParam(0, 3, 1, 30);
        search.addSearchParam(0, 7, 1, 6);
        /** 如果跳的是全部频道则栏目为-1 */
        search.subChannel = -1;
        return search;
    }

    public static SearchRequest createWithPageSize(Context context,
            String keyword, int type, int pn) {
        SearchRequest search = createBase(context, keyword, type, false);
        search.addSearchParam(0, 0, pn, 10);
        search.subChannel = -1;
        return search;
    }

    public static SearchRequest createWithType(Context context,
            String keyword, int type) {
        SearchRequest search;
        // -2 is the default type and switches to the multi-source request; other types get two
        // scopes of searchType 0.
        if (type == -2) {
            search = createDefault(context, keyword);
        } else {
            search = createBase(context, keyword, type, false);
            search.addSearchParam(0, 0, 1, 10);
            search.addSearchParam(0, 1, 1, 20);
            /** 如果跳的是全部频道则栏目为-1 */
            search.subChannel = -1;
        }

        return search;
    }
    
    public static SearchRequest createWithFilters(Context context, String keyword, List<Integer> filterIds) {
        SearchRequest search = createDefault(context, keyword);
        search.filterItems = FilterItem.fromIds(filterIds);
        search.isFFMode = true;
        return search;
    }
    
    public static SearchRequest createWithFiltersAndPage(Context context, String keyword, List<Integer> filterIds, int pn) {
        // Paged filter search over only searchType 0, scope 1, 20 per page;
        // createWithFilterAndSort below uses scope 0, 10 per page and subChannel -1 instead.
        SearchRequest search = createWithSort(context, keyword, -2, pn);
        search.filterItems = FilterItem.fromIds(filterIds);
        search.isFFMode = true;
        return search;
    }

    public static SearchRequest createWithFilterAndSort(Context context, String keyword, List<Integer> filterIds, int pn) {
        SearchRequest search = createWithPageSize(context, keyword, -2, pn);
        search.filterItems = FilterItem.fromIds(filterIds);
        search.isFFMode = true;
        return search;
    }
    
    @Override
    public void buildJson() {
        putString("auth", authKey);
        putString("appid", appId);
        putString("appver", appVersion);
        putString("appplt", platform);
        putInt("areaCode", areaCode);
        putInt("userLevel", userLevel);
        putString("ppi", ppi);
        putString("kw", keyword);
        putBoolean("showNav", showNav);
        putInt("type", type);
        putInt("sortType", sortType);
        putBoolean("hasVirtual", hasVirtual);
        putList("searchParas", searchParas);
        putInt("descLen", descLen);
        putInt("subChannel", subChannel);
        // createBase sets isFFMode true, so every request from these factories writes isFFMode and
        // filterItems; a filterItems left null is written as an empty array.
        if (isFFMode) {
            putBoolean("isFFMode", isFFMode);
            putList("filterItems", filterItems);
        }
        putString("vr", "3d,vr360,vr180");
    }

    private static SearchRequest createBase(Context context, String keyword,
            int type, boolean isDefault) {
        SearchRequest search = new SearchRequest();
        search.keyword = keyword;
        search.type = type;
        search.showNav = isDefault;
        search.isFFMode = true;

        search.authKey = "YOUR_SEARCH_AUTH_KEY";
        search.appId = context.getPackageName();
        search.appVersion = PackageUtils.getVersionName(context);
        search.platform = DataCommon.platform.toString();
        search.ppi = PpiPreferences.getPpi(context);

        // Without stored way info, areaCode and userLevel stay 0.
        WayInfo wayInfo = AccountDatabase.getInstance(context).getWayInfo();
        if (wayInfo != null) {
            try {
                // A localCode that does not parse as an int is ignored and leaves areaCode at 0.
                search.areaCode = Integer.parseInt(wayInfo.localCode);
            } catch (Exception e) {
            }
           int grade = ParseUtil.parseInt(CacheRepository.getUserLevel(context)) ;
           // Clamps the stored level to 0 or 1: 3 becomes 1, and 0 or a negative value becomes 0.
           search.userLevel = grade>=1?1:0;
        }

        return search;
    }

    /**
     * Finds the entry for searchType and updates or adds the scope there. A new entry is appended
     * only when no entry has that searchType, so each searchType appears once.
     */
    private void addSearchParam(int searchType, int scopeType, int pn, int ps) {
        for (SearchTypeParams p : searchParas) {
            if (p.searchType == searchType) {
                p.setScope(scopeType, pn, ps);
                return;
            }
        }
        SearchTypeParams p = new SearchTypeParams();
        p.searchType = searchType;
        p.setScope(scopeType, pn, ps);
        searchParas.add(p);
    }
}
