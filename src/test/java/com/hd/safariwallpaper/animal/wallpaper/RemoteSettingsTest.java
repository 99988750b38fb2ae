/*
 * Checks how maple syncs its AdConfig with the Firebase node named by "reservoir" plus
 * "limitation". A first launch writes its own settings with version "moose", and a different
 * version is fetched, cached under "trilokesh" and applied. The same version, or 999, is ignored
 * unless the cached version is below the app's own. stored reads the node once and relaunchWith
 * publishes before starting the gallery. The "adipex" and "stills" flags flip when fetched
 * settings are in use.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

public class RemoteSettingsTest extends AppTest {

    static AdSettings stored() {
        // One-element array lets the listener write a result; idle() runs its callback before the
        // return. The result stays null when the node is empty or the read is cancelled.
        final AdSettings[] found = new AdSettings[1];
        database().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(AdSettings.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return found[0];
    }

    static void relaunchWith(long version, String sidney) {
        AdConfig config = ownSettings();
        config.sidney = sidney;
        publish(version, config);
        start(maple.class);
    }

    @Test
    public void firstLaunchWritesItsOwnSettingsAndAppliesThem() {
        start(maple.class);
        AdSettings remote = stored();
        assertEquals(number("moose"), remote.rape);
        assertEquals(pref("kyle"), remote.adhesives.sidney);
        assertEquals(pref("mama"), remote.adhesives.wang);
        assertEquals(number("moose"), prefs().getLong("trilokesh", 0));
        assertEquals(number("await"), ownSettings().mystery);
        assertTrue(prefs().getBoolean("adipex", false));
        assertFalse(prefs().getBoolean("stills", true));
    }

    @Test
    public void anotherVersionIsFetchedStoredAndApplied() {
        launchWith(config -> {
            config.sidney = pref("bhagaditya");
            config.mystery = 0;
        });
        assertEquals(number("moose") + 1, prefs().getLong("trilokesh", 0));
        assertEquals(pref("bhagaditya"), ownSettings().sidney);
        assertTrue(prefs().getBoolean("stills", false));
        assertFalse(prefs().getBoolean("adipex", true));
    }

    @Test
    public void sameVersionOr999KeepsTheCachedSettings() {
        launchWith(config -> config.sidney = pref("bhagaditya"));
        long cached = prefs().getLong("trilokesh", 0);
        // Both the cached version and 999 must leave the version, the settings and the flags as
        // they were.
        for (long version : new long[] {cached, 999}) {
            relaunchWith(version, pref("kyle"));
            assertEquals(cached, prefs().getLong("trilokesh", 0));
            assertEquals(pref("bhagaditya"), ownSettings().sidney);
            assertTrue(prefs().getBoolean("stills", false));
        }
    }

    @Test
    public void version999IsFetchedWhileTheCachedOneIsBelowTheOwn() {
        start(maple.class);
        // Version moose-1 is below the app's own but differs from it, so it is stored. This puts
        // the cache below the own version, and 999 is then fetched.
        relaunchWith(number("moose") - 1, pref("kyle"));
        assertEquals(number("moose") - 1, prefs().getLong("trilokesh", 0));
        relaunchWith(999, pref("bhagaditya"));
        assertEquals(999, prefs().getLong("trilokesh", 0));
        assertTrue(prefs().getBoolean("stills", false));
    }
}
