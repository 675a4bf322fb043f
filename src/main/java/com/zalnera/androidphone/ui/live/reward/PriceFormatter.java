/*
 * Static helpers that turn a price into display text and check whether a start time falls inside a
 * time window.
 */
package com.zalnera.androidphone.ui.live.reward;

public class PriceFormatter {

    /**
     * 格式化价格显示
     * 0~0.1之间: 显示两位小数 0.01, 0.05
     * 其他: 有角显示一位小数 1.5
     * 没角显示整数 9
     * @param price 价格
     * @return 格式化后的价格
     */
    public static String formatPrice(double price) {
        String priceData;
        if (price > 0 && price < 0.1) {
            priceData = String.format("%.2f", price);
        } else {
            // The tenths digit comes from truncation. 1.5 gives 15 % 10 = 5 and prints "1.5". 9.0
            // gives 0 and prints "9". Exactly 0.1 skips the first branch, gives 1 and prints
            // "0.1".
            int angle = (int) (price * 10) % 10;
            if (angle == 0) {
                priceData = String.format("%.0f", price);
            } else {
                priceData = String.format("%.1f", price);
            }
        }
        return priceData;
    }

    // 判断 startTime 有效且距今未超过 windowMillis
    public static boolean isWithinWindow(long startTime, long windowMillis) {
        // A start time of 0 or less always counts as outside. A start time in the future makes
        // elapsed negative and counts as inside.
        long elapsed = System.currentTimeMillis() - startTime;
        return startTime > 0 && elapsed < windowMillis;
    }

    /**
     * 格式化价格显示，带人民币符号
     * 0~0.1之间: 显示两位小数
     * 其他: 有角显示一位小数
     * 没角显示整数
     * @param price 价格
     * @return 格式化后的价格
     */
    public static String formatPriceWithSymbol(double price) {
        String price_str;
        if (price > 0 && price < 0.1) {
            price_str = String.format("￥%.2f", price);
        } else {
            // 有角显示一位小数，没角显示整数
            int result = (int)(price * 10) % 10;
            if (result == 0){
                price_str = String.format("￥%.0f", price);
            }else{
                price_str = String.format("￥%.1f", price);
            }
        }
        return price_str;
    }
}
