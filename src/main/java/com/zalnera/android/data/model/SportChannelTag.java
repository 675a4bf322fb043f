/*
 * Models a sport channel tag with an id, a title and, for main tags only, a list of child tags.
 * The constructor creates the children list only when isMain is true, so getChildren returns null
 * for other tags and callers must check before adding.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SportChannelTag {
    private ArrayList<SportChannelTag> children;
    private int id;
    private String title;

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
        StringBuilder sb = new StringBuilder();
        sb.append("SportChannelTag [id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        // This label follows the title with no comma, so a title Football prints as
        // title=FootballSportChannelTagContentlist.size=3.
        sb.append("SportChannelTagContentlist.size=");
        sb.append(this.children == null ? "null" : String.valueOf(this.children.size()));
        sb.append("]");
        return sb.toString();
    }
}
