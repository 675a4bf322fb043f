package com.zalnera.androidphone.ui.usercenter.privatemsg;

/**
 * Has no fields or methods, so it holds no state.
 */
class PrivateMsgEmpty {
	
}
