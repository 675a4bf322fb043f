/*
 * Deprecated marker interface with no members; it adds no behaviour to any type that implements
 * it.
 */
package com.zalnera.androidphone.ui.detail;

@Deprecated
public interface LegacyDetailMarker {
}
