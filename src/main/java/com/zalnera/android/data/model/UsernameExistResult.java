package com.zalnera.android.data.model;

/**
 * 用户名是否已存在的结果
 */
public class UsernameExistResult extends ErrorResult {
}
