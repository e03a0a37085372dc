package device.itl.sspcoms;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep that really sleeps (Robolectric's only moves its clock), so that SSPSystem's loop keeps
 * the pace of a device. Tests shorten the sleeps by {@link #divisor}.
 */
@Implements(SystemClock.class)
public class ShadowRealSleep extends ShadowPausedSystemClock {
    public static volatile int divisor = 1;

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(Math.max(1, millis / divisor));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
