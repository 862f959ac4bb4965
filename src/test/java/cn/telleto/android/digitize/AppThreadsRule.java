package cn.telleto.android.digitize;

import java.util.HashSet;
import java.util.Set;

import org.junit.rules.ExternalResource;

/**
 * Lets the app's own background threads (statistics upload, DNS look-up, quit clean-up) that a
 * test started end inside that test, so none of them runs on into the next test's fresh app, its
 * databases and settings.
 */
public class AppThreadsRule extends ExternalResource {
    private final Set<Thread> before = new HashSet<Thread>();

    @Override
    protected void before() {
        before.addAll(Thread.getAllStackTraces().keySet());
    }

    @Override
    protected void after() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getClass().getName().startsWith("cn.telleto.")) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
