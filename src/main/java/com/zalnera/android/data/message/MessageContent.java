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
}
