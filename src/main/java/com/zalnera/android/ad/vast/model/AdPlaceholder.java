package com.zalnera.android.ad.vast.model;

/**
 * 广告占位符
 */
class AdPlaceholder {
}
