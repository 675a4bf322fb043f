package com.zalnera.android.data;

public class PassportClient {
}
