/*
 * One page of messages returned as a BaseResult: the items, the page index and the total number of
 * messages.
 */
package com.zalnera.android.data.message;

import com.zalnera.android.data.model.BaseResult;

import java.util.List;

public class MessageList
    extends
        BaseResult
{

    /**
     * Page position, which stays 0 until setIndex is called.
     */
    private int index = 0;

    private List<MessageItem> items;

    @Override
    public String toString()
    {
        return null;
    }

    public List<MessageItem> getItems()
    {
        return items;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<MessageItem> items)
    {
        this.items = items;
    }

    /**
     * Stored as given; it is not derived from the size of items.
     */
    private int totalAmount;

    public int getTotalAmount()
    {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
