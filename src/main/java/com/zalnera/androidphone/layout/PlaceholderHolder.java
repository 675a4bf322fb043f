/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.layout;

class PlaceholderHolder {
}
