/*
 * Checks the ad rules through the app's own screens and AdManager: how an AdPlacement string
 * parses, when the cadence gate lets an ad through, how daily show and click counts cap a
 * placement, and which networks load and show while the gallery scrolls. Each test either changes
 * settings remotely through launchWith or calls AdManager.shouldShowAd directly. It then reads the
 * counts back from the "supreme" preferences, through shows or through keys built by daily.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class AdRulesTest extends AppTest {

    /** The daily key of a placement's count, as AdManager builds it for the day of that time. */
    static String daily(String prefix, long time, String placement) {
        // java.sql.Date.toString gives year-month-day in the default time zone, and dropping the
        // dashes leaves eight digits. Two times on the same local day therefore share one key, and
        // times on different days never do.
        return prefix + new java.sql.Date(time).toString().replace("-", "") + pref(placement);
    }

    static String today(String prefix, String placement) {
        return daily(prefix, System.currentTimeMillis(), placement);
    }

    /** Launches with the scroll placement on that network and scrolls until its first show is due. */
    static maple scrolled(Supplier<String> network, String id) {
        // Through the heritage helper, the placement gets a delay of 0, 5 shows and 5 clicks a
        // day, a first count of 0, every 1 and a maximum of 99.
        maple screen = launchWith(config -> config.heritage22 = heritage(network.get(), id, 0));
        // Number of selections is the stored "mountain" number plus six; the scrolling tests
        // expect exactly one scroll show after it.
        scroll(screen, number("mountain") + 6);
        return screen;
    }

    @Test
    public void placementSettingsParseOnlyInTheirFullShape() {
        AdPlacement full = new AdPlacement("admob,unit/1,4,2,3,5,7,1500");
        assertEquals(Arrays.asList("admob", "unit/1"), Arrays.asList(full.network, full.adId));
        assertEquals(Arrays.asList(4L, 2L, 3L, 5L, 7L, 1500L),
                Arrays.asList(full.maxShowsPerDay, full.maxClicksPerDay, full.initialCount, full.showEvery, full.maxCount, full.delayMs));
        // Each of these inputs returns before any field is set, so the defaults stay. The empty
        // string splits into one part, the second has seven parts, and the third fails
        // Long.parseLong on "x".
        for (String other : new String[] {"", "admob,unit/1,4,2,3,5,7", "admob,unit/1,4,2,x,5,7,1500"}) {
            AdPlacement none = new AdPlacement(other);
            assertEquals(Arrays.asList("", ""), Arrays.asList(none.network, none.adId));
            assertEquals(Arrays.asList(0L, 0L, 0L, 0L, 0L, 0L),
                    Arrays.asList(none.maxShowsPerDay, none.maxClicksPerDay, none.initialCount, none.showEvery, none.maxCount, none.delayMs));
        }
    }

    @Test
    public void anUnsetPlacementLoadsNoAd() {
        maple screen = start(maple.class);
        assertEquals("", ownSettings().heritage21);
        assertEquals(0, shows(screen, "wash"));
        assertEquals(pref("scott"), pref("bahubali"));
    }

    @Test
    public void cadenceShowsAfterTheFirstCountThenEveryNthUntilTheMax() {
        maple screen = start(maple.class);
        List<Integer> due = new ArrayList<Integer>();
        for (int call = 1; call <= 10; call++) {
            if (AdManager.shouldShowAd(screen, "cadence", 2L, 3L, 99L)) {
                due.add(call);
            }
        }
        // With initialCount 2, showEvery 3 and maxCount 99, ten calls are expected to pass only on
        // the 3rd, 6th and 9th.
        assertEquals(Arrays.asList(3, 6, 9), due);
        // Writing 99 to "arrayscadence" puts this placement's count at maxCount. After that, both
        // a normal call and one with showEvery 1 are expected to refuse.
        prefs().edit().putLong("arrayscadence", 99).apply();
        assertFalse(AdManager.shouldShowAd(screen, "cadence", 2L, 3L, 99L));
        assertFalse(AdManager.shouldShowAd(screen, "cadence", 2L, 1L, 99L));
    }

    @Test
    public void showCapCountsTodayOnly() {
        start(maple.class);
        // 86400000 ms is one day, so this count of 5 sits under yesterday's key and must not use
        // up today's cap of 5.
        prefs().edit().putLong(daily("comstock", System.currentTimeMillis() - 86400000L, "wash"), 5).apply();
        maple shown = launchWith(config -> config.heritage21 = heritage(pref("carbon"), "capped", 0));
        assertEquals(1, shows(shown, "wash"));
        assertEquals(1, prefs().getLong(today("comstock", "crib"), 0));

        // Today's count now equals maxShowsPerDay (5), so the next start shows nothing, and both
        // "wash" and "crib" keep their values.
        prefs().edit().putLong(today("comstock", "wash"), 5).apply();
        maple capped = start(maple.class);
        assertEquals(5, shows(capped, "wash"));
        assertEquals(1, prefs().getLong(today("comstock", "crib"), 0));
    }

    @Test
    public void unityShowsOnceReadyAndItsCompletionCountsAsAClickUnderTheCap() {
        // maxClicksPerDay is 1 here, and a completed ad on the "ding" network is expected to raise
        // the click count to 1.
        maple screen = launchWith(config -> config.heritage21 = pref("ding") + ",game#first-placement,5,1,0,1,99,0");
        assertEquals(1, AdManager.getAdClickCount(screen, pref("wash")));

        AdConfig next = ownSettings();
        next.heritage21 = pref("ding") + ",game#second-placement,5,1,0,1,99,0";
        // Version moose+2 is used because launchWith already published moose+1, and an equal
        // version would not be fetched. The new placement is then blocked by the click cap, which
        // stays at 1.
        publish(number("moose") + 2, next);
        maple capped = start(maple.class);
        assertEquals(1, AdManager.getAdClickCount(capped, pref("wash")));
    }

    @Test
    public void facebookPreloadShowsWhileScrolling() {
        maple screen = scrolled(() -> pref("union"), "facebook-scroll");
        assertEquals(1, shows(screen, "survivor"));
        assertEquals(pref("bhaskar"), pref("bahubali"));
    }

    @Test
    public void unityPreloadShowsWhileScrolling() {
        maple screen = scrolled(() -> pref("ding"), "game#scroll-placement");
        assertEquals(1, shows(screen, "survivor"));
    }

    @Test
    public void anUnknownNetworkLoadsAndShowsNothing() {
        // A network name matching none of the known ones leaves nothing ready and records no
        // scroll show.
        maple screen = scrolled(() -> "no such network", "unit");
        assertFalse(AdManager.isAdReady(screen));
        assertEquals(0, shows(screen, "survivor"));
    }
}
