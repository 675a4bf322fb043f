/*
 * Pairs a label string with a value string, both public and initially null.
 */
package com.zalnera.android.data.model;

public class LabelValue {
    public String label;
    public String value;

}
