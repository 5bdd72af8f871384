/*
 * Lists the files in the app's save folder as a grid with each file's name and size, loaded only
 * when storage write permission is already held. onCreateView loads the list, sets the title and
 * removes the floating overlay view if one is attached. createData appends one VideoList per file
 * and then installs a new adapter. The adapter's image-click callback clears the list and loads it
 * again, so the grid reflects the folder's current contents.
 */
package aldalia.hindinewspaper.allindianewspaper.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.adapter.VideoArrayAdapter;
import aldalia.hindinewspaper.allindianewspaper.adapter.ViewPagerAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.VideoList;
import aldalia.hindinewspaper.allindianewspaper.theme.FloatingView;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.io.File;
import java.util.ArrayList;

public class Tab2 extends Fragment {

    GridView listView;

    ArrayList<VideoList> listVideo = new ArrayList<>();

    VideoArrayAdapter adapter;

    SwipeRefreshLayout swipelayout;
    LinearLayout noData;
    TextView tvTitle;

    ViewPagerAdapter viewPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment2, container, false);

        listView = view.findViewById(R.id.video);
        swipelayout = view.findViewById(R.id.swipeRefreshLayout);
        noData = view.findViewById(R.id.noData);
        tvTitle = view.findViewById(R.id.tvTitle);
        // Refreshing starts off, so the swipe indicator is not shown when the view opens.
        swipelayout.setRefreshing(false);

        // Without permission nothing is loaded on this pass, and the check itself asks the user
        // for the permission.
        if (isStoragePermissionGranted(getContext())) {
            createData();
        }

        tvTitle.setText(Contents.APPNAMEEN);

        try {
            // Removing the overlay view throws when it is not attached or has not been created;
            // both cases are caught and only logged.
            FloatingView.windowManager.removeView(FloatingView.view);
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e("error", e.toString());
        }

        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext());

        return view;
    }

    public void adapter() {
        adapter = new VideoArrayAdapter(getContext(), R.layout.custome_list_video, listVideo);
        listView.setAdapter(adapter);
        // On an image click the list is cleared before reloading; otherwise createData would
        // append a second copy of every file.
        adapter.setEventListener(new VideoArrayAdapter.EventListener() {
            @Override
            public void onImageViewClicked() {
                listVideo.clear();
                if (isStoragePermissionGranted(getContext())) {
                    createData();
                }
            }
        });
    }

    public void createData() {

        String folderPath = Contents.getSaveDir(getContext());

        File folder = new File(folderPath);

        String[] names = folder.list();
        // folder.list() returns null when the path is not a readable directory, so the no-data
        // view covers both a missing folder and an empty one.
        noData.setVisibility(names == null || names.length == 0 ? View.VISIBLE : View.GONE);

        if (folder.isDirectory()) {
            for (File f : folder.listFiles()) {

                VideoList video = new VideoList();

                video.setVideoUri(Uri.parse(f.getAbsolutePath()));
                video.setVideoName(f.getName());
                // Integer arithmetic keeps hundredths of a megabyte: 5,000,000 bytes gives
                // 500,000,000 / 1024 = 488281, then / 1024 = 476, and the next line turns that
                // into 4.76.
                double fileSize = Math.round(f.length() * 100 / 1024 / 1024);

                double fileSizeInMBWtDecimal = fileSize / 100;

                video.setVideoSize(fileSizeInMBWtDecimal + "MB");

                video.setMore(R.drawable.ic_more);

                // Inserting at index 0 shows the files in the reverse of listFiles order.
                listVideo.add(0, video);

            }
        }
        // Runs even when the folder is missing, so the grid still gets an adapter, possibly over
        // an empty list.
        adapter();
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // Below API 23 permissions are granted at install time, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The context must be an Activity for this cast; the request uses code 1, and
                // false tells the caller to skip loading for now.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
}
