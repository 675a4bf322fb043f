package com.zalnera.androidphone.danmuv2.controller;

/**
 * 弹幕控制接口
 */
public interface DanmuPlayer {
}
