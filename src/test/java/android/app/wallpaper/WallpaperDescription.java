// Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this class, which android-all 15 lacks;
// this empty class lets WallpaperManager load under Robolectric.
package android.app.wallpaper;

/**
 * Keep this exact package and name, because the shadow refers to the class by them.
 */
public class WallpaperDescription {
}
