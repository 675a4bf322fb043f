/*
 * A list of chat items with an optional size cap. Each access goes through a private lock. When
 * maxSize is positive, adding past the cap evicts the oldest entries from the front, so the list
 * behaves as a first-in, first-out window. A maxSize of zero or less means there is no cap.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

public class BoundedList<T> {
    private ArrayList<T> items;
    private int maxSize = 0;
    private Object lock = new Object();

    public BoundedList() {
        items = new ArrayList<T>();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int size) {
        maxSize = size;
    }

    /**
     * Calls ArrayList's protected removeRange through reflection. If that fails, the error is only
     * logged and the list keeps its extra items. This method takes no lock of its own; addAll
     * calls it while already holding one.
     */
    @SuppressWarnings("unchecked")
    public void removeRange(int left, int right) {
        Class<?> itemsClaz = items.getClass();

        try {
            Method removeRange = itemsClaz.getDeclaredMethod("removeRange", int.class, int.class);
            removeRange.setAccessible(true);
            removeRange.invoke(items, left, right);
        } catch (Exception e) {
            LogUtils.error("Cann't remove elements from FIFOList, because " + e.toString());
        }

    }

    public void add(T data) {
        synchronized (lock) {
            if (size() >= maxSize && maxSize > 0) {
                items.remove(0);
                items.add(data);
            } else {
                items.add(data);
            }
        }
    }

    public void addAll(Collection<T> c) {
        synchronized (lock) {
            int addSize = c.size();
            int oldSize = items.size();
            // Example: maxSize 5 with 3 items held, and 4 added, gives 7. After the append, the
            // first 4 + 3 - 5 = 2 items are removed.
            if (size() + addSize > maxSize && maxSize > 0) {
                items.addAll(c);
                removeRange(0, addSize + oldSize - maxSize);
            } else {
                items.addAll(c);
            }
        }
    }

    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }

    public T get(int i) {
        // An index at or past the end logs an error and yields null instead of throwing.
        if (i >= size()) {
            LogUtils.error("Index out of bound");
            return null;
        } else {
            synchronized (lock) {
                return items.get(i);
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }
}
