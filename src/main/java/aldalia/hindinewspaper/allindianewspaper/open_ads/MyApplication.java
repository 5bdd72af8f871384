/*
 * Sets up app-wide services at startup by configuring the Fetch download library, queuing a
 * request for ad settings and creating the app open ad manager. The settings response arrives
 * later through a callback, which copies the entries for this app's package into Ads_Preference.
 */
package aldalia.hindinewspaper.allindianewspaper.open_ads;

import android.app.Application;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2core.Downloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    String TAG = "MyApplication";
    AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        // Downloads run at most three at a time, restart when the network comes back, and use a
        // parallel downloader built on HttpURLConnection.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .enableRetryOnNetworkGain(true)
                .setDownloadConcurrentLimit(3)
                .setHttpDownloader(new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL))
                .build();

        // This has to run before any code asks Fetch for its default instance, because the default
        // instance is built with the configuration registered at that point.
        Fetch.Impl.setDefaultInstanceConfiguration(fetchConfiguration);
        fetchAdSettings();
        // fetchAdSettings() only queues the request, so this reads the open ad id saved on an earlier run,
        // not the one being fetched now.
        appOpenManager = new AppOpenManager(this, new Ads_Preference(this).get_admob_open_ad_id());

    }
    private void fetchAdSettings() {
        Ads_Preference ads_preference = new Ads_Preference(MyApplication.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://adsettings.example/adsmanage/adssettings.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("msg");
                    // Every entry is checked, so if two entries carry this package name, the later
                    // entry's values overwrite the earlier one's.
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (jsonObject1.getString("package_name").equals(getPackageName())) {
                            ads_preference.set_admob_banner_id(jsonObject1.getString("google_banner"));
                            ads_preference.set_admob_interstitial_id(jsonObject1.getString("google_interstitial"));
                            ads_preference.set_admob_native_advance_id(jsonObject1.getString("google_native"));
                            ads_preference.set_admob_open_ad_id(jsonObject1.getString("google_open"));
                            ads_preference.setNativeAppImage(jsonObject1.getString("extra_ad_img_url"));
                            ads_preference.setNativeAppPkc(jsonObject1.getString("extra_ad_playstore_url"));
                            // A blank value is skipped, so the setting stored on an earlier run is
                            // kept and not replaced with an empty string.
                            if (!jsonObject1.getString("movie_app_hide_show").equals("")){
                                ads_preference.setHideShow(jsonObject1.getString("movie_app_hide_show"));
                            }
                            if (!jsonObject1.getString("ads_control").equals("")){
                                ads_preference.setClick(jsonObject1.getString("ads_control"));
                            }
                            Log.e(TAG, "onResponse:12 ");
                            Log.e("001122", "onResponse: "+ads_preference.getHideShow());
                        }
                    }
                } catch (JSONException e) {
                    // getString throws when a key is absent, so one incomplete entry ends the loop
                    // and the entries after it are not read.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is written on a network or parse failure, so the values already stored
                // stay in use.
                error.printStackTrace();
            }
        });
        // A new queue is created and started each time this runs, which here is once per onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(MyApplication.this);
        requestQueue.add(jsonObjectRequest);

    }


}
