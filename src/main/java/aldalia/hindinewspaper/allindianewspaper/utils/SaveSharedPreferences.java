/*
 * Saves and reads two strings, a unique ID and a GCM registration ID, in the app's default shared
 * preferences; each getter returns an empty string until the matching setter has run.
 */
package aldalia.hindinewspaper.allindianewspaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreferences {
    static final String UNIQUEID = "UNIQUEID";
    static final String GCMREGISTERID = "registerid";


    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setUniqueID(Context ctx, String id) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UNIQUEID, id);
        // commit writes to disk synchronously before returning, so it blocks the calling thread.
        editor.commit();
    }

    public static void setGCMRegisterID(Context ctx, String registerid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(GCMREGISTERID, registerid);
        editor.commit();
    }


    public static String getUniqueID(Context ctx) {
        return getSharedPreferences(ctx).getString(UNIQUEID, "");
    }

    public static String getGCMRegisterID(Context ctx) {
        return getSharedPreferences(ctx).getString(GCMREGISTERID, "");
    }
}
