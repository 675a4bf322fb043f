/*
 * Plain mutable holder with no checks: width and height stay 0 and useCustomClose stays false
 * until a setter runs, and any int, negatives included, is kept exactly as given.
 */
package com.zalnera.android.ad.mraid;

/**
 * MRAID expand properties read from an ad's expand call: the size it asks for and whether it
 * draws its own close button.
 */
public class MraidExpandProperties {
    private int width;
    private int height;
    private boolean useCustomClose;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isUseCustomClose() {
        return useCustomClose;
    }

    public void setUseCustomClose(boolean useCustomClose) {
        this.useCustomClose = useCustomClose;
    }
}
