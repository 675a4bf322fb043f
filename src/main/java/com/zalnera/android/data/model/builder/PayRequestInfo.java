package com.zalnera.android.data.model.builder;

public class PayRequestInfo {
}
