/*
 * Callback that receives a loaded database cursor.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;

public interface CursorConsumer {

    void onCursorLoaded(Cursor cursor);
}
