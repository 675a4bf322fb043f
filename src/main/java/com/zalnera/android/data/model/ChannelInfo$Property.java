package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 节目属性（名称/值）
 */
public class ChannelInfo$Property implements Serializable {
    public String name;
    public String value;
}
