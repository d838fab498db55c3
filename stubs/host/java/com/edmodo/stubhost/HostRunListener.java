/*
 * Prepares the JVM of the tests as the start command prepares its own: the device key store
 * stand-in is in place before any test starts the app.
 */
package com.edmodo.stubhost;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class HostRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreStandIn.install();
    }

    @Override
    public void testStarted(Description description) {
        AndroidKeyStoreStandIn.install();
    }
}
