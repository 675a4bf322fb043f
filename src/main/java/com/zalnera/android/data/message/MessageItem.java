/*
 * One entry in a message list: identifying and display text, read state, creation time, receiver,
 * type and a MessageContent body. It is a plain bean without logic.
 */
package com.zalnera.android.data.message;

public class MessageItem
{
    /**
     * The id and the four display strings start as "", so their getters return "" rather than null
     * until set. isRead, createTime, receiver, type and info start null.
     */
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

    /**
     * Read state is kept as a string exactly as given, not as a boolean.
     */
    private String isRead;

    public String getIsRead()
    {
        return isRead;
    }

    public void setIsRead(String isRead)
    {
        this.isRead = isRead;
    }

    private String createTime;

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    private String receiver;

    public String getReceiver()
    {
        return receiver;
    }

    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    private String type;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * 消息内容，同 setInfo
     */
    public void setContent(MessageContent content)
    {
        this.info = content;
    }
}
