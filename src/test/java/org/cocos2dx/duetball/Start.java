/*
 * Launches duetball as the launcher does, with no assertions. Robolectric's log is streamed to
 * stdout, and the main looper is idled once so posted startup work runs. It doesn't extend
 * DuetballTestCase, so no singletons are reset.
 */
package org.cocos2dx.duetball;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the launcher does: `mvn -B test -Dtest=Start`. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(duetball.class, DuetballTestCase.launcherIntent()).setup();
        shadowOf(getMainLooper()).idle();
    }
}
