/*
 * Sorts a mainland mobile number into a carrier type by its leading digits. getPhoneType first
 * needs isPhoneNum to accept the string, then tries the patterns in a fixed order and returns the
 * first match. A number that isPhoneNum accepts but no pattern matches is reported as CHINA_NET:
 * 18912345678 passes 18[0-9] but fits no mobile or unicom prefix.
 */
package com.zalnera.android.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取手机类型
 */
public class PhoneUtil {

    public static TYPE getPhoneType(String phone){
        if(!isPhoneNum(phone)){
            return TYPE.OTHER;
        }

        //虚拟运营商
        Pattern patternVirtualIsp = Pattern.compile("^(17[0-9])\\d{8}$");
        // Checked before the carrier patterns, so every 17x number is VIRTUAL_ISP even if a later
        // pattern would also match.
        Matcher matcherVirtualIsp = patternVirtualIsp.matcher(phone);
        if(matcherVirtualIsp.matches()){
            return TYPE.VIRTUAL_ISP;
        }

        //中国移动
        Pattern patternChinaMobile = Pattern.compile("^(13[4-9]\\d{8})|(14(7)\\d{8})|(15(0|1|2|4|7|8|9)\\d{8})|(18(2|3|7|8)\\d{8})$");
        Matcher matcherChinaMobile = patternChinaMobile.matcher(phone);
        if(matcherChinaMobile.matches()){
            return TYPE.CHINA_MOBILE;
        }

        //中国联通
        Pattern patternChinaUnicom = Pattern.compile("^(13[0-2]|185|186|155|156|145)\\d{8}$");
        Matcher matcherChinaUnicom = patternChinaUnicom.matcher(phone);
        if(matcherChinaUnicom.matches()){
            return TYPE.CHINA_UNICOM;
        }

        // Fallback for every valid number not claimed above.
        return TYPE.CHINA_NET;
    }

    public static boolean isPhoneNum(String phone){
        if(TextUtils.isEmpty(phone)){
            return false;
        }

        // Cheap length check before the regex, which also requires exactly 11 digits.
        if(phone.length()<11){
            return false;
        }

        Pattern pattern = Pattern.compile("^(13[0-9]|15[0-9]|14[7|5]|17[0-9]|18[0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public enum TYPE {
        CHINA_MOBILE,
        CHINA_UNICOM,
        CHINA_NET,
        VIRTUAL_ISP,
        OTHER
    }
}
