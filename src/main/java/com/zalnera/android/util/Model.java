/*
 * Declares an empty, deprecated class with no fields or methods.
 */
package com.zalnera.android.util;

@Deprecated public class Model {
}
