/*
 * Declares an empty holder type with no fields or methods.
 */
package com.zalnera.androidphone.ui;

class EmptyHolder {
}
