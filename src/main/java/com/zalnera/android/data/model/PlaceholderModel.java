/*
 * Defines a model type with no fields or behaviour.
 */
package com.zalnera.android.data.model;

public class PlaceholderModel {
}
