/*
 * Builds a SpannableString in which each bracketed code from EmotionRegistry.emotionCodes is drawn
 * as its image, and greys the first localTextLength characters. Scanning starts at that length, so
 * codes inside the prefix stay as text.
 */
package com.zalnera.androidphone.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class EmotionSpanner {

    public static SpannableString toSpannable(Context context, String text, int localTextLength) {
        // Negative lengths count as no prefix.
        int offsetFrom = localTextLength < 0 ? 0 : localTextLength;

        if (context == null || text == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);

        int left = text.indexOf("[", offsetFrom);
        while (left != -1) {
            // A '[' with no later ']' ends the scan.
            int right = text.indexOf("]", left);
            if (right == -1) {
                break;
            }
            String emoticonCode = text.substring(left, right + 1);
            if (EmotionRegistry.emotionCodes.containsKey(emoticonCode)) {
                Drawable drawable = context.getResources()
                        .getDrawable(EmotionRegistry.emotionCodes.get(emoticonCode));
                if (drawable != null) {
                    // Width and height are three text heights at a 300:222 ratio, using int
                    // arithmetic: a 14.0 dimension gives 14*3*300/222 = 56 by 42.
                    drawable.setBounds(0, 0,
                            (int) context.getResources().getDimension(R.dimen.detail_text_size) * 3 * 300 / 222,
                            (int) context.getResources().getDimension(R.dimen.detail_text_size) * 3);
                    ImageSpan span = new ImageSpan(drawable);
                    spannableString.setSpan(span, left, right + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Restarting after left, not after right, lets a '[' inside an unmatched bracket pair
            // still start a code.
            left = text.indexOf("[", left + 1);

        }

        // A positive length past the end of the text makes setSpan throw.
        if (offsetFrom > 0) {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_light_gray)),
                    0, offsetFrom, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }



    /**
     * context is unused; this returns the registry's list itself.
     */
    public static List<EmotionItem> getEmotions(Context context) {
        return EmotionRegistry.emotions;
    }

}
