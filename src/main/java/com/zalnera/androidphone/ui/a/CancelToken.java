/*
 * Flag a caller sets to stop log collection before the next unit.
 */
package com.zalnera.androidphone.ui.a;

public class CancelToken {
    
    boolean cancelled;
    
    public void cancel() {
        cancelled = true;
    }
}
