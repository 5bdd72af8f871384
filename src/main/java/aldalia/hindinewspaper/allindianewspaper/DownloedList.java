/*
 * Lists every entry of the device's Download folder in a grid. onCreate binds the views, then
 * createData scans the folder, builds one VideoList per file with its path, name and size, and
 * adapter() puts that list into a VideoArrayAdapter on the grid. The noData view appears when the
 * folder lists no entries. Each resume requests an interstitial ad through AdmobAdsModel.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import aldalia.hindinewspaper.allindianewspaper.adapter.VideoArrayAdapter;
import aldalia.hindinewspaper.allindianewspaper.adapter.ViewPagerAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.VideoList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.theme.FloatingView;

import java.io.File;
import java.util.ArrayList;

public class DownloedList extends AppCompatActivity {
    GridView listView;
    VideoArrayAdapter adapter;
    ArrayList<VideoList> listVideo = new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    SwipeRefreshLayout swipelayout;
    LinearLayout noData,llBack;
    TextView tvDownloadFile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloed);

        listView = findViewById(R.id.video);
        swipelayout = findViewById(R.id.swipeRefreshLayout);
        llBack = findViewById(R.id.llBack);
        tvDownloadFile = findViewById(R.id.tvDownloadFile);
        noData = findViewById(R.id.noData);
        tvDownloadFile.setVisibility(View.VISIBLE);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Makes sure the pull-to-refresh spinner is not showing when the screen opens.
        swipelayout.setRefreshing(false);

        // Must come after the findViewById calls, because createData uses noData and listView.
        createData();
        try {
            // Removes the floating overlay if one is attached; when no view exists or it is not
            // attached, the thrown exception is ignored.
            FloatingView.windowManager.removeView(FloatingView.view);
        } catch (IllegalArgumentException | NullPointerException e) {
        }

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getApplicationContext());

    }

    /**
     * Builds a new adapter over the current listVideo each time it is called.
     */
    public void adapter() {
        adapter = new VideoArrayAdapter(DownloedList.this, R.layout.custome_list_video, listVideo);
        listView.setAdapter(adapter);

    }


    public void createData() {

        // The folder is found by a fixed path on primary shared storage, not through a storage
        // API.
        String mPath = "/storage/emulated/0";
        File sd = new File(mPath, "/Download/");

        String[] names = sd.list();
        // list() returns null when the path is not a readable directory; noData is shown but the
        // method carries on.
        if (names == null || names.length == 0){
            noData.setVisibility(View.VISIBLE);
        }

        if(sd.isDirectory()){
            File[] flist = sd.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (flist != null) {
                for(File f : flist){

                    VideoList video = new VideoList();
                    video.setVideoUri(Uri.parse(f.getAbsolutePath()));
                    video.setVideoName(f.getName());
                    // Integer division truncates to hundredths of a MB: 5,242,880 bytes gives
                    // 524,288,000 / 1024 / 1024 = 500.
                    double size = Math.round (f.length() * 100 / 1024 / 1024);
                    // Dividing by 100 turns hundredths back into MB, so 500 becomes "5.0MB".
                    video.setVideoSize((size / 100)+"MB");
                    video.setMore(R.drawable.ic_more);

                    // Newest entries go to the front of the list.
                    listVideo.add(0, video);

                }
            }

        }
        // Runs even when nothing was found, so the grid is set with an empty list.
        adapter();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        AdmobAdsModel admobAdsModel=new AdmobAdsModel(this);
        admobAdsModel.interstitialAdLoad(this);
    }


    @Override
    public void onBackPressed() {
        // The llBack bar routes here as well, so both paths just close this screen.
        finish();

    }}
