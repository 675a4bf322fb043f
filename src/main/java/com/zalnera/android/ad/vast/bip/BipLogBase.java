/*
 * Base for report records that are each sent as one HTTP GET. Subclasses add their own @BipParam
 * fields and a base URL. buildBipUrl reads those fields and the ones declared here by reflection
 * and joins them into a key=value query string. encodeParams scrambles that string, and it is
 * appended to getBaseUrl(). sendAsync queues a BipSender that builds and sends the URL on a pool
 * thread, so every setter should run before sendAsync. Records are Cloneable, so a filled record
 * can be copied and reused.
 */
package com.zalnera.android.ad.vast.bip;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.Charsets;

public abstract class BipLogBase implements Serializable, Cloneable{

    @BipParam(key="vv")
    protected String viewVersion;
    
    /**
     * adid(广告系统提供): 广告id
     */
    @BipParam(key="aci")
    protected String adContentId;
    /**
     * 广告位(广告系统提供): 片头、暂停、下画中……
     */
    @BipParam(key="posId")
    protected String positionId;
    /**
     * 平台(app提供)
     */
    @BipParam(key="plf")
    protected String platform;
    /**
     * 系统版本(app提供)
     */
    @BipParam(key="osv")
    protected String osVersion;
    /**
     * 播放器版本号(app提供，形如: 1024)
     */
    @BipParam(key="ver")
    protected String version;
    /**
     * 设备(app提供)
     */
    @BipParam(key="make")
    protected String deviceMake;
    /**
     * 区域
     */
    @BipParam(key="area")
    protected String area;
    
    /**
     * 将参数与密钥逐字符相加后进行base64编码
     */
    public static String encodeXorBase64(String s, String psd) {
        // Precondition: psd must be non-empty, because each character of s is paired with
        // psd.charAt(i % psd_length). An empty s gives an empty result.
        int psd_length = psd.length();
        int s_length = s.length();
        char tempchar = 0;
        char tempchar2;
        int count = 0;
        int i = 0;
        String temp_str = "";
        String result = "";
        // Adds each character of s to the key character at the same index modulo the key length,
        // wrapping around the key. For example, with the 11-character key used by encodeParams,
        // index 11 of s pairs with key index 0.
        for (i = 0; i < s_length; i++) {
            temp_str = temp_str + (char) (s.charAt(i) + psd.charAt(i % psd_length));
        }
        if (temp_str.matches("([^\0-\u00ff])")) {
            return null;
        } else {
            // Base64 over the summed characters, taking each one as a single byte. Every three
            // input characters produce four output characters. tempchar keeps the previous
            // character so its low bits can be carried into the next output index.
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < temp_str.length(); i++) {
                tempchar2 = temp_str.charAt(i);
                // count is the position inside the current group of three: 1, then 2, then 0 for
                // the third. After the loop it shows how many characters were left over in the
                // last group.
                count = (i + 1) % 3;//模3取余
                switch (count) {
                case 0:
                    // Third character of a group: emits the low 4 bits of the previous character
                    // joined with this character's top 2 bits, then this character's low 6 bits.
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((tempchar & 0x0F) << 2) | (tempchar2 >> 6)));
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(tempchar2 & 0x3F));
                    break;
                case 1:
                    // First character of a group: emits its top 6 bits.
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(tempchar2 >> 2));
                    break;
                case 2:
                    // Second character of a group: emits the previous character's low 2 bits
                    // joined with this character's top 4 bits.
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((tempchar & 0x03) << 4) | (tempchar2 >> 4)));
                    break;
                }
                tempchar = tempchar2;
            }
            // Pads a partial final group. Example: if the only summed character is 0x41, case 1
            // emits index 16 ('Q'), and this branch adds index 16 and "==", giving "QQ==". When
            // count is 0 the last group was complete and no padding is added.
            if (count == 1) {
                builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((tempchar & 0x03) << 4));
                builder.append("==");
            } else if (count == 2) {
                builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((tempchar & 0x0F) << 2));
                builder.append("=");
            }
            result= builder.toString();
            return result;
        }
    }
    
    /**
     * Returns the full report URL, or null both when no field produced a pair and when reflection
     * throws; callers get no other signal.
     */
    final String buildBipUrl(){
        StringBuffer sBuff = new StringBuffer();
        String bipUrl = null;
        try {
            Class<?> clazz = this.getClass();
            
            List<Field> fields = new ArrayList<Field>();
            // Only the concrete class and its direct superclass are scanned. A class two levels
            // below BipLogBase would therefore lose the BipLogBase fields.
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            Class<?> superClazz = clazz.getSuperclass();
            
            if(null!=superClazz){
                fields.addAll(Arrays.asList(superClazz.getDeclaredFields()));
            }
            for (int k = 0; k < fields.size(); k++) {
                Field field = fields.get(k);
                if(field.isAnnotationPresent(BipParam.class)){
                    // Needed because every annotated field is private or protected.
                    field.setAccessible(true);
                    BipParam bipParam = field.getAnnotation(BipParam.class);
                    Class<?> type = field.getType();
                    // An int field is sent only when it is non-zero, so a real value of 0 cannot
                    // be reported. Fields of any type other than int or String are skipped.
                    if (type.equals(int.class)) {
                        if (field.getInt(this)!=0) {
                            sBuff.append(bipParam.key()).append("=")
                            .append(field.getInt(this))
                            .append("&");
                        }
                    } else if(type.equals(String.class)){
                        String value = (String)field.get(this);
                        // Null and empty strings are left out. Other values are URL-encoded as
                        // UTF-8, so a reason of "x y" is sent as rsn=x+y.
                        if(!TextUtils.isEmpty(value)){
                            String result = null;
                            try {
                                result = URLEncoder.encode(value,Charsets.UTF_8.name());
                            } catch (UnsupportedEncodingException e) {
                                // Drops only this field; the rest of the URL is still built.
                                continue;
                            }
                            sBuff.append(bipParam.key()).append("=")
                            .append(result)
                            .append("&");
                        }
                    }
                }
            }

            // Every appended pair is at least "=&" long, so a length above 1 means at least one
            // pair. The trailing '&' is cut, e.g. "et=103&rsn=x+y&" becomes "et=103&rsn=x+y".
            if (sBuff.length() > 1) {
                // 去掉最后1个字符 "&"
                String params = sBuff.substring(0, sBuff.length() - 1);
                StringBuilder result = new StringBuilder();
                result.append(getBaseUrl());
                result.append(encodeParams(params));
                bipUrl = result.toString();
            }
        } catch (Exception e) {
            bipUrl = null;
            LogUtils.error("adlog: get bip url fails:" + e.getMessage());
        }
        
        return bipUrl;
        
    }
    
    /**
     * Only the query string is encoded. The base URL stays as it is and must already end with the
     * "?" separator.
     */
    public static String encodeParams(String params){
        return encodeXorBase64(params, "zalnera_ads");
    }
    
    /**
     * Put in front of the encoded parameters exactly as returned.
     */
    public abstract String getBaseUrl();
    
    /**
     * The pool thread reads this same object later, so fields changed after this call may or may
     * not reach the report. Clone the record first if it will be reused.
     */
    public void sendAsync(Context context){
        ThreadPool.add(new BipSender(this, context));
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setAdContentId(String adContentId) {
        this.adContentId = adContentId;
    }
    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }
    public void setArea(String area) {
        this.area = area;
    }
    
}
