/*
 * Holds paging, keyword, sort and filter settings for a request; defaults are offset 0, page 1,
 * page size 100 and an empty FilterParams.
 */
package com.zalnera.android.data.model;

public class PageRequest2
{
    private int offset = 0;
    private int pageSize = 100;
    private String keyword = "";
    private String sortBy = "";
    private int pageNo = 1;

    private FilterParams filter = new FilterParams();

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setFilter(FilterParams filter)
    {
        this.filter = filter;
    }
    public void setKeyword(String word)
    {
        this.keyword = word;
    }

}
