/*
 * Final class with no fields, methods or constructors declared.
 */
package com.zalnera.androidphone.styleable;

public final class ResourceSlots {
}
