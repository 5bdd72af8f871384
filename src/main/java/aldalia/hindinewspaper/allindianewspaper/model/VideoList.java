/*
 * Holder for one saved file's list row: its content Uri, name, size and length texts, a thumbnail
 * Bitmap and the menu icon's resource id. Values change only through setters. The thumbnail can be
 * set but has no getter here.
 */
package aldalia.hindinewspaper.allindianewspaper.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One saved file of a download list. more is the drawable id of the row's menu icon.
 */
public class VideoList {
    private Uri videoUri;
    private String videoName;
    private String videoSize;
    private String videoLength;
    private Bitmap videoImage;
    /**
     * Stays 0 until setMore is called, and 0 is not a valid Android resource id.
     */
    private int more;

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoImage(Bitmap videoImage) {
        this.videoImage = videoImage;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }
}
