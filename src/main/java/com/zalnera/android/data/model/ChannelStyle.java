/*
 * Skin settings for a channel, all kept as plain strings. They cover colors, fonts and the icon
 * and background image URLs for the strip, navbar, tabs, search box and category blocks. Nothing
 * here interprets or checks them.
 */
package com.zalnera.android.data.model;

/**
 * 频道皮肤（t_skin_1 模块）
 */
public class ChannelStyle extends BaseResult {
    public String id;
    public String name;
    public String stripSkin;
    public String font;
    public String searchKwColor;
    public String searchInSkin;
    public String navbarSkin;
    public String navbarDotIcon;
    public String color;
    public String colored;
    public String blockColor;
    public String blockShadowIcon;
    public String cateDotIcon;
    public String cateSkin;
    public String topBackgroundUrl;
    public String tabBackgroundUrl;
    public String tabTextColor;
    public String tabSelectedTextColor;
    public String tabIndicatorColor;
    public String tabOverlapUrl;
    public String tabMoreUrl;
    public String searchTextColor;
    public String searchBgColor;
    public String moreIconUrl;

    /**
     * Only the id is printed, so logs identify a skin but show none of its values.
     */
    @Override
    public String toString() {
        return "ChannelStyle [id=" + id + "]";
    }
}
