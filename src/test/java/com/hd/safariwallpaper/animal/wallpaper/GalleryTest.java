/*
 * Checks maple, the launcher gallery. It covers loading settings and previewing the selection, and
 * setting, downloading and sharing the wallpaper. It also covers the gallery's ads at start, while
 * scrolling, after the delay screen and on coming back. colour reads the top-left pixel of a named
 * drawable, so a test can tell which wallpaper reached the system or the preview. Storage actions
 * only finish after grantAsked answers the permission request as a user would.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class GalleryTest extends AppTest {

    static int colour(maple screen, String wallpaper) {
        // getIdentifier finds the drawable by resource name in this package; an unknown name gives
        // 0 and decoding it fails.
        int id = screen.getResources().getIdentifier(wallpaper, "drawable", screen.getPackageName());
        return BitmapFactory.decodeResource(screen.getResources(), id).getPixel(0, 0);
    }

    /** The user grants the storage permission that the screen asked for. */
    static void grantAsked(maple screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Removes the intent queued by the permission request, so the next read returns what the
        // screen starts after the grant.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void startLoadsTheSettingsAndPreviewsTheSelectedWallpaper() {
        maple screen = start(maple.class);
        // Starting the screen is expected to store the package name under "kyle".
        assertEquals(screen.getPackageName(), pref("kyle"));
        Gallery gallery = (Gallery) screen.findViewById(R.id.effort);
        assertEquals(3, gallery.getCount());

        gallery.setSelection(2);
        idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.exits)).getDrawable()).getBitmap();
        assertEquals(colour(screen, "giraffe"), preview.getPixel(5, 5));
        // The two colours must differ, or the preview check could not tell giraffe (position 2)
        // from lion.
        assertFalse(colour(screen, "giraffe") == colour(screen, "lion"));
    }

    @Test
    public void setHandsTheWallpaperToTheSystemAndOpensTheAfterActionScreen() {
        maple screen = start(maple.class);
        screen.findViewById(R.id.submit).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // With no selection change the set wallpaper is lion, and the system bitmap carries its
        // colour.
        assertEquals(colour(screen, "lion"), wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("mickey", 0));
        assertEquals(1, prefs().getLong("wolves", 0));
        assertEquals(pref("octet"), pref("patanjali"));
        assertEquals(vyomesh.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadAsksForStorageThenCopiesTheWallpaperOnceGranted() {
        maple screen = start(maple.class);
        screen.findViewById(R.id.eureka).performClick();
        // Before the grant nothing is downloaded, so "countries" stays 0.
        assertEquals(0, prefs().getLong("countries", 0));
        grantAsked(screen);

        // Downloaded file name is "patanjali" with the "sets" value stripped from its front.
        String name = pref("patanjali").substring(pref("sets").length());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(name.contains("lion") && file.length() > 0);
        ContentValues media = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The first media insert records the file's absolute path under the column named by
        // "larger" plus "activated".
        assertEquals(file.getAbsolutePath(), media.getAsString(pref("larger") + pref("activated")));
        assertEquals(1, prefs().getLong("countries", 0));
        assertEquals(1, prefs().getLong("guard", 0));
        assertEquals(vyomesh.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        long once = file.length();
        screen.findViewById(R.id.eureka).performClick();
        // A second tap leaves the file at the same length.
        assertEquals(once, file.length());
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProvider() {
        maple screen = start(maple.class);
        screen.findViewById(R.id.mouse).performClick();
        grantAsked(screen);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(screen.getPackageName(), stream.getAuthority());
        // Shared file lies under the cache directory in the "studio" folder, named by the URI's
        // last segment; the authority must equal the package name.
        File shared = new File(new File(screen.getCacheDir(), pref("studio")), stream.getLastPathSegment());
        assertTrue(shared.length() > 0);
    }

    @Test
    public void galleryShowsItsStartAdAndThePreloadedOneWhileScrolling() {
        maple screen = launchWith(config -> {
            config.heritage21 = heritage(pref("carbon"), "start-unit", 0);
            config.heritage22 = heritage(pref("carbon"), "scroll-unit", 0);
        });
        assertEquals(1, shows(screen, "wash"));
        assertEquals(pref("bhaskar"), pref("bahubali"));
        // Start ad shows at once, but the scroll placement has no show until scrolling.
        assertEquals(0, shows(screen, "survivor"));

        // Mountain plus 5, then bags plus 2, selections are expected to give exactly two scroll
        // shows.
        scroll(screen, number("mountain") + 5 + number("bags") + 2);
        assertEquals(2, shows(screen, "survivor"));
    }

    @Test
    public void delayScreenReturnsOkAndTheAdShowsAfterIt() {
        maple screen = launchWith(config -> config.heritage21 = heritage(pref("carbon"), "delayed-unit", 1500));
        Intent delay = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A 1500 ms delay makes the gallery start diapers for a result with that delay under
        // "turf", and marks "bahubali" as "noting" meanwhile.
        assertEquals(1500, delay.getLongExtra("turf", 0));
        assertEquals(pref("noting"), pref("bahubali"));

        diapers wait = start(diapers.class, delay);
        // Shows the delay screen is still open at 1000 ms and finished once 1600 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(wait.isFinishing());
        assertEquals(maple.RESULT_OK, shadowOf(wait).getResultCode());

        // Passing the OK result back to the gallery is what moves "bahubali" to the "bhaskar"
        // value.
        shadowOf(screen).receiveResult(delay, shadowOf(wait).getResultCode(), null);
        assertEquals(pref("bhaskar"), pref("bahubali"));
    }

    @Test
    public void comingBackToTheGalleryKeepsItAndPreloadsItsAdAgainUntilItCloses() {
        launchWith(config -> {
            config.heritage22 = heritage(pref("carbon"), "scroll-unit", 0);
            config.heritage32 = heritage(pref("carbon"), "after-next", 0);
        });
        ActivityController<maple> gallery = Robolectric.buildActivity(maple.class).setup();
        idle();
        AfterActionTest.afterSetting(gallery.get());
        assertEquals(pref("nowadays"), AdManager.lastAdSource);

        // Resuming the gallery reloads its own scroll ad ("survivor") over the after-action one,
        // and the gallery stays open.
        gallery.pause().resume();
        idle();
        assertEquals(pref("survivor"), AdManager.lastAdSource);
        assertTrue(AdManager.isAdReady(gallery.get()));
        assertFalse(gallery.get().isFinishing());
        gallery.destroy();
        // Destroying the gallery releases the ad, so nothing is ready afterwards.
        assertFalse(AdManager.isAdReady(gallery.get()));
    }
}
