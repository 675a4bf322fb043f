/*
 * Sends each of PPStreamingSDK's native Impl methods to the static method of the same name on
 * StreamingLibrary, passing arguments and return values straight through. The info objects are
 * passed by reference, so whatever StreamingLibrary writes into them is what the SDK's Java code
 * reads afterwards.
 */
package com.zalnera.streamingsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's binding of PPStreamingSDK's native methods to the native streaming library's stand-in
 * (stubs: StreamingLibrary), as Robolectric binds the Android framework's own native methods. The
 * library load itself is a no-op in the host, so setConfig finds the library "loaded".
 */
@Implements(className = "com.zalnera.streamingsdk.PPStreamingSDK", isInAndroidSdk = false)
public class ShadowPPStreamingSDK {

    @Implementation
    protected static void setConfigImpl(String config) {
        StreamingLibrary.setConfig(config);
    }

    @Implementation
    protected static long openStreamingImpl(String config, PPStreamingSDK.ResponseInfo info) {
        // The returned handle is what getNextStreamingImpl and closeStreamingImpl are later given.
        return StreamingLibrary.openStreaming(config, info);
    }

    @Implementation
    protected static void getNextStreamingImpl(long handle, PPStreamingSDK.NextStreamingInfo next, PPStreamingSDK.ResponseInfo info) {
        StreamingLibrary.getNextStreaming(handle, next, info);
    }

    @Implementation
    protected static void closeStreamingImpl(long handle, PPStreamingSDK.CloseInfo info) {
        StreamingLibrary.closeStreaming(handle, info);
    }

    @Implementation
    protected static int getLastErrorImpl() {
        return StreamingLibrary.getLastError();
    }
}
