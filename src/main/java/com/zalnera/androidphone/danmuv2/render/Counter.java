/*
 * Counts attached danmus: up on attach, down on expiry, zero on reset.
 */
package com.zalnera.androidphone.danmuv2.render;

/**
 * 显示弹幕计数。。
 */
public class Counter {
    private int count = 0;

    public Counter() {
    }

    public void increment() {
        ++count;
    }

    public void decrement() {
        --count;
    }

    public void reset() {
        count = 0;
    }
}
