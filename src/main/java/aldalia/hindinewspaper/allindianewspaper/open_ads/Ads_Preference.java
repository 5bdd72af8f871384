/*
 * Keeps each ad setting as a string under its own key in the one private "ads_preference" file, so
 * every instance built on any of the app's contexts reads and writes the same values. Each setter
 * goes through put, which commits at once, and each getter reads the key back, so a value set
 * through one instance can be read through another straight away.
 */
package aldalia.hindinewspaper.allindianewspaper.open_ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings that MyApplication fetches, kept in their own preferences file so they last
 * from one start to the next. Getters return an empty string while nothing is stored.
 */
public class Ads_Preference {
    /**
     * These are the key names as written to the file; renaming one leaves any value already stored
     * under the old name unread.
     */
    static final String BANNER = "admob_banner_id";
    static final String INTERSTITIAL = "admob_interstitial_id";
    static final String NATIVE_ADVANCE = "admob_native_advance_id";
    static final String OPEN_AD = "admob_open_ad_id";
    static final String NATIVE_APP_IMAGE = "native_app_image";
    static final String NATIVE_APP_PKC = "native_app_pkc";
    static final String HIDE_SHOW = "hide_show";
    static final String CLICK = "click";

    /**
     * Opened once per instance in the constructor and used by every getter and setter.
     */
    SharedPreferences sharedPreferences;

    public Ads_Preference(Context context) {
        sharedPreferences = context.getSharedPreferences("ads_preference", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // commit writes the change to disk before returning, rather than in the background as
        // apply does.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void set_admob_banner_id(String id) {
        put(BANNER, id);
    }

    public String get_admob_banner_id() {
        return sharedPreferences.getString(BANNER, "");
    }

    public void set_admob_interstitial_id(String id) {
        put(INTERSTITIAL, id);
    }

    public String get_admob_interstitial_id() {
        return sharedPreferences.getString(INTERSTITIAL, "");
    }

    public void set_admob_native_advance_id(String id) {
        put(NATIVE_ADVANCE, id);
    }

    public String get_admob_native_advance_id() {
        return sharedPreferences.getString(NATIVE_ADVANCE, "");
    }

    public void set_admob_open_ad_id(String id) {
        put(OPEN_AD, id);
    }

    public String get_admob_open_ad_id() {
        return sharedPreferences.getString(OPEN_AD, "");
    }

    public void setNativeAppImage(String url) {
        put(NATIVE_APP_IMAGE, url);
    }

    public String getNativeAppImage() {
        return sharedPreferences.getString(NATIVE_APP_IMAGE, "");
    }

    public void setNativeAppPkc(String url) {
        put(NATIVE_APP_PKC, url);
    }

    public String getNativeAppPkc() {
        return sharedPreferences.getString(NATIVE_APP_PKC, "");
    }

    /**
     * Kept as text; the splash screen routes on values such as "1" or "2".
     */
    public void setHideShow(String value) {
        put(HIDE_SHOW, value);
    }

    public String getHideShow() {
        return sharedPreferences.getString(HIDE_SHOW, "");
    }

    public void setClick(String value) {
        put(CLICK, value);
    }
}
