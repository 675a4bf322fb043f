package com.zalnera.android.data.model.program;

public class CollectionRequest {
}
