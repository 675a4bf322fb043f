package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

/**
 * 我的P百分号的空占位符
 */
class EmptyPlaceholder {
}
