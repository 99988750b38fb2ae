/*
 * Starts maple as the tests do and prints what its screen shows instead of asserting anything. It
 * prints the gallery's size, the selected wallpaper's name from R.array.cork, the preview's size
 * and the labels of the set, download and share buttons.
 */
package com.hd.safariwallpaper.animal.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's start: Robolectric hosts the launcher activity, and this prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // AsyncTasks run inline so the preview bitmap is decoded before it is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        maple screen = Robolectric.buildActivity(maple.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = (Gallery) screen.findViewById(R.id.effort);
        Bitmap preview = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.exits)).getDrawable()).getBitmap();
        // Selected position indexes R.array.cork, so that array must list the wallpapers in
        // gallery order.
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers, selected #" + gallery.getSelectedItemPosition()
                + " (" + screen.getResources().getStringArray(R.array.cork)[gallery.getSelectedItemPosition()] + ")");
        System.out.println("Preview: " + preview.getWidth() + "x" + preview.getHeight());
        for (int id : new int[] {R.id.submit, R.id.eureka, R.id.mouse}) {
            System.out.println("Button: " + ((Button) screen.findViewById(id)).getText());
        }
    }
}
