/*
 * Holds a page number and page size for one scope type, which buildJson writes as scopeType, pn
 * and ps.
 */
package com.zalnera.android.data.search3;

public class SearchScope extends JsonModel {
    /** 搜索源的类型 */
    public int scopeType;
    /** 页码 */
    public int pn;
    /** 每页请求的条数 */
    public int ps;

    @Override
    public void buildJson() {
        putInt("scopeType", scopeType);
        putInt("pn", pn);
        putInt("ps", ps);
    }

}
