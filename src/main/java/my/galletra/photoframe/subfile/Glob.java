package my.galletra.photoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * State shared between the screens, and the app's saved preferences.
 */
public class Glob {
    // A plain file path: the working copy while editing, the saved picture after a save.
    public static String shareuri;
    public static Bitmap finalsaveBitmap;
    // The folder under external storage that saved pictures go to.
    public static String Edit_Folder_name = "Photo Frame";
    // Remind later clears it, and the rate dialog is not shown again until the app restarts.
    public static boolean dialog = true;

    // An unset int reads 1, so a first visit counts as the first of the rate-us cycle.
    public static int getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 1);
    }

    public static void setPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
