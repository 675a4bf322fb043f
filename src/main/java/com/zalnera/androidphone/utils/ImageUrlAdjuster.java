/*
 * Rewrites image URLs to pick a size segment based on screen pixel area. The area is read once, at
 * construction, as width times height, so it is the same in either orientation.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnera.android.util.LogUtils;

public class ImageUrlAdjuster {
    private int screenArea;

    public ImageUrlAdjuster(Context context) {
        this.screenArea = computeScreenArea(context);
    }

    private int computeScreenArea(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels * metrics.heightPixels;
    }

    public static String removePathPrefix(String url) {
        if (url == null) {
            return null;
        }
        try {
            int len = url.length();
            int slashLen = "//".length();
            int begin = url.indexOf("//");
            if (begin >= 0 && begin <= len && (url.contains("/cp") || url.contains("/sp"))) {
                String s = url.substring(begin + slashLen);
                if (s == null) {
                    return null;
                }
                String[] split = s.split("/");
                if (split != null && split.length != 0) {
                    url = url.replace("/" + split[1] + "/", "/");
                }
            }
        } catch (Exception ignore) {
        }
        return url;
    }

    /**
     * Checks patterns in a fixed order and applies only the first match. A match at index 0 does
     * not count, because the tests use > 0.
     */
    public String selectImageSpec(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.indexOf("sp96") > 0) {
                // Areas up to 153600 keep sp96. Example: a 720x1280 screen has area 921600, above
                // 518400, so sp96 becomes sp160.
                if (this.screenArea > 153600) {
                    if (this.screenArea <= 384000) {
                        imageUrl = imageUrl.replaceFirst("sp96", "sp120");
                    } else if (this.screenArea <= 518400) {
                        imageUrl = imageUrl.replaceFirst("sp96", "sp150");
                    } else {
                        imageUrl = imageUrl.replaceFirst("sp96", "sp160");
                    }
                }
            } else if (imageUrl.indexOf("cp120") > 0) {
                if (this.screenArea >= 518400) {
                    imageUrl = imageUrl.replaceFirst("cp120", "cp160");
                }
            } else if (imageUrl.indexOf("_96X128.") > 0) {
                try {
                    if (this.screenArea < 153600) {
                        imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp96/");
                    } else if (this.screenArea < 384000) {
                        imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp120/");
                    } else if (this.screenArea <= 518400) {
                        imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp150/");
                    } else {
                        imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp160/");
                    }
                    imageUrl = imageUrl.replaceFirst("_96X128.", ".");
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            } else if (imageUrl.indexOf("sp120") > 0) {
                // Reached only when none of the earlier patterns matched.
                imageUrl = imageUrl.replaceFirst("sp120", "sp308");
            }
        }
        return imageUrl;
    }

    /**
     * Inserts a size segment after "zalnera.cn/" using the same thresholds as the _96X128 branch.
     * Empty or null input gives "".
     */
    public String applyScreenSpec(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        try {
            if (this.screenArea < 153600) {
                imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp96/");
            } else if (this.screenArea < 384000) {
                imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp120/");
            } else if (this.screenArea <= 518400) {
                imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp150/");
            } else {
                imageUrl = imageUrl.replace("zalnera.cn/", "zalnera.cn/sp160/");
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return imageUrl;
    }

    public String replaceWithCp308(String url) {
        if (url == null) {
            return null;
        }
        int len = url.length();
        int slashLen = "//".length();
        int begin = url.indexOf("//");
        if (begin < 0 || begin > len) {
            return url;
        }
        String s = url.substring(begin + slashLen);
        if (s == null) {
            return null;
        }
        String[] split = s.split("/");
        if (split == null || split.length < 2) {
            return url;
        }
        return url.replace(split[1], "cp308");
    }
}
