/*
 * Single callback through which the remote pad reports each recognized gesture as an int code.
 */
package com.ixraren.boxcontroller.control;

/**
 * 遥控板上的手势：0 按下（中心），1 上，2 左，3 下，4 右，-1 无移动
 */
public interface GestureListener {
    void onGesture(int code);
}
