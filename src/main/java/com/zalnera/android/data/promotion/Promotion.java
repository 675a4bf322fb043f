/*
 * Holds one promotion entry as filled by PromotionParser. Fields are copied from JSON, except tid
 * and target, which arrive already mapped to type names, and displayPosition, which arrives as 0,
 * 1 or -1.
 */
package com.zalnera.android.data.promotion;

import com.zalnera.android.data.model.BaseResult;

public class Promotion extends BaseResult {

    public String tid;
    public String title;
    public String subtitle;
    public String icon;
    public String img;
    public String target;
    public String link;
    public String text;
    /**
     * Stays -1 unless the parser recognizes "top" (0) or "bottom" (1).
     */
    public int displayPosition = -1;
    public String id;
    public String name;
    public String position;

    @Override
    public String toString() {
        return "Promotion [tid=" + tid + ", title=" + title
                + ", subtitle=" + subtitle + ", icon=" + icon + ", img="
                + img + ", target=" + target + ", link=" + link + ", text="
                + text + ", pid=" + displayPosition + "]";
    }

}
