// Stand-in: starts the local stand-in server (replacing the app's remote hosts) before any test runs.
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
