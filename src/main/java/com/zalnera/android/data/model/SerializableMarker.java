package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 标记可序列化的类
 */
public class SerializableMarker implements Serializable {

}
