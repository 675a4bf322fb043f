package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * program info
 * 
 */
public class ProgramInfo extends BaseResult{
    /**
     * Public and not initialized here, so it is null until assigned and readers must check before
     * iterating.
     */
    public ArrayList<ChannelInfo> channels;
    private String code = null;
    private String logo = null;
    private String image = null;
    private String name = null;
    private String url = null;
    private String memo = null;
    /**
     * extra and note default to empty strings while the other text fields default to null, so
     * getExtra and getNote return non-null unless a setter passes null.
     */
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

	/**
	 * Stored as given, with no unit conversion.
	 */
	public void setUpdateTime(long paramLong)
    {
        this.updateTime = paramLong;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    public String getName()
    {
        return this.name;
    }

    public void setCount(int paramInt)
    {
        this.count = paramInt;
    }

    public void setCode(String paramString)
    {
        this.code = paramString;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public void setTotal(int paramInt)
    {
        this.total = paramInt;
    }

    public void setExtra(String paramString)
    {
        this.extra = paramString;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl(String paramString)
    {
        this.url = paramString;
    }

    public int getTotal()
    {
        return this.total;
    }

    public void setNote(String paramString)
    {
        this.note = paramString;
    }


	public String getNote() { return this.note; }

    public void setMemo(String paramString)
    {
        this.memo = paramString;
    }

    public String getLogo()
    {
        return this.logo;
    }


    public void setLogo(String paramString)
    {
        this.logo = paramString;
    }

    public void setImage(String paramString)
    {
        this.image = paramString;
    }

    @Override
    public String toString() {
        return null;
    }

}
