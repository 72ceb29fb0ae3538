/*
 * Robolectric checks of the Android side: both launcher activities must start the game with an
 * AndroidActionResolver, launchMarket must open a view intent on the market URI or show a toast
 * when nothing can handle it, and the banner factory must keep the unit and size it was given.
 */
package org.fenbelia.studios.castlebuilders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.fenbelia.studios.castlebuilders.util.BannerViewFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

    private static void assertHandsOverGame(Class<? extends AndroidApplication> activityClass) {
        // Creating the activity runs its libGDX set-up, after which its application listener is
        // the game.
        AndroidApplication activity = Robolectric.buildActivity(activityClass).create().get();
        CastleBuilders game = (CastleBuilders) activity.getApplicationListener();
        assertTrue(game.actionResolver instanceof AndroidActionResolver);
    }

    @Test
    public void mainActivityHandsLibgdxTheGame() {
        assertHandsOverGame(MainActivity.class);
    }

    @Test
    public void androidMainActivityHandsLibgdxTheGame() {
        assertHandsOverGame(org.fenbelia.studios.castlebuilders.android.MainActivity.class);
    }

    @Test
    public void launchMarketOpensTheAppsMarketPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new AndroidActionResolver(activity, activity).launchMarket();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI carries the package name of the app running the test.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void launchMarketToastsWithoutAMarketApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // With activity checking on, starting an intent that no installed activity handles throws,
        // so launchMarket takes its toast path.
        Shadows.shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        new AndroidActionResolver(activity, activity).launchMarket();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomBannerKeepsItsUnitAndSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BannerViewFactory.createBottomBanner("unit-1", activity);
        // The banner made by the previous call is read back through the factory's static getter.
        AdView banner = BannerViewFactory.getBanner();
        assertEquals("unit-1", banner.getAdUnitId());
        assertSame(AdSize.SMART_BANNER, banner.getAdSize());
    }
}
