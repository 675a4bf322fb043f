/*
 * Mutable bean that describes the body of one message. It holds a code, name, type, value with its
 * unit, extra and remark text, plus display fields such as title, content, a link with its title,
 * an image URL and a target. It contains no logic; MessageItem carries it through setInfo or
 * setContent. Every field starts null until its setter is called.
 */
package com.zalnera.android.data.message;

public class MessageContent
{
    private String code;

    private String name;

    private String type;

    private String value;

    private String unit;

    private String extra;

    private String remark;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getType()
    {
        return type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    private String title;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * The body text, kept apart from title and remark.
     */
    private String content;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Link and linkTitle are independent strings; nothing here requires one to be set when the
     * other is.
     */
    private String link;

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    private String linkTitle;

    public String getLinkTitle()
    {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle)
    {
        this.linkTitle = linkTitle;
    }

    private String imgUrl;

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    /**
     * Stored exactly as given, with no check on its form.
     */
    private String target;

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }
}
