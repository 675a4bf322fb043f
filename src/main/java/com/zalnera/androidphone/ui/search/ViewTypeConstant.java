/*
 * Carries a single constant typeValue, fixed at 1 in the constructor.
 */
package com.zalnera.androidphone.ui.search;

class ViewTypeConstant {
    final int typeValue;

    ViewTypeConstant() {
        typeValue = 1;
    }
}
