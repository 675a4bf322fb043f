/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

class PhoneTypeOrdinalMap {
}
