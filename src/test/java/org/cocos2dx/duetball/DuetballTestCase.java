/*
 * Serves as the base class for the game's Robolectric tests. freshStart runs before any subclass
 * @Before method and before each test. It nulls the program's static singleton and toast fields by
 * reflection and clears the Facebook active session, so no test sees state left in them by
 * another. The helpers launch the game through the full activity setup, run due main-looper tasks,
 * and walk view trees for views of a type or for their text.
 */
package org.cocos2dx.duetball;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.facebook.Session;

import org.cocos2dx.duetball.ads.admobhelper;
import org.cocos2dx.duetball.ads.domobbanner;
import org.cocos2dx.duetball.wxapi.FacebookHelper;
import org.cocos2dx.duetball.wxapi.WXEntryActivity;
import org.cocos2dx.duetball.wxapi.helper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Launches duetball as the launcher does, with the program's singletons as on a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class DuetballTestCase {
    /**
     * Set in freshStart and null before it runs.
     */
    protected Application app;

    @Before
    public void freshStart() {
        app = RuntimeEnvironment.getApplication();
        // setStaticField names private fields as strings, so a renamed field fails here before any
        // test body runs.
        ReflectionHelpers.setStaticField(admobhelper.class, "s_admob", null);
        ReflectionHelpers.setStaticField(domobbanner.class, "s_domobbanner", null);
        ReflectionHelpers.setStaticField(FacebookHelper.class, "s_facebook", null);
        ReflectionHelpers.setStaticField(helper.class, "cur_toast", null);
        ReflectionHelpers.setStaticField(WXEntryActivity.class, "cur_toast", null);
        Session.setActiveSession(null);
    }

    protected static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("org.cocos2dx.duetball", duetball.class.getName());
    }

    protected static ActivityController<duetball> launch() {
        // setup() runs create, start, postCreate, resume and visible, so the window is attached,
        // unlike DomobTest's partial build.
        return Robolectric.buildActivity(duetball.class, launcherIntent()).setup();
    }

    protected void install(String packageName) {
        // The package info carries only the name, with no application info or metadata; WeChatTest
        // builds its own when it needs metadata.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected static void idle() {
        // Runs the main-looper tasks due now, including ones they post, without advancing the
        // clock, so delayed tasks stay queued.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Pre-order walk that includes the root itself; for example, a LinearLayout holding an AdView
     * gives [AdView] for AdView.class and [] for TextView.class.
     */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Texts come in the order of find, and Button counts because it is a TextView.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
