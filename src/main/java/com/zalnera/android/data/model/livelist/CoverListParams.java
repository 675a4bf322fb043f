package com.zalnera.android.data.model.livelist;

public class CoverListParams {
}
