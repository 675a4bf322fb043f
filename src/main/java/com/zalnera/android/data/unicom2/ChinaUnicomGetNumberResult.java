/*
 * Holds the parsed config reply of the number lookup: status fields, the first carrier request in
 * data, the back and free sections, and the raw JSON. parseGetNumberResult fills most fields and
 * requestGetNumber sets rawData. syncNumberConfig reads result, from and data to decide whether
 * the step chain runs.
 */
package com.zalnera.android.data.unicom2;

public class ChinaUnicomGetNumberResult {
    public int sequence;
    public int category;
    public int enumValue;
    public String name;
    public Item item;
    public Keys keys;

    /** 号码项说明 */
    public static class Item {
        public String description;
    }

    /** 号码密钥 */
    public static class Keys {
        public String keyA;
        public String keyB;
        public String keyC;
    }

    public String rawData;//原始数据
    public int result = -1;
    public int version;
    public int step;
    public int from = 0;
    public int subscribe;
    public String userHost;
    public int netMob;

    public UnicomDataInfo2 data;
    public UnicomFreeInfo freeInfo;
    public UnicomBackInfo backInfo;

    @Override
    public String toString() {
        return "ChinaUnicomGetNumberResult [result=" + result + ", version="
                + version + ", step=" + step + ", from=" + from
                + ", userhost=" + userHost + ", data=" + data
                + ", backInfo=" + backInfo.url + "]";
    }

}
