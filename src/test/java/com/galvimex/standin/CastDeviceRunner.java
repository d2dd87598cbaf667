/*
 * Runs JUnit tests under Robolectric with a class-loader configuration that leaves the cast
 * framework's CastSession uninstrumented. After every test it calls ShadowCastContext.reset
 * through the test's own class loader, before Robolectric's own teardown runs.
 */
package com.galvimex.standin;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner of runs that connect the stand-in cast device (ShadowCastContext): the cast
 * framework's CastSession is loaded as it is, not instrumented, because Robolectric's rewriting of
 * its constructor (which does work before calling super) fails the JVM's verification; the device
 * goes off at the end of each test.
 */
public class CastDeviceRunner extends RobolectricTestRunner {

    public CastDeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The device goes off at the end of each test, while its application is there (ShadowCastContext.reset). */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The lookup must go through the bootstrapped test class's loader, because that loader
            // holds the statics the test changed; the class seen by this runner's loader is a
            // separate copy with its own statics.
            final Method reset = Class.forName(ShadowCastContext.class.getName(), true,
                    bootstrappedMethod.getDeclaringClass().getClassLoader()).getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // This is in finally so Robolectric's teardown still runs when the reflective reset
            // throws.
            super.afterTest(method, bootstrappedMethod);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("com.google.android.gms.cast.framework.CastSession")
                .build();
    }
}
