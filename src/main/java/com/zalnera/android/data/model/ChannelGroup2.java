/*
 * Holds one page of channels for a group together with its sport channel tags and paging numbers.
 * The channel and tag lists are created empty with the object and returned by reference, so
 * callers fill them through the getters; totalCount, pageIndex and pageSize are only written here,
 * while groupId can also be read back.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelGroup2 {

    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    private ArrayList<SportChannelTag> tags = new ArrayList<SportChannelTag>();
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    private int groupId;

    public ChannelGroup2()
    {}

    public ArrayList<SportChannelTag> getTags() {
        return tags;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }


    public int getGroupId()
    {
        return this.groupId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }



    public ArrayList<ChannelInfo> getChannels() {
        return channels;
    }


    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }


    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }


}
