/*
 * Immutable value pairing an emotion's label with the int iconRes; both are set only in the
 * constructor and have no setters.
 */
package com.zalnera.androidphone.emotion.model;

/**
 * 一个表情：名字（输入框里写作“[名字]”）和它的图。
 */
public class EmotionItem {
    private String label;
    private int iconRes;

    public EmotionItem(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
