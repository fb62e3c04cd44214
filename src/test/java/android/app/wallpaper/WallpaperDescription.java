package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 (API 36) class that Robolectric 4.18.1's
 * ShadowWallpaperManager names in a method signature; android-all 35 lacks it, so without this
 * any use of WallpaperManager under Robolectric fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
