/*
 * Callback receiving the date chosen when the picker dialog is confirmed.
 */
package com.zalnera.androidphone.ui.usercenter;

import java.util.Date;

public interface DateSelectListener {

    void onDateSelected(Date date);
}
