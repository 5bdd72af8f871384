/*
 * Drives a two-page pager whose pages are SlidePageSupportFragment instances numbered by position.
 * bindViewPage1 fills a page's ListView. createData turns each entry of
 * /storage/emulated/0/Download into a VideoList holding its name and size, then starts
 * LoadDuration. LoadDuration walks the same list in the background, adding a thumbnail and a
 * length to each item. After each item whose duration was read, it refreshes the
 * VideoArrayAdapter. The list, adapter and ListView are fields shared by these steps, so
 * bindViewPage1 must run before any refresh arrives.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.VideoList;
import aldalia.hindinewspaper.allindianewspaper.theme.SlidePageSupportFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    VideoArrayAdapter adapter;
    ArrayList<VideoList> listVideo = new ArrayList<VideoList>();
    ListView listView;
    Context mContext;
    SlidePageSupportFragment tmpFragment;

    public ViewPagerAdapter(FragmentManager fragmentManager, Context context) {

        super(fragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Create fragment object
        tmpFragment = new SlidePageSupportFragment();

        tmpFragment.setPageNumber(position);


        return tmpFragment;
    }

    // This method returns the number of tabs for the tabbed view,
    // i.e, number of fragments to be shown
    @Override
    public int getCount() {
        return 2;
    }


    public void bindViewPage1(ViewGroup container) {
        listView = container.findViewById(R.id.video);
        // createData starts LoadDuration, whose updates call adapter.notifyDataSetChanged. Those
        // updates are posted to the main thread, so when this method runs there, adapter is
        // assigned before the first update runs.
        createData();
        adapter = new VideoArrayAdapter(mContext, R.layout.custome_list_video, listVideo);
        listView.setAdapter(adapter);
    }


    public void bindViewPage2() {
        // Collects the absolute paths of the Download entries into this local list. Each path is
        // inserted at the front, so the list ends up in the reverse of the listFiles order.
        ArrayList<String> directoryList = new ArrayList<String>();
        File f = new File("/storage/emulated/0", "/Download");

        if (f.isDirectory()) {
            File[] dirs = f.listFiles();
            // listFiles() returns null when the folder cannot be read.
            if (dirs == null) return;
            for (File fl : dirs) {

                directoryList.add(0, fl.getAbsolutePath());
            }
        }
    }


    public void createData() {
        File f = new File("/storage/emulated/0", "/Download/");
        if (f.isDirectory()) {
            File[] df = f.listFiles();
            if (df == null) return;
            for (File file : df) {

                VideoList video = new VideoList();
                video.setVideoUri(Uri.parse(file.getAbsolutePath()));
                video.setVideoName(file.getName());

                // Integer division truncates before Math.round sees the value, giving hundredths
                // of a mebibyte. For example, 1,000,000 bytes becomes 100,000,000 / 1024 = 97,656,
                // then / 1024 = 95, shown as "0.95MB".
                long sizeInHundredths = Math.round(file.length() * 100 / 1024 / 1024);
                video.setVideoSize((double) sizeInHundredths / 100 + "MB");

                video.setMore(R.drawable.ic_more);

                // Inserting at index 0 reverses the listFiles order, and listFiles itself promises
                // no particular order.
                listVideo.add(0, video);
            }

            // Started only when the folder is a directory that could be listed, so an empty or
            // unreadable folder starts no background work.
            new LoadDuration().execute();
        }
    }

    class LoadDuration extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < listVideo.size(); i++) {
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(listVideo.get(i).getVideoUri().toString(), MediaStore.Video.Thumbnails.MINI_KIND);

                listVideo.get(i).setVideoImage(thumbnail);
                // MediaPlayer.create returns null on failure. The exception from getDuration is
                // then caught, and that item gets no length and no refresh. A created player is
                // released once its duration is read.
                MediaPlayer mp = MediaPlayer.create(mContext, listVideo.get(i).getVideoUri());

                try {
                    int duration = mp.getDuration();
                    mp.release();
                    // Minutes come first, then the seconds left over. For example, 125,000 ms
                    // gives 2 minutes, and 125 - 120 = 5 seconds, shown as "2 min, 5 sec".
                    String time = String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

                    listVideo.get(i).setVideoLength(time);

                    // Triggers one adapter refresh on the main thread for each item whose duration
                    // was read.
                    publishProgress();

                } catch (Exception e) {
                }


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            adapter.notifyDataSetChanged();
            super.onProgressUpdate();
        }
    }

}
