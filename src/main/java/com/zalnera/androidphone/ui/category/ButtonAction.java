/*
 * A plain data holder with package-level fields and no logic; anything not filled in reads as 0 or
 * null.
 */
package com.zalnera.androidphone.ui.category;

/**
 * Look of a WebCustomButton as a page's customizeBtn call gives it: size, font, border, and the
 * title, icon and background of the normal and highlighted states.
 */
class ButtonAction {
    int width;
    int height;
    int fontSize;
    String borderColor;
    int borderWidth;
    String normalTitle;
    String normalTitleColor;
    String normalImg;
    String normalBgImg;
    String highlightTitle;
    String highlightTitleColor;
    String highlightImg;
    String highlightBgImg;
}
