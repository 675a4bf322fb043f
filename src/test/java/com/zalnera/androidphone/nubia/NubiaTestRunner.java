/*
 * Runs every test in Robolectric's sandbox with the base runner's class loader setup, changed only
 * so that the sandbox leaves the org.apache.http package to the ordinary test class path.
 */
package com.zalnera.androidphone.nubia;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of all tests. Robolectric's sandbox loads a class that android-all holds from android-all first,
 * so its stale org.apache.http classes would shadow httpclient 4.5's: that package is left to the test class path.
 */
public class NubiaTestRunner extends RobolectricTestRunner {
    public NubiaTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the base configuration for this test method, so every other package stays as
        // Robolectric sets it; the trailing dot matches the package and all its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
