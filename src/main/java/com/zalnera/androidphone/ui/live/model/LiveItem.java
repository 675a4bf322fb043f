/*
 * Common base of the live list items. Bindable.bind takes it, and each view checks the subtype.
 */
package com.zalnera.androidphone.ui.live.model;

import java.io.Serializable;

public class LiveItem implements Serializable{
}
