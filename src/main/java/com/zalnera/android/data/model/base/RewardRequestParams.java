package com.zalnera.android.data.model.base;

public class RewardRequestParams {
}
