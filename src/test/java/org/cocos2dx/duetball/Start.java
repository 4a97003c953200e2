package org.cocos2dx.duetball;

import android.content.Intent;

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
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("org.cocos2dx.duetball", duetball.class.getName());
        Robolectric.buildActivity(duetball.class, launcher).setup();
        shadowOf(getMainLooper()).idle();
    }
}
