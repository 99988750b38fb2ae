package com.hd.safariwallpaper.animal.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.Consumer;

/** Shared steps: start screens as the app does, read its preferences, publish remote settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void decodeOnMainThread() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void clearRemoteSettings() {
        database().setValue(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("supreme", 0);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static long number(String key) {
        return Long.parseLong(pref(key));
    }

    static com.google.firebase.database.DatabaseReference database() {
        return FirebaseDatabase.getInstance().getReference(pref("reservoir") + pref("limitation"));
    }

    /** The settings the app keeps, as a starting point for remote ones. */
    static AdConfig ownSettings() {
        return new Gson().fromJson(pref("fraser"), AdConfig.class);
    }

    /** Puts settings in the remote database the way the app itself writes them. */
    static void publish(long version, AdConfig config) {
        AdSettings settings = new AdSettings();
        settings.rape = version;
        settings.adhesives = config;
        database().setValue(settings);
    }

    /** A first launch keeps the bundled settings; changed ones then arrive remotely with a newer version. */
    static maple launchWith(Consumer<AdConfig> change) {
        start(maple.class);
        AdConfig config = ownSettings();
        change.accept(config);
        publish(number("moose") + 1, config);
        return start(maple.class);
    }

    static String heritage(String network, String id, long delay) {
        return network + "," + id + ",5,5,0,1,99," + delay;
    }

    /** Moves the gallery's selection that many times, as a user scrolling through it. */
    static void scroll(maple screen, long selections) {
        Gallery gallery = (Gallery) screen.findViewById(R.id.effort);
        for (int i = 0; i < selections; i++) {
            gallery.setSelection(i % 3);
            idle();
        }
    }

    static long shows(Activity activity, String placement) {
        return AdManager.getContentCount(activity, pref(placement));
    }
}
