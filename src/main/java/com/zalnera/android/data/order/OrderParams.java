package com.zalnera.android.data.order;

public class OrderParams {
}
