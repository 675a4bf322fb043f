/*
 * Empty base type that lets SportBlock.items hold lists of any parsed model.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

public abstract class JsonModel {
}
