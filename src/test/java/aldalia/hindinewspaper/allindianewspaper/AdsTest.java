/*
 * Robolectric tests of the ad settings and of the routing by the start screens. The tests share
 * the one application Robolectric built. Ad settings are written through Ads_Preference, and the
 * intro flag is written to "myPrefs" before each screen starts. One test reruns the app's start
 * after starting the server and waits for this package's settings to be stored. The others start a
 * screen, advance the clock and read which screen it opened. The house-ad test loads the image
 * through Picasso, then checks the store link, the continue button and a tap with nothing to open
 * the link.
 */
package aldalia.hindinewspaper.allindianewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;
import java.util.Map;

import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;
import aldalia.hindinewspaper.allindianewspaper.open_ads.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Cast so that onCreate can be run again once a test has started the server and set a
     * preference.
     */
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    // This package's row of the ad settings, or (mine false) the other package's.
    private Map<String, String> row(boolean mine) {
        // Returns the first row whose package_name equality with this app's id matches mine, and
        // throws if no row matches.
        for (Map<String, String> r : TestSupport.rows("adsettings.tsv")) {
            if (r.get("package_name").equals(BuildConfig.APPLICATION_ID) == mine) return r;
        }
        throw new AssertionError("no row");
    }

    // Starts the screen, lets its 3 s timer run, and names the screen it opened.
    private String next(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idleFor(3000);
        // getNextStartedActivity removes the intent it returns.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appStartStoresThisPackagesAdSettings() {
        TestSupport.startServer();
        Ads_Preference prefs = new Ads_Preference(app);
        // Setting "3" before the start lets the last asserts show that the fetch leaves hide_show
        // at "3" when this package's movie_app_hide_show is empty.
        prefs.setHideShow("3");
        app.onCreate();
        Map<String, String> mine = row(true), other = row(false);
        // The settings arrive asynchronously, so the wait polls until the banner id matches this
        // package's google_banner.
        TestSupport.idleUntil(() -> mine.get("google_banner").equals(prefs.get_admob_banner_id()));
        // All stored values are read rather than key by key, so the check holds whatever key each
        // setting is stored under.
        Collection<?> stored = app.getSharedPreferences("ads_preference", Context.MODE_PRIVATE).getAll().values();
        for (String key : new String[]{"google_banner", "google_interstitial", "google_native", "google_open",
                "extra_ad_img_url", "extra_ad_playstore_url", "ads_control"}) {
            assertTrue(key, stored.contains(mine.get(key)));
            // The other package's value is checked as absent only where it differs from this
            // one's, since a shared value would be present either way.
            if (!other.get(key).equals(mine.get(key))) assertFalse(key, stored.contains(other.get(key)));
        }
        assertEquals("", mine.get("movie_app_hide_show"));
        assertEquals("3", prefs.getHideShow());
    }

    @Test
    public void splashRoutesByHideShowAndIntroFlag() {
        // The preferences carry over between the three starts: "1" opens SplashScreenActivity1,
        // "2" with no intro flag opens SelectChannelActivity, and "2" with isIntroOpnend true
        // opens MainActivity.
        new Ads_Preference(app).setHideShow("1");
        assertEquals(SplashScreenActivity1.class.getName(), next(SplashScreenActivity.class));
        new Ads_Preference(app).setHideShow("2");
        assertEquals(SelectChannelActivity.class.getName(), next(SplashScreenActivity.class));
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpnend", true).commit();
        assertEquals(MainActivity.class.getName(), next(SplashScreenActivity.class));
    }

    @Test
    public void adScreen2RoutesByIntroFlag() {
        assertEquals(SelectChannelActivity.class.getName(), next(SplashScreenActivity2.class));
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpnend", true).commit();
        assertEquals(MainActivity.class.getName(), next(SplashScreenActivity2.class));
    }

    @Test
    public void adScreen1ShowsHouseAdOpensStoreAndGoesOnWithNoAdLoaded() {
        // Picasso gets its context from this provider, so it is registered before the screen asks
        // Picasso for an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.startServer();
        Map<String, String> mine = row(true);
        new Ads_Preference(app).setNativeAppImage(mine.get("extra_ad_img_url"));
        new Ads_Preference(app).setNativeAppPkc(mine.get("extra_ad_playstore_url"));
        SplashScreenActivity1 activity = Robolectric.buildActivity(SplashScreenActivity1.class).setup().get();
        ImageView ads = activity.findViewById(R.id.ads);
        // Picasso hands finished images to the main thread in 200 ms batches, so the clock moves on too.
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(200);
            return ads.getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(ads.getDrawable() instanceof BitmapDrawable);

        // The image tap starts ACTION_VIEW with the stored store link as its data.
        ads.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(mine.get("extra_ad_playstore_url")), store.getData());

        activity.findViewById(R.id.clickcard).performClick();
        assertEquals(SplashScreenActivity2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no app to open the stored link, the tap leaves the screen as it is.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws when no activity resolves the intent; the
        // test goes on, so the screen handles that, starts nothing and stays open.
        ads.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
