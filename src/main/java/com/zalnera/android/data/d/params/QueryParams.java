/*
 * Collects paging and node values for a list request and turns them into a parameter map.
 */
package com.zalnera.android.data.d.params;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class QueryParams {
    private String nodeType;
    private String pageType;
    private String appName = "videoapp";
    private int pageSize = 10;

    public QueryParams setNodeType(String nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Only a non-empty nt, a non-empty pt and a positive pagesize are added: with the defaults and
     * nodeType "abc", the map is {nt=abc, pagesize=10}. appName is never added.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = Maps.newHashMap();
        if (!Strings.isNullOrEmpty(nodeType)) {
            params.put("nt", nodeType);
        }
        if (!Strings.isNullOrEmpty(pageType)) {
            params.put("pt", pageType);
        }
        if (pageSize > 0) {
            params.put("pagesize", pageSize + "");
        }
        return params;
    }

    /**
     * 翻页游标，作为 nt 参数发送
     */
    public QueryParams setNextToken(String nextToken) {
        // Shares the nodeType field, so whichever of the two setters runs last wins.
        return setNodeType(nextToken);
    }
}
