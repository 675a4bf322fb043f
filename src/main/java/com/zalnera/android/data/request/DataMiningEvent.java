package com.zalnera.android.data.request;

public class DataMiningEvent {
}
