/*
 * Static helpers for the default shared preferences, picture rotation and recompression,
 * build-flavor checks and crash logging. The preference methods reach the store through
 * MyApplication's context, so the application must have been created before any of them run.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.preference.PreferenceManager;

import apollo.hos.BuildConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.GetAppContext());
    }

    /**
     * The stored string, or "" when there is none.
     */
    public static String GetValue(String key) {
        return preferences().getString(key, "");
    }

    public static void SaveKey(String key, String value) {
        // apply() writes to disk later, but the new value is visible to the next GetValue at once,
        // which the tests rely on when they save a key and read it straight back.
        preferences().edit().putString(key, value).apply();
    }

    public static void RemoveValue(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * Turns the picture by the display rotation (a Surface.ROTATION_* value, a quarter turn each)
     * and writes it back over the same file as a smaller JPEG.
     */
    public static void CompressBitmap(File file, int rotation, Context context) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        Matrix matrix = new Matrix();
        // Each rotation step is a quarter turn: ROTATION_90, which is 1, gives 90 degrees, so a 60
        // by 40 picture comes back 40 wide and 60 high.
        matrix.postRotate(rotation * 90);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 50 overwrites the same file, so a picture the camera saved at full quality
            // ends up smaller on disk.
            turned.compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
    }

    /**
     * Each check compares the single FLAVOR string with a different literal, so at most one of
     * them is true in a build.
     */
    public static boolean isApolloAllConfig() {
        return BuildConfig.FLAVOR.equals("apollo");
    }

    public static boolean isRandEldConfig() {
        return BuildConfig.FLAVOR.equals("randEld");
    }

    public static boolean isFlavorInEnvironment2() {
        return BuildConfig.FLAVOR.equals("environment2");
    }

    public static boolean is2BroConfig() {
        return BuildConfig.FLAVOR.equals("twoBro");
    }

    public static boolean is305EldConfig() {
        return BuildConfig.FLAVOR.equals("eld305");
    }

    public static boolean isFleetillaConfig() {
        return BuildConfig.FLAVOR.equals("fleetilla");
    }

    public static boolean isTranksmartConfig() {
        return BuildConfig.FLAVOR.equals("tranksmart");
    }

    public static boolean isTopTrackingConfig() {
        return BuildConfig.FLAVOR.equals("topTracking");
    }

    public static void SendErrorToFirebaseCrashlytics(String where, String error) {
        // The two parts are joined with no separator, so any spacing must come from the caller.
        FirebaseCrashlytics.getInstance().log(where + error);
    }
}
