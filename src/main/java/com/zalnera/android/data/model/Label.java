/*
 * Serializable tag made of an ID and its display text.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 标签
 *
 */
public class Label implements Serializable {
    public String id;    // 标签ID
    public String text;  // 标签文本值
}
