/*
 * Gathers static helpers and constants used across the app: the download folder path, file names
 * from URLs, readable ETA and speed strings, dates from Unix seconds, the Basic Authorization
 * header for API calls, and the API base URL with endpoint names. The private constructor keeps it
 * from being instantiated.
 */
package aldalia.hindinewspaper.allindianewspaper.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.LinearLayout;

import aldalia.hindinewspaper.allindianewspaper.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Contents {

    private Contents() {
    }

    public static String getSaveDir(Context context) {
        // Appends a hidden .PDF subfolder to the app's own Downloads folder and ends with a slash,
        // so a file name can be concatenated directly.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/.PDF/";
    }

    public static String getNameFromUrl(String url) {
        // Takes the final path segment and ignores query and fragment; for example, a URL ending
        // in /papers/today.pdf?x=1 gives today.pdf.
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }


    public static String getETAString(Context context, long eta) {
        // eta is in milliseconds, and a negative value gives an empty string; for example,
        // 3,725,000 ms is 3725 s, which gives 1 hour, then 125 s left gives 2 minutes and 5
        // seconds, so the hours format is used.
        if (eta < 0) {
            return "";
        }
        int etaInSeconds = (int) (eta / 1000);
        long hours = etaInSeconds / 3600;
        etaInSeconds = (int) (etaInSeconds - (hours * 3600));
        long minutes = etaInSeconds / 60;
        etaInSeconds = (int) (etaInSeconds - (minutes * 60));
        if (hours > 0)
            return context.getString(R.string.download_eta_hrs, hours, minutes, etaInSeconds);
        else if (minutes > 0)
            return context.getString(R.string.download_eta_min, minutes, etaInSeconds);

        return context.getString(R.string.download_eta_sec, etaInSeconds);
    }

    public static String getDownloadSpeedString(Context context, long downloadSpeed) {
        if (downloadSpeed < 0) {
            return "";
        }
        // Uses decimal units of 1000, not 1024; for example, 2,500,000 bytes/s gives 2500 KB and
        // 2.5 MB, shown as 2.5 with the MB string, while speeds under 1000 bytes/s show the raw
        // byte count.
        double kbPerSecond = downloadSpeed / 1000.0;
        double mbPerSecond = kbPerSecond / 1000;
        DecimalFormat twoDecimalForm = new DecimalFormat(".##");
        if (mbPerSecond >= 1) {

            return context.getString(R.string.download_speed_mb,twoDecimalForm.format(mbPerSecond));
        }
        if (kbPerSecond >= 1) {

            return context.getString(R.string.download_speed_kb,twoDecimalForm.format(kbPerSecond));
        }
        return context.getString(R.string.download_speed_bytes, downloadSpeed);
    }
    // Date Format 1 dd/MM/yyyy
    public static String getDateCurrentTimeZone1(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The timestamp is in seconds, so it is scaled to milliseconds; the date is rendered
            // in the device's default time zone, and any exception falls through to an empty
            // string.
            calendar.setTimeInMillis(timestamp * 1000L);
            Date date = calendar.getTime();
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            return format.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    public static String getDateCurrentTimeZone2(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp * 1000L);
            Date date = calendar.getTime();
            // Same as the dd/MM/yyyy variant but with underscores, which, unlike slashes, are not
            // path separators.
            DateFormat format = new SimpleDateFormat("dd_MM_yyyy");
            return format.format(date);
        } catch (Exception e) {
        }
        return "";
    }



    /**
     * The Basic Authorization header that the list_news, list_state_channel and news-feed
     * requests send.
     */
    public static Map<String, String> getAuthHeaders() {
        String creds = String.format("%s:%s", "<API_USERNAME>", "<API_PASSWORD>");
        // Joins username and password with a colon and Base64-encodes them without line breaks, as
        // HTTP Basic authentication expects; each call builds a new map.
        final String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Authorization", auth);
        return params;
    }

    public static void addFBBannnerAds(LinearLayout adContainer, Activity activity) {
    }

    public final static String ADSSTATUS = "1";
    public final static String BASEURL = "https://api.example/dailynewspaper/api/api/Services/";
    public final static String LISTSTATES = "list_states";
    public final static String LISTSTATECHANNEL = "list_state_channel";
    public final static String CHANNELNEWSLIST = "list_news";
    public final static String LISTNEWSFEED = "list_news_feed_p";
    public final static String CHANNELSUBSCRIBE = "subscription";
    public final static String SETSHARE = "share";
    public final static String APPNAMEEN = "InfiNews";
    public final static String SETRATEUS = "Rate Us";
    public final static String SETPP = "Privacy Policy";

    public final static String NAV1EN = "Home";
    public final static String NAV2EN = "Download";
    public final static String NAV3EN = "Setting";
    public final static String NAV4EN = "News Feed";



}
