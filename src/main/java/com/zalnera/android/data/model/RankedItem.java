/*
 * Orders items by priority and then by order, both ascending, through compareWith; compareTo
 * delegates to it after casting its argument to RankedItem.
 */
package com.zalnera.android.data.model;

public class RankedItem implements Comparable {
    int priority;
    int order;


    private String name;

    public int getOrder() {
        return this.order;
    }

    public int compareWith(RankedItem other)
    {
        // A null other sorts after this item, since -1 places this one first.
        if (other == null)
            return -1;
        // Subtraction gives the sign, e.g. orders 3 and 5 give -2, so order 3 sorts first.
        if (this.priority == other.priority)
            return this.order - other.order;
        return this.priority - other.priority;
    }


    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }


    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object o) {
        return compareWith((RankedItem)o);
    }
}
