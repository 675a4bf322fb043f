/*
 * Declares a single-method contract for supplying a Dialog on demand.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;

public interface DialogProvider {
    Dialog provideDialog();
}
