// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no speech engine is present.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No recognizer is installed on this device. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
