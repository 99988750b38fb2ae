// Stand-in for an Android SDK 36 class: Robolectric 4.18.1's wallpaper shadow names it and
// android-all 15 lacks it, so every WallpaperManager call would fail without this empty class.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
