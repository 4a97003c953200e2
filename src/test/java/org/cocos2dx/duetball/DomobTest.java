/*
 * Tests the Domob path that the game takes when Play services are absent, using Domob banner,
 * interstitial and offer-wall classes that answer on the main looper and only when online. A
 * Robolectric shadow replaces the game's static nativeAddGold with a recorder, so credited gold
 * can be asserted without native code. The recorder's list is static, so it is cleared before each
 * test. Offer-wall points are seeded straight into the SharedPreferences file that OManager reads,
 * which is named by the wall id the game passes.
 */
package org.cocos2dx.duetball;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;

import cn.domob.android.ads.DomobAdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers GoldShadow for every test in this class only.
 */
@Config(shadows = DomobTest.GoldShadow.class)
public class DomobTest extends DuetballTestCase {
    /** Records the gold that the Java side hands to the native game. */
    @Implements(duetball.class)
    public static class GoldShadow extends ShadowActivity {
        /**
         * Static because the shadowed method is static; it keeps the amounts in call order.
         */
        static final List<Integer> gold = new ArrayList<>();

        /**
         * Calls from the Java side land here instead of in the native library.
         */
        @Implementation
        protected static void nativeAddGold(int num) {
            gold.add(num);
        }
    }

    @Before
    public void noGoldYet() {
        GoldShadow.gold.clear();
    }

    @Test
    public void bannerStaysAsItIsUntilItsAdReturnsThenShowsAndHides() {
        // The activity is built only up to resume, without visible(), so its window is not
        // attached yet and the banner has not asked for its ad.
        ActivityController<duetball> controller =
                Robolectric.buildActivity(duetball.class, launcherIntent()).create().start().resume();
        DomobAdView banner = find(controller.get().findViewById(android.R.id.content), DomobAdView.class).get(0);
        duetball.hide_ad_banner();
        // With no ad returned yet, hide leaves the banner VISIBLE.
        assertEquals(View.VISIBLE, banner.getVisibility());

        controller.visible();
        idle();
        // visible() attaches the window; the banner then posts its request, and after idling it
        // holds exactly one child, the returned ad.
        assertEquals(1, banner.getChildCount());
        duetball.hide_ad_banner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        duetball.show_ad_banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsThenShowsAndReloadsWhenDismissed() {
        launch();
        duetball.show_ad_interstitial();
        idle();
        // As with AdMob, the first call only loads the interstitial.
        assertNull(ShadowDialog.getLatestDialog());

        duetball.show_ad_interstitial();
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        idle();
        duetball.show_ad_interstitial();
        idle();
        // Dismissing the first dialog makes the game load again, so the third call shows a new
        // dialog instance rather than the old one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wallCreditsUnspentPointsOnce() {
        // 120 earned minus 100 consumed leaves 20 unspent, which the first show_wall credits as
        // [20]. The second call credits nothing, so the first call must leave the account with no
        // unspent points.
        app.getSharedPreferences("replace_your_domob_wall_id", 0).edit()
                .putInt("earned", 120).putInt("consumed", 100).commit();
        launch();
        duetball.show_wall();
        idle();
        assertEquals(Arrays.asList(20), GoldShadow.gold);

        duetball.show_wall();
        idle();
        assertEquals(Arrays.asList(20), GoldShadow.gold);
    }

    @Test
    public void offlineWallCreditsNothing() {
        app.getSharedPreferences("replace_your_domob_wall_id", 0).edit().putInt("earned", 50).commit();
        launch();
        // Going offline after launch but before show_wall makes the wall's point check fail, so
        // nothing is credited.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        duetball.show_wall();
        idle();
        assertTrue(GoldShadow.gold.isEmpty());
    }
}
