/*
 * Bounded map that evicts its least recently used entry once a put takes it past maxSize, with one
 * lock guarding its overridden operations.
 */
package com.zalnera.android.util.imageloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class swaps out least-recently-used entries when it reaches its
 * allotted maximum size.
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K,V> {

    private final Lock lock = new ReentrantLock();
    private final int maxSize;

    public LRULinkedHashMap(int maxSize) {
        // The third argument turns on access order, so get also moves an entry to the newest end;
        // this is what makes eviction least recently used.
        super(maxSize, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    public void clear() {
        try {
            lock.lock();
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            lock.lock();
            return super.containsKey(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public V get(Object key) {
        try {
            lock.lock();
            return super.get(key);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns a list copied while the lock is held, so callers can iterate over it without holding
     * the lock.
     */
    public Collection<Map.Entry<K,V>> getAll() {
        try {
            lock.lock();
            return new ArrayList<Map.Entry<K,V>>(super.entrySet());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            lock.lock();
            return super.put(key, value);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
        // LinkedHashMap calls this after each put. The call to size() takes the lock again, which
        // works only because the lock is reentrant. With maxSize 2, a third put evicts the eldest
        // entry.
        return size() > maxSize;
    }

    @Override
    public int size() {
        try {
            lock.lock();
            return super.size();
        } finally {
            lock.unlock();
        }
    }
}
