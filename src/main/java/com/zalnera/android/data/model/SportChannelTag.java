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

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads children.size() when a children list exists, otherwise reports it as null.
     */
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("SportChannelTag [id=");
        localStringBuilder.append(this.id);
        localStringBuilder.append(", title=");
        localStringBuilder.append(this.title);
        localStringBuilder.append("SportChannelTagContentlist.size=");
        localStringBuilder.append(this.children == null ? "null" : String.valueOf(this.children.size()));
        localStringBuilder.append("]");
        return localStringBuilder.toString();
    }
}
