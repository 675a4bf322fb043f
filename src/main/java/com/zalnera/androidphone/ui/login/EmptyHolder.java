/*
 * An empty type with no fields or methods.
 */
package com.zalnera.androidphone.ui.login;

class EmptyHolder {
}
