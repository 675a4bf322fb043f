package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SportChannelTag {
    private ArrayList<SportChannelTag> children;
    private int id;
    private String title;

    /**
     * Only tags built with isMain true get a children list; for the others getChildren returns
     * null.
     */
    public SportChannelTag(boolean isMain)
    {
        if(isMain)
        children=new ArrayList<SportChannelTag>();
    }

    public ArrayList<SportChannelTag> getChildren() {
        return children;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int paramInt) {
        this.id = paramInt;
    }

    /**
     * Reads children.size(), so it expects a tag built with isMain true.
     */
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("SportChannelTag [id=");
        localStringBuilder.append(this.id);
        localStringBuilder.append(", title=");
        localStringBuilder.append(this.title);
        localStringBuilder.append("SportChannelTagContentlist.size=");
        localStringBuilder.append(this.children.size());
        localStringBuilder.append("]");
        return localStringBuilder.toString();
    }
}
