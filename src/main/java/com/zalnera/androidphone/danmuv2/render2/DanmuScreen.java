/*
 * Process-wide screen width, height and stroke width, all zero until set; DanmuRenderer reads them
 * once on load, so set them first.
 */
package com.zalnera.androidphone.danmuv2.render2;

public class DanmuScreen {

    private static float width;
    private static float height;

    private static float strokeWidth;

    public static float getStrokeWidth() {
        return strokeWidth;
    }

    public static void setStrokeWidth(float strokeWidth) {
        DanmuScreen.strokeWidth = strokeWidth;
    }

    public static void setSize(float w, float h) {
        width = w;
        height = h;
    }

    public static float getWidth() {
        return width;
    }

    public static float getHeight() {
        return height;
    }
}
