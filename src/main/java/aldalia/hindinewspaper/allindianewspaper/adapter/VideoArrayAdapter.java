/*
 * Lists downloaded files in a ListView; each row shows an icon chosen by the ".pdf" suffix plus
 * the name, length and size strings from its VideoList. Tapping a row opens PdfViewActivity with
 * the file name and its path under Contents.getSaveDir. A long press or the more icon opens a
 * popup offering delete and share. Delete removes the file, empties the row's layout and notifies
 * the EventListener. Share asks the media scanner for a content Uri before starting a chooser.
 * moreOption stores the chosen path in the videoSelectedPath field, and the popup's menu handler
 * reads it when an item is picked.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import aldalia.hindinewspaper.allindianewspaper.PdfViewActivity;
import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.VideoList;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.io.File;
import java.util.ArrayList;

public class VideoArrayAdapter extends ArrayAdapter<VideoList> {


    /**
     * Rows are read from this list, while ArrayAdapter keeps the caller's list for its own count.
     */
    ArrayList<VideoList> myArray = new ArrayList<VideoList>();
    Context mContext;
    /**
     * Holds whichever row getView bound last, so the click handlers created in getView look rows
     * up by position instead of reading this field.
     */
    VideoList listVideo;
    String videoSelectedPath = null;
    private EventListener mEventListener;

    public VideoArrayAdapter(Context context, int textViewResourceId, ArrayList<VideoList> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // This is a shallow copy. Later adds or removes on the caller's list are not seen here,
        // but changes made to the shared VideoList objects, such as a length filled in later, do
        // appear on the next getView.
        myArray = new ArrayList<VideoList>(objects);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // assign the view we are converting to a local variable
        View v = convertView;
        // Final so the listeners created below can capture the holder for this row.
        final ViewHolder viewHolder;

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.custome_list_video, null);

            viewHolder = new ViewHolder();

            viewHolder.listVideoItem = v.findViewById(R.id.listVideoItem);
            viewHolder.videoImage1 = v.findViewById(R.id.videoImage1);
            viewHolder.videoName = v.findViewById(R.id.video_Name);
            viewHolder.videoLength = v.findViewById(R.id.video_Length);
            viewHolder.videoSize = v.findViewById(R.id.video_Size);
            viewHolder.more = v.findViewById(R.id.more);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        listVideo = myArray.get(position);

        // Only the suffix decides the icon: "news.pdf" gets the pdf drawable, while "clip.mp4" or
        // any other name gets the apk drawable.
        if (listVideo.getVideoName().endsWith(".pdf")) {

            viewHolder.videoImage1.setImageResource(R.drawable.pdf);
        } else
            viewHolder.videoImage1.setImageResource(R.drawable.apk);


        viewHolder.more.setImageResource(listVideo.getMore());
        viewHolder.videoSize.setText(listVideo.getVideoSize());
        viewHolder.videoName.setText(listVideo.getVideoName());
        viewHolder.videoLength.setText(listVideo.getVideoLength());

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                moreOption(viewHolder, v);
                // Returning true consumes the long press, so lifting the finger does not also
                // run the click and open the file.
                return true;
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is appended directly to the save directory, with no separator added
                // here. The receiving activity has to read the extras under these exact keys,
                // including the spelling "direcory_path".
                String videoname = myArray.get(position).getVideoName();
                String path = Contents.getSaveDir(mContext) + videoname;
                Intent intent = new Intent(mContext, PdfViewActivity.class);
                intent.putExtra("pdf_name", videoname);
                intent.putExtra("direcory_path", path);
                mContext.startActivity(intent);

            }
        });

        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOption(viewHolder, v);
            }
        });


        return v;

    }

    static class ViewHolder {
        LinearLayout listVideoItem;
        ImageView videoImage1;
        TextView videoName;
        TextView videoLength;
        TextView videoSize;
        ImageView more;

    }


    /**
     * The popup path is the row's displayed name under Contents.getSaveDir, as for the row's tap.
     */
    public void moreOption(final ViewHolder viewHolder, View v) {

        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(mContext, v);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

        popup.show();
        // The path is built from the name the row currently shows and kept in a field. If a second
        // popup opens before an item in the first is picked, the second path is the one used.
        videoSelectedPath = Contents.getSaveDir(mContext) + viewHolder.videoName.getText();

        Log.e("videoSelectedPath", "moreOption: " + videoSelectedPath);


        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_delete:
                        File file = new File(videoSelectedPath);
                        // The result of delete() is not checked. The row's child views are removed
                        // at once and the listener is called without a null check, so
                        // setEventListener must have been called before any delete.
                        if (file.exists()) {
                            file.delete();
                            viewHolder.listVideoItem.removeAllViews();

                            mEventListener.onImageViewClicked();
                            Toast.makeText(mContext, "Video Deleted", Toast.LENGTH_SHORT).show();
                        } else
                            Log.e("can not delete video:", videoSelectedPath);
                        break;

                    case R.id.action_share:
                        shareVideo(viewHolder.videoName.getText().toString(), videoSelectedPath);
                        break;
                }
                // Returning false leaves the menu click reported as not handled.
                return false;
            }
        });

    }


    public void shareVideo(final String title, String path) {

        // The scan runs asynchronously, and the share intent is built only in its completion
        // callback because the Uri it attaches comes from the scan.
        MediaScannerConnection.scanFile(mContext, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.sharevideo)));

                    }
                });
    }


    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public interface EventListener {
        void onImageViewClicked();
    }
}
