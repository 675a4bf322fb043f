/*
 * Describes a program, extending BaseResult with a channel list, descriptive strings, counts, a
 * status and an update time. Most strings start null while extra and note start empty, so getExtra
 * and getNote return non-null values until set to null. Several fields, such as code, image, memo,
 * count and updateTime, have setters only.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * program info
 * 
 */
public class ProgramInfo extends BaseResult{
    /**
     * Public and never created here, so it stays null until a caller assigns a list.
     */
    public ArrayList<ChannelInfo> channels;
    private String code = null;
    private String logo = null;
    private String image = null;
    private String name = null;
    private String url = null;
    private String memo = null;
    private String extra = "";
    private String note = "";
    private int count = 0;
    private int total = 0;
    private int status=0;
    private long updateTime = 0;

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

	public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getTotal()
    {
        return this.total;
    }

    public void setNote(String note)
    {
        this.note = note;
    }


	public String getNote() { return this.note; }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getLogo()
    {
        return this.logo;
    }


    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    /**
     * Returns null instead of a description; string concatenation with this object therefore
     * yields the text null, and callers using the result directly must check for null.
     */
    @Override
    public String toString() {
        return null;
    }

}
