/*
 * Tests the AdMob path of the game's static ad calls, run under Robolectric. Each test installs
 * the Google Play services package first, and the first test shows that admobhelper then reports
 * itself enabled. The tests call show_ad_banner, hide_ad_banner and show_ad_interstitial on
 * duetball, then idle the main looper so that posted work runs. Banners are found by walking the
 * content view for AdView instances. Offline cases are made by clearing the active network on the
 * shadow ConnectivityManager, and lifecycle cases use the activity controller.
 */
package org.cocos2dx.duetball;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.duetball.ads.admobhelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdmobTest extends DuetballTestCase {
    /**
     * JUnit runs the inherited freshStart before this method, so app is already set here; without
     * this package the game takes the Domob path, as DuetballTest asserts.
     */
    @Before
    public void installPlayServices() {
        install("com.google.android.gms");
    }

    /**
     * Gives every AdView under the content view in depth-first order, or an empty list when the
     * banner has not been added yet.
     */
    private static List<AdView> banners(duetball game) {
        return find(game.findViewById(android.R.id.content), AdView.class);
    }

    @Test
    public void bannerShowsOnceLoadedAndHides() {
        duetball game = launch().get();
        assertTrue(admobhelper.I().isEnable());

        duetball.show_ad_banner();
        // The banner is expected to be absent right after the call and present only once the
        // looper has run.
        assertTrue(banners(game).isEmpty());
        idle();
        AdView banner = banners(game).get(0);
        assertTrue(banner.isShown());

        duetball.hide_ad_banner();
        // Hiding keeps the same view in the hierarchy and only makes it INVISIBLE.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so that it can be put back after the offline call.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        duetball.show_ad_banner();
        idle();
        shadowOf(network).setActiveNetworkInfo(online);
        duetball.show_ad_banner();
        idle();
        // Exactly one AdView, the same instance, must remain, so neither the offline show nor the
        // later show adds a second banner.
        assertEquals(List.of(banner), banners(game));
        assertTrue(banner.isShown());
    }

    @Test
    public void firstInterstitialOnlyLoadsAndTheSecondShows() {
        launch();
        duetball.show_ad_interstitial();
        idle();
        // The first call only starts a load, so no dialog exists yet even after idling.
        assertNull(ShadowDialog.getLatestDialog());

        duetball.show_ad_interstitial();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineNoBannerOrInterstitialShows() {
        duetball game = launch().get();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        duetball.show_ad_banner();
        duetball.show_ad_interstitial();
        // Each interstitial call is idled separately, so a load that could succeed would get its
        // turn before the second call.
        idle();
        duetball.show_ad_interstitial();
        idle();
        assertTrue(banners(game).isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerFollowsTheActivityLifecycle() {
        ActivityController<duetball> controller = launch();
        // While paused, a show request adds no banner; the banner appears only after resume and an
        // idle.
        controller.pause();
        duetball.show_ad_banner();
        idle();
        assertTrue(banners(controller.get()).isEmpty());

        controller.resume();
        idle();
        AdView banner = banners(controller.get()).get(0);
        assertTrue(banner.isShown());

        duetball.hide_ad_banner();
        duetball.show_ad_banner();
        // Hide and show are queued and the activity is destroyed before idling, so the pending
        // show must not make the banner visible again.
        controller.destroy();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
