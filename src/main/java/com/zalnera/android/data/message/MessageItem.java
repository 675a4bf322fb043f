package com.zalnera.android.data.message;

public class MessageItem
{
    private String id = "";

    private String title = "";// 主标题

    private String subtitle = "";// 副标题

    private String imageUrl = "";// 配图

    private String desc = "";// 描述

    private MessageContent info;

    public String getId()
    {
        return id;
    }

    public void setInfo(MessageContent info)
    {
        this.info = info;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public MessageContent getInfo()
    {
        return info;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
