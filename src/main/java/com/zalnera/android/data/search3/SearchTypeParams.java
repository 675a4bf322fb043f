/*
 * Groups the scopes requested for one searchType and serializes them as searchType plus a
 * searchScopes array.
 */
package com.zalnera.android.data.search3;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeParams extends JsonModel {
    /** 搜索条目的类型 */
    public int searchType = 0;

    public List<SearchScope> scopes = new ArrayList<SearchScope>();

    /**
     * Updates pn and ps of the existing scope with the same scopeType, or else appends a new one,
     * so each scopeType occurs at most once.
     */
    public void setScope(int scopeType, int pn, int ps) {
        for (SearchScope s : scopes) {
            if (s.scopeType == scopeType) {
                s.pn = pn;
                s.ps = ps;
                return;
            }
        }

        SearchScope scope = new SearchScope();
        scope.scopeType = scopeType;
        scope.pn = pn;
        scope.ps = ps;
        scopes.add(scope);
    }

    @Override
    public void buildJson() {
        putInt("searchType", searchType);
        putList("searchScopes", scopes);
    }
}
