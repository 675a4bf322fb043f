/*
 * Enumerates why an ad request or playback ended, and gives each constant the integer reported for
 * it. getCode returns that integer, which, unlike ordinal(), does not change when constants are
 * reordered or inserted.
 */
package com.zalnera.android.ad.vast.bip;

/**
 *  广告返回启播错误码的对应
 *  1-5  : 广告向第三方dsp请求失败
 *  100~ : vast内错误码
 *  1000~: 用户在广告播放过程中的操作导致的结束，非广告本身错误，但需提供给运营
 * 
 */
public enum AdErrorCode {
    REQ_POLICY_FAIL(1),
    REQ_VAST_FAIL(2),
    REQ_THIRD_VAST_FAIL(3),
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),
    
    // vast内错误码
    PLAY_FAIL(100),
    EMPTY_AD(101),
    IMAGE_NOT_DOWNLOAD(102),
    AD_INTERNAL_ERR(103),
    
    // 用户操作导致中止
    SKIP_AD(1001),
    SWITCH_EPISODE(1002),
    HOMEBTN_PRESS_IN_3G(1003),
    BACK_BTN_PRESSED(1004),
    DLNA_PUSH(1005),
    SWITCH_AUDIO_MODE(1007),
    // 别的用户关闭了本设备的广告
    OTHER_USER_CLOSE(1008),
    VAST_REQ_IGNORE(1009);
    
    /**
     * Set once by the constructor; nothing in this enum reassigns it.
     */
    private int code;
    
    private AdErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
