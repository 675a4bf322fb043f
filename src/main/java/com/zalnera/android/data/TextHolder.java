/*
 * Plain serializable holder of three strings whose meaning each caller sets.
 */
package com.zalnera.android.data;

import java.io.Serializable;

/**
 * 三个字符串（话题投票：first 为 vid，second 为选项 id，third 为话题 id）
 */
public class TextHolder implements Serializable {
    public String first;
    public String second;
    public String third;
}
