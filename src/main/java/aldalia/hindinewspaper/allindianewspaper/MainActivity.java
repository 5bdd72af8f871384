/*
 * Runs the app's main screen: a bottom navigation bar whose buttons swap fragments into one
 * container, with a banner ad at the bottom and an interstitial before each switch. On creation it
 * binds views, sets the bar labels, and picks the starting fragment from the Ads_Preference
 * hide/show value, which also decides whether the fake home button or the regular home and news
 * buttons are shown. Each click handler passes its work to AdmobAdsModel.interstitialAdShow, and
 * the fragment swap and icon update happen only inside the returnAction callback. The download
 * button also runs a Dexter storage permission check before loading its fragment. Static helpers
 * show the permission settings dialog, open the store page and open the app's system settings.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import aldalia.hindinewspaper.allindianewspaper.fragments.NewsFeed;
import aldalia.hindinewspaper.allindianewspaper.fragments.NewsFeed1;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab1;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab2;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab3;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    TextView tvSetting, tvDownload;
    LinearLayout llHome;
    LinearLayout fakeHome;
    LinearLayout llDownload;
    TextView tvHome;
    LinearLayout llSetting;
    LinearLayout llNewsfeed;
    TextView tvNfeed;

    /**
     * Holds the fragment most recently passed to loadFragment; every navigation callback reassigns
     * it before loading.
     */
    Fragment fragment;
    LinearLayout llNavHome;
    LinearLayout fakeNavHome;
    LinearLayout llNavFile;
    LinearLayout llNavSetting;
    LinearLayout llNavNewsfeed;

    LinearLayout fbBannerContainer;
    FrameLayout admobAdview3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main1);
        // Writes the isIntroOpnend flag to the "myPrefs" file each time this activity is created;
        // commit() writes to disk synchronously before onCreate goes on, unlike apply().
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("isIntroOpnend", true);
        editor.commit();

        tvSetting = findViewById(R.id.tvSetting);
        // Some fields are bound to ids with other names (tvDownload to tvVideo, tvHome to
        // tvRecipe, llDownload to llMore); the code below uses the field names.
        tvDownload = findViewById(R.id.tvVideo);
        llHome = findViewById(R.id.llHome);
        fakeHome = findViewById(R.id.fakeHome);
        tvHome = findViewById(R.id.tvRecipe);
        llDownload = findViewById(R.id.llMore);
        llSetting = findViewById(R.id.llSetting);
        llNewsfeed = findViewById(R.id.llNewsfeed);
        llNavHome = findViewById(R.id.llNavHome);
        fakeNavHome = findViewById(R.id.fakeNavHome);
        llNavFile = findViewById(R.id.llNavFile);
        llNavSetting = findViewById(R.id.llNavSetting);
        llNavNewsfeed = findViewById(R.id.llNavNewsfeed);

        tvNfeed = findViewById(R.id.tvNfeed);

        fbBannerContainer = findViewById(R.id.fbBannerContainer);
        admobAdview3 = findViewById(R.id.admobAdview3);

        // Fills the admobAdview3 frame with a banner ad as soon as the layout is bound.
        new AdmobAdsModel(this).bannerAds(MainActivity.this, admobAdview3);


        // getHideShow() must not return null, since equals is called on it. When it returns "2",
        // the fake home button shows NewsFeed and the regular home and newsfeed buttons are
        // hidden. Any other value shows Tab1 under the regular home button.
        if (new Ads_Preference(this).getHideShow().equals("2")) {
            fakeHome.setVisibility(View.VISIBLE);
            llHome.setVisibility(View.GONE);
            llNewsfeed.setVisibility(View.GONE);
            fragment = new NewsFeed();
            loadFragment(fragment);
            fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home1, null));
        } else {

            fakeHome.setVisibility(View.GONE);
            llHome.setVisibility(View.VISIBLE);
            llNavHome.setVisibility(View.VISIBLE);
            fragment = new Tab1();
            loadFragment(fragment);
            llNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home1, null));

        }

        // Labels come from the Contents constants, not from string resources, so they stay the
        // same whatever the device locale.
        tvHome.setText(Contents.NAV1EN);
        tvDownload.setText(Contents.NAV2EN);
        tvSetting.setText(Contents.NAV3EN);
        tvNfeed.setText(Contents.NAV4EN);

        // Each handler follows the same pattern: the fragment swap runs in returnAction, after
        // interstitialAdShow has handled the ad. The selected tab's icon gets its "1" drawable and
        // the others get their plain drawables.
        fakeHome.setOnClickListener(v -> {

            new AdmobAdsModel(this).interstitialAdShow(this, new AdmobAdsModel.GetBackPointer() {
                @Override
                public void returnAction() {

                    fragment = new NewsFeed();
                    loadFragment(fragment);

                    fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home1, null));
                    llNavNewsfeed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.news, null));
                    llNavFile.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.download_button, null));
                    llNavSetting.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings, null));

                }
            });

        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AdmobAdsModel(MainActivity.this).interstitialAdShow(MainActivity.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        fragment = new Tab1();
                        loadFragment(fragment);

                        // Both home icons are set here, because either home button may be the
                        // visible one. fakeNavHome is reset to the plain icon so only llNavHome
                        // looks selected.
                        llNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home1, null));
                        fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                        llNavNewsfeed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.news, null));
                        llNavFile.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.download_button, null));
                        llNavSetting.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings, null));
                    }
                });
            }
        });

        llNewsfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAdsModel(MainActivity.this).interstitialAdShow(MainActivity.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        fragment = new NewsFeed1();
                        loadFragment(fragment);

                        // For example, tapping newsfeed gives llNavNewsfeed the news1 drawable,
                        // while both home icons, the download icon and the settings icon get their
                        // plain drawables.
                        fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                        llNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                        llNavNewsfeed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.news1, null));
                        llNavFile.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.download_button, null));
                        llNavSetting.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings, null));
                    }
                });

            }
        });

        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("1234", "onPermissionsChecked: ");

                new AdmobAdsModel(MainActivity.this).interstitialAdShow(MainActivity.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // Asks for both storage permissions together. onSameThread() makes Dexter
                        // deliver the listener callbacks on the thread that calls check().
                        Dexter.withContext(MainActivity.this)
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        Log.e("1234", "onPermissionsChecked: "+report.toString() );
                                        // Tab2 opens only when every requested permission is
                                        // granted. If a permission is denied but not permanently,
                                        // neither branch runs and the screen stays as it was.
                                        if (report.areAllPermissionsGranted()) {
                                            Log.e("1234", "onPermissionsChecked: 1");
                                            fragment = new Tab2();
                                            loadFragment(fragment);

                                            fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                                            llNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                                            llNavNewsfeed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.news, null));
                                            llNavFile.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.download_button1, null));
                                            llNavSetting.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings, null));
                                        }

                                        // Once the system will no longer show its prompt, the only
                                        // way to grant the permission is through app settings, so
                                        // the dialog offers to open them.
                                        if (report.isAnyPermissionPermanentlyDenied()) {
                                            showSettingDialog(MainActivity.this);
                                            Log.e("1234", "onPermissionsChecked: 2");
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        Log.e("1234", "onPermissionsChecked: 3");
                                        // Goes straight back to the system prompt without showing
                                        // a custom rationale first.
                                        token.continuePermissionRequest();
                                    }
                                }).withErrorListener(new PermissionRequestErrorListener() {
                                    @Override
                                    public void onError(DexterError error) {
                                        Log.e("1234", "onPermissionsChecked: 4");
                                        // Called when Dexter cannot run the request at all, for
                                        // example when a request is already in progress. The user
                                        // sees only a short toast.
                                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                    }
                                }).onSameThread().check();
                    }
                });

            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AdmobAdsModel(MainActivity.this).interstitialAdShow(MainActivity.this, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        fragment = new Tab3();
                        loadFragment(fragment);

                        fakeNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                        llNavHome.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_home, null));
                        llNavNewsfeed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.news, null));
                        llNavFile.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.download_button, null));
                        llNavSetting.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings1, null));
                    }
                });


            }
        });

    }

    /**
     * The default back handling is never called, so the back button never pops the fragments that
     * loadFragment put on the back stack. It always opens this exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit))
                .setMessage(getString(R.string.exit_detail))
                .setNegativeButton(getString(R.string.rate_us), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface arg0, final int arg1) {
                        rateApp(MainActivity.this);
                    }
                })
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finishAffinity closes this task's activities and System.exit(0) then
                        // ends the process, so nothing from the app stays in memory after "yes".
                        finishAffinity();
                        finish();
                        System.exit(0);
                    }
                }).create().show();
    }

    /**
     * Replaces whatever is in R.id.framelayout with the given fragment. Each call adds a back
     * stack entry with no name.
     */
    final void loadFragment(final Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace fragment
        transaction.replace(R.id.framelayout, fragment);
        transaction.addToBackStack(null);
        // save the changes
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every resume: after onCreate, and each time the user comes back from another
     * activity, the store or the settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new AdmobAdsModel(MainActivity.this).interstitialAdLoad(this);
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true. From API
     * 23 it checks only WRITE_EXTERNAL_STORAGE at runtime.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Static so any Activity can show it. It uses the framework AlertDialog, not the appcompat one
     * used for the exit dialog.
     */
    public static void showSettingDialog(final Activity activity) {

        final android.app.AlertDialog.Builder settingDialog = new android.app.AlertDialog.Builder(activity);
        settingDialog.setTitle("Need Permissions");

        settingDialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        settingDialog.setPositiveButton("GO SETTINGS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the dialog before leaving for settings, so it is gone when the
                        // user returns.
                        dialog.cancel();
                        openSettings(activity);
                    }
                });

        settingDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        settingDialog.show();
    }

    /**
     * Opens this app's page in the store app, or in the browser where no store app is installed.
     */
    public static void rateApp(Activity activity) {
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="
                            + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));

        }
    }

    /**
     * Opens the system app details page for this app's own package, where the user can turn on the
     * permissions. The result comes back under request code 101.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
    }
}
