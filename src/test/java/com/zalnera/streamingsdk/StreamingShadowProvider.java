/*
 * Hands Robolectric a single mapping from PPStreamingSDK to ShadowPPStreamingSDK, naming the class
 * by its string so that the mapping needs no direct reference to it.
 */
package com.zalnera.streamingsdk;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/** Registers ShadowPPStreamingSDK with the host for every run (tests and AppHost alike). */
public class StreamingShadowProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker tracker) {
    }

    @Override
    public String[] getProvidedPackageNames() {
        // Robolectric instruments classes whose names begin with these entries; listing the one
        // class keeps the rest of the package uninstrumented.
        return new String[] {"com.zalnera.streamingsdk.PPStreamingSDK"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.<Map.Entry<String, String>>singletonList(new AbstractMap.SimpleEntry<String, String>(
                "com.zalnera.streamingsdk.PPStreamingSDK", ShadowPPStreamingSDK.class.getName()));
    }
}
