package com.zalnera.android.data.model;

public class MtbuTvQuery {
}
