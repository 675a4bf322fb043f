/*
 * Holds price plans with a summary and title, and formats scores for display.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingResult implements Serializable {
    public ArrayList<PricePlan> items;
    /** 同 items */
    public ArrayList<PricePlan> priceList;
    public String summary;
    public String title;

    public static String formatScore(double score)
    {
        // Takes the tenths digit: 8.5 gives 85 % 10 = 5 and prints "8.5"; 8.0 gives 0 and prints
        // "8".
        int i = (int)(10.0D * score) % 10;
        String str = "1";
        if (i == 0)
            str = "0";
        return String.format("%." + str + "f", new Object[] { score });
    }
}
