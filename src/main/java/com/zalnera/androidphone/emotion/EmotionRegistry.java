/*
 * Static tables for thirty panda emoticons, filled once when the class loads: an ordered list of
 * name and drawable entries, and a map from code to drawable id. Each code is a list name wrapped
 * in square brackets, and both tables give the same drawable for it, xm_01 through xm_30 in order.
 * EmotionSpanner looks codes up in the map while rendering text and hands the list out through
 * getEmotions. A new emoticon must therefore be added to both tables with a matching name and
 * drawable.
 */
package com.zalnera.androidphone.emotion;

import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmotionRegistry {

    /**
     * Public and modifiable; getEmotions returns this same instance, so any change shows for every
     * caller, in insertion order.
     */
    public final static List<EmotionItem> emotions = new ArrayList<EmotionItem>();

    /**
     * Keys carry the brackets because EmotionSpanner looks up the substring from '[' to ']'
     * inclusive; a key without them never matches, and lookups are exact.
     */
    public static final HashMap<String, Integer> emotionCodes = new HashMap<>();

    static {

        // Names here carry no brackets; the matching bracketed codes follow below in the same
        // order.
        emotions.add(new EmotionItem("熊猫鄙视", R.drawable.xm_01));
        emotions.add(new EmotionItem("熊猫冰冻", R.drawable.xm_02));
        emotions.add(new EmotionItem("熊猫不屑", R.drawable.xm_03));
        emotions.add(new EmotionItem("熊猫呲牙", R.drawable.xm_04));
        emotions.add(new EmotionItem("熊猫大哭", R.drawable.xm_05));
        emotions.add(new EmotionItem("熊猫大笑", R.drawable.xm_06));
        emotions.add(new EmotionItem("熊猫点赞", R.drawable.xm_07));
        emotions.add(new EmotionItem("熊猫发呆", R.drawable.xm_08));
        emotions.add(new EmotionItem("熊猫愤怒", R.drawable.xm_09));
        emotions.add(new EmotionItem("熊猫感动", R.drawable.xm_10));
        emotions.add(new EmotionItem("熊猫害羞", R.drawable.xm_11));
        emotions.add(new EmotionItem("熊猫惊讶", R.drawable.xm_12));
        emotions.add(new EmotionItem("熊猫囧", R.drawable.xm_13));
        emotions.add(new EmotionItem("熊猫可怜", R.drawable.xm_14));
        emotions.add(new EmotionItem("熊猫狂笑", R.drawable.xm_15));
        emotions.add(new EmotionItem("熊猫困惑", R.drawable.xm_16));
        emotions.add(new EmotionItem("熊猫流鼻血", R.drawable.xm_17));
        emotions.add(new EmotionItem("熊猫流汗", R.drawable.xm_18));
        emotions.add(new EmotionItem("熊猫路过", R.drawable.xm_19));
        emotions.add(new EmotionItem("熊猫卖萌", R.drawable.xm_20));
        emotions.add(new EmotionItem("熊猫喷水", R.drawable.xm_21));
        emotions.add(new EmotionItem("熊猫期待", R.drawable.xm_22));
        emotions.add(new EmotionItem("熊猫奇怪", R.drawable.xm_23));
        emotions.add(new EmotionItem("熊猫亲亲", R.drawable.xm_24));
        emotions.add(new EmotionItem("熊猫色", R.drawable.xm_25));
        emotions.add(new EmotionItem("熊猫摊手", R.drawable.xm_26));
        emotions.add(new EmotionItem("熊猫无聊", R.drawable.xm_27));
        emotions.add(new EmotionItem("熊猫无语", R.drawable.xm_28));
        emotions.add(new EmotionItem("熊猫捂眼", R.drawable.xm_29));
        emotions.add(new EmotionItem("熊猫晕", R.drawable.xm_30));

        // Same 30 drawables as the list; a code missing here shows as plain text even if the list
        // has it.
        emotionCodes.put("[熊猫鄙视]", R.drawable.xm_01);
        emotionCodes.put("[熊猫冰冻]", R.drawable.xm_02);
        emotionCodes.put("[熊猫不屑]", R.drawable.xm_03);
        emotionCodes.put("[熊猫呲牙]", R.drawable.xm_04);
        emotionCodes.put("[熊猫大哭]", R.drawable.xm_05);
        emotionCodes.put("[熊猫大笑]", R.drawable.xm_06);
        emotionCodes.put("[熊猫点赞]", R.drawable.xm_07);
        emotionCodes.put("[熊猫发呆]", R.drawable.xm_08);
        emotionCodes.put("[熊猫愤怒]", R.drawable.xm_09);
        emotionCodes.put("[熊猫感动]", R.drawable.xm_10);
        emotionCodes.put("[熊猫害羞]", R.drawable.xm_11);
        emotionCodes.put("[熊猫惊讶]", R.drawable.xm_12);
        emotionCodes.put("[熊猫囧]", R.drawable.xm_13);
        emotionCodes.put("[熊猫可怜]", R.drawable.xm_14);
        emotionCodes.put("[熊猫狂笑]", R.drawable.xm_15);
        emotionCodes.put("[熊猫困惑]", R.drawable.xm_16);
        emotionCodes.put("[熊猫流鼻血]", R.drawable.xm_17);
        emotionCodes.put("[熊猫流汗]", R.drawable.xm_18);
        emotionCodes.put("[熊猫路过]", R.drawable.xm_19);
        emotionCodes.put("[熊猫卖萌]", R.drawable.xm_20);
        emotionCodes.put("[熊猫喷水]", R.drawable.xm_21);
        emotionCodes.put("[熊猫期待]", R.drawable.xm_22);
        emotionCodes.put("[熊猫奇怪]", R.drawable.xm_23);
        emotionCodes.put("[熊猫亲亲]", R.drawable.xm_24);
        emotionCodes.put("[熊猫色]", R.drawable.xm_25);
        emotionCodes.put("[熊猫摊手]", R.drawable.xm_26);
        emotionCodes.put("[熊猫无聊]", R.drawable.xm_27);
        emotionCodes.put("[熊猫无语]", R.drawable.xm_28);
        emotionCodes.put("[熊猫捂眼]", R.drawable.xm_29);
        emotionCodes.put("[熊猫晕]", R.drawable.xm_30);
    }

}
