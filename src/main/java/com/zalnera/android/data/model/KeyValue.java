/*
 * Serializable pair of one string key and its string value.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 扩展字段
 *
 */
public class KeyValue implements Serializable {
    public String key;
    public String value;
}
