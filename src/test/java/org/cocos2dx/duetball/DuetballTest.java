/*
 * Checks the launch wiring and the store-page call. Without Play services installed, admobhelper
 * reports disabled and exactly one DomobAdView sits in the content view. A Flurry session is
 * detected through Robolectric's captured log for the FlurryAgent tag. redirect_to_review must
 * start nothing until the package manager resolves the market intent, and then start it for
 * result.
 */
package org.cocos2dx.duetball;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import cn.domob.android.ads.DomobAdView;

import org.cocos2dx.duetball.ads.admobhelper;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DuetballTest extends DuetballTestCase {
    @Test
    public void launcherStartsTheGameWithDomobAndAFlurrySession() {
        ActivityController<duetball> controller = launch();
        duetball game = controller.get();

        assertTrue(game.isResumed());
        assertFalse(admobhelper.I().isEnable());
        assertEquals(1, find(game.findViewById(android.R.id.content), DomobAdView.class).size());
        boolean flurry = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // The match is OR-ed over all entries, so one INFO entry naming the configured key is
            // enough.
            flurry |= item.type == Log.INFO && item.msg.contains("YOUR_FLURRY_API_KEY");
        }
        assertTrue(flurry);
    }

    @Test
    public void reviewOpensTheMarketOnlyWhenAnAppResolvesIt() {
        duetball game = launch().get();
        ShadowActivity shadow = shadowOf(game);

        duetball.redirect_to_review();
        // With no app resolving the market intent, the call must start nothing and must not throw.
        assertNull(shadow.getNextStartedActivityForResult());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.cocos2dx.duetball"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registers an activity for exactly this action and URI, so that only this intent
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        duetball.redirect_to_review();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(market.getData(), started.intent.getData());
        // The market intent is expected to be started with request code 0.
        assertEquals(0, started.requestCode);
    }
}
