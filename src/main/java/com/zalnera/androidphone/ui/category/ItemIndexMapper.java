/*
 * Maps one item index to another through a single method.
 */
package com.zalnera.androidphone.ui.category;

public interface ItemIndexMapper {
    int mapIndex(int index);
}
