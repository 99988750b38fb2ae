/*
 * Checks vyomesh, the screen that follows a wallpaper set: its texts and layout, the ad it shows
 * at open, which of store, link or gallery the electrode button opens, the chalk and spawn
 * buttons, and its behaviour on resume. afterSetting clicks the gallery's submit button and builds
 * the intent that was started into a live vyomesh, so every test reaches the screen the way the
 * app does. tapElectrode returns the intent that a tap starts. Changed settings go in through
 * launchWith before the gallery is reached.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

public class AfterActionTest extends AppTest {

    /** Sets the selected wallpaper from the gallery, as the user does, and opens the screen that follows. */
    static ActivityController<vyomesh> afterSetting(maple gallery) {
        gallery.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        // setup() runs create, start and resume, and idle() then drains posted work, such as the
        // stub InterstitialAd's load callback.
        ActivityController<vyomesh> screen = Robolectric.buildActivity(vyomesh.class, next).setup();
        idle();
        return screen;
    }

    static vyomesh afterSetting(Consumer<AdConfig> change) {
        return afterSetting(launchWith(change)).get();
    }

    static String text(vyomesh screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent tapElectrode(vyomesh screen) {
        screen.findViewById(R.id.electrode).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsItsTextsAndTheCentredRatingLayout() {
        vyomesh screen = afterSetting(start(maple.class)).get();
        assertEquals(pref("attorney"), text(screen, R.id.carolina));
        assertEquals(pref("octet"), text(screen, R.id.originated));
        assertEquals(pref("incurred"), text(screen, R.id.placed));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rock).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.chalk).getVisibility());
        // Rating button rules are read from its RelativeLayout params: centred in the parent, not
        // aligned right.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.electrode).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // One open of the screen is expected to count once under "advises".
        assertEquals(1, prefs().getLong("advises", 0));
    }

    @Test
    public void itsOwnAdShowsAtOpenInsteadOfTheRatingAndTheNextOneIsPreloaded() {
        vyomesh screen = afterSetting(config -> {
            config.heritage31 = heritage(pref("carbon"), "after-open", 0);
            config.heritage32 = heritage(pref("carbon"), "after-next", 0);
        });
        // The open ad ("terrorism") is shown once, replaces the rating layout and changes the
        // "placed" text. The "after-next" ad is then loaded and ready.
        assertEquals(1, shows(screen, "terrorism"));
        assertEquals(pref("camcorders"), text(screen, R.id.placed));
        assertEquals(View.GONE, screen.findViewById(R.id.rock).getVisibility());
        assertEquals(pref("nowadays"), AdManager.lastAdSource);
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void ratingOpensTheStorePageOnTheWebWithoutTheStoreApp() {
        vyomesh screen = afterSetting(start(maple.class)).get();
        Intent rate = tapElectrode(screen);
        // With nothing registered to handle the store intent, the tap opens the web URL built from
        // the "poornachandra" value and the package name, and counts once under "reducing".
        assertEquals(Uri.parse(pref("poornachandra") + screen.getPackageName()), rate.getData());
        assertEquals(1, prefs().getLong("reducing", 0));
    }

    @Test
    public void ratingOpensTheStoreAppWhereOneHandlesIt() {
        maple gallery = start(maple.class);
        // Registers a fake activity in the "locality" package for the store page intent, so the
        // package manager resolves it and the tap targets that package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("locality");
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(pref("scandal") + gallery.getPackageName()));
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(page, store);

        Intent rate = tapElectrode(afterSetting(gallery).get());
        assertEquals(page.getData(), rate.getData());
        assertEquals(pref("locality"), rate.getComponent().getPackageName());
    }

    @Test
    public void afterRatingTheLinkOpensWhenTheSettingsAskForIt() {
        // Value of wang is the upper-case form of "concern"; the second tap still opening the link
        // shows that case does not stop the rule.
        maple gallery = launchWith(config -> config.wang = pref("concern").toUpperCase());
        tapElectrode(afterSetting(gallery).get());
        // Tap after the second set opens the link, while the tap after the first set did not.
        Intent link = tapElectrode(afterSetting(gallery).get());
        assertEquals(Uri.parse(pref("journal") + pref("devoted")), link.getData());
        // Checks that every bit of the "nikhilesh" flags is set on the link intent.
        assertEquals(number("nikhilesh"), link.getFlags() & number("nikhilesh"));
        assertEquals(pref("repaired"), pref("bahubali"));
    }

    @Test
    public void theEvenLinkRuleOpensOnAnEvenCountOfSetsAndDownloads() {
        maple gallery = launchWith(config -> config.wang = pref("swayambhu"));
        tapElectrode(afterSetting(gallery).get());
        // Under the "swayambhu" rule, the second set opens the link and the third falls back to
        // turtles.
        assertEquals(Uri.parse(pref("journal") + pref("devoted")), tapElectrode(afterSetting(gallery).get()).getData());
        assertEquals(turtles.class.getName(), tapElectrode(afterSetting(gallery).get()).getComponent().getClassName());
    }

    @Test
    public void otherwiseElectrodeOpensTheGalleryAgain() {
        maple gallery = start(maple.class);
        tapElectrode(afterSetting(gallery).get());
        Intent next = tapElectrode(afterSetting(gallery).get());
        assertEquals(turtles.class.getName(), next.getComponent().getClassName());
        // turtles extends maple, so the fallback shows the same gallery of three wallpapers.
        assertEquals(3, ((Gallery) start(turtles.class, next).findViewById(R.id.effort)).getCount());
    }

    @Test
    public void chalkShowsThePreloadedAdAndOtherwiseCloses() {
        vyomesh screen = afterSetting(config -> config.heritage32 = heritage(pref("carbon"), "after-next", 0));
        screen.findViewById(R.id.chalk).performClick();
        assertEquals(1, shows(screen, "nowadays"));
        // Showing a preloaded ad keeps the screen open; only the cases without an ad finish it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void chalkWithAnUnknownNetworkInADebugBuildWarnsAndCloses() throws Exception {
        java.lang.reflect.Field appContext = AdManager.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // Clearing AdManager's static appContext through reflection makes the test start from
        // state a fresh process would have.
        appContext.set(null, null); // as in a fresh process, where no ad has been shown yet
        vyomesh screen = afterSetting(config -> {
            // With sidney set to the "bhagaditya" value and an unknown network, chalk is expected
            // to show the "pannalal" toast and finish.
            config.sidney = pref("bhagaditya");
            config.heritage32 = heritage("no such network", "after-next", 0);
        });
        // Resetting here means the latest toast can only come from the chalk click.
        ShadowToast.reset();
        screen.findViewById(R.id.chalk).performClick();
        assertEquals(pref("pannalal"), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chalkWithoutAnAdAndSpawnClose() {
        maple gallery = start(maple.class);
        // Each pass opens a fresh vyomesh from the same gallery with no ad settings, and either
        // button finishes it.
        for (int button : new int[] {R.id.chalk, R.id.spawn}) {
            vyomesh screen = afterSetting(gallery).get();
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void comingBackKeepsTheScreenOnlyForItsMarkers() {
        maple gallery = launchWith(config -> config.heritage31 = heritage(pref("carbon"), "after-open", 0));
        for (String marker : new String[] {"bhaskar", "shahid", "noting", "repaired", "scott"}) {
            ActivityController<vyomesh> screen = afterSetting(gallery);
            // Marker is written just before pause and resume, so onResume reads it. Only
            // "repaired" and "scott" close the screen, and every case leaves "bahubali" at the
            // "shahid" value.
            prefs().edit().putString("bahubali", pref(marker)).apply();
            screen.pause().resume();
            boolean closes = marker.equals("repaired") || marker.equals("scott");
            assertEquals(marker, closes, screen.get().isFinishing());
            assertEquals(pref("shahid"), pref("bahubali"));
        }
    }
}
