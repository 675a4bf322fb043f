package com.zalnera.android.ad.vast.model;

/**
 * 租赁等级常量
 * <p>通过度量不同的参数得到不同等级的租赁播放配置</p>
 * 
 **/
public class LevelConstants {
    /** 无等级 */
    public static int LEVEL_NONE = 0;
    /** 低等级 */
    public static int LEVEL_LOW = 1;
    /** 高等级 */
    public static int LEVEL_HIGH = 2;
}
