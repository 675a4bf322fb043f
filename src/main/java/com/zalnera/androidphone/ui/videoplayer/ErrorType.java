/*
 * Package-private enum with two constants, DetailError and PlayError, for tagging an error's
 * category.
 */
package com.zalnera.androidphone.ui.videoplayer;

enum ErrorType {
	DetailError, PlayError
}
