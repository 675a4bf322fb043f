/*
 * Empty marker interface that declares no methods.
 */
package com.zalnera.android.parse;

public interface ParseMarker {
}
