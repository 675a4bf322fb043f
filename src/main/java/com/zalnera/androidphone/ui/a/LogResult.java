/*
 * Outcome of one collection step; toString gives, for example, "ok=true,message=x,e=null" when
 * error is null.
 */
package com.zalnera.androidphone.ui.a;

public class LogResult {

    public boolean success;

    public String message;

    public Exception error;

    @Override
    public String toString() {
        return String.format("ok=%s,message=%s,e=%s", new Object[] { success, message + "", error + "" });
    }
}
