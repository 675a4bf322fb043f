/*
 * Mutable float 2D point; translate moves it in place, so every holder of the instance sees the
 * change.
 */
package com.zalnera.androidphone.danmuv2.render2;

public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
        this(0, 0);
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
