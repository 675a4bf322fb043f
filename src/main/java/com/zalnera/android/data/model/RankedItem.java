package com.zalnera.android.data.model;

public class RankedItem implements Comparable {
    int priority;
    int order;


    private String name;

    public int getOrder() {
        return this.order;
    }

    /**
     * Orders by priority ascending, then by order ascending, and a null argument returns -1.
     * Example: priority 1 order 2 against priority 1 order 5 gives -3.
     */
    public int compareWith(RankedItem paramRankItem)
    {
        if (paramRankItem == null)
            return -1;
        if (this.priority == paramRankItem.priority)
            return this.order - paramRankItem.order;
        return this.priority - paramRankItem.priority;
    }


    public void setOrder(int paramInt)
    {
        this.order = paramInt;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    public String getName()
    {
        return this.name;
    }


    public void setPriority(int paramInt)
    {
        this.priority = paramInt;
    }

    /**
     * Throws ClassCastException if o is not a RankedItem.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((RankedItem)o);
    }
}
