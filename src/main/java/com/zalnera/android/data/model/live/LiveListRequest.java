package com.zalnera.android.data.model.live;

public class LiveListRequest {
}
