/*
 * Decides between reusing a saved edition and downloading it, then hands the file to
 * PdfViewActivity. onCreate first derives the target path from the extras; if a file is already
 * there it opens it at once and returns before any view is bound or any download starts. Otherwise
 * it fills the header views and a banner, then enqueues one Fetch request. A listener filtered to
 * that request updates progress, ETA and speed, opens the PDF on completion, or shows the error
 * text. openPdf ends this screen, and onDestroy detaches the listener only when a download was set
 * up.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.io.File;

/**
 * Downloads one edition's PDF (the extras NewsListAdapter passes) with the default Fetch instance
 * into Contents.getSaveDir, showing its progress, then opens it in PdfViewActivity and closes. An
 * edition already saved opens at once, with no download.
 */
public class DownloadFileTest extends AppCompatActivity {
    TextView tvName, tvDate, tvSize, tvProgress, tvEta, tvSpeed, tvError;
    ImageView ivThumb;
    ProgressBar progressBar;
    FrameLayout admobAdview3;

    /**
     * Stays null when the file already existed, because onCreate returns before assigning it; the
     * null check in onDestroy depends on that.
     */
    Fetch fetch;
    FetchListener fetchListener;
    /**
     * fileName and filePath are set before the early return, so openPdf can use them on both the
     * reuse path and the download path.
     */
    String fileName;
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);

        Intent intent = getIntent();
        // created_date is whole seconds since the epoch, as a decimal string.
        long created = Long.parseLong(intent.getStringExtra("created_date"));
        String newsName = intent.getStringExtra("news_name");
        // The folder is made before the existence check and the enqueue, so Fetch has a directory
        // to write into.
        new File(Contents.getSaveDir(this)).mkdirs();
        // For news_name "Daily" this gives "Daily_" plus Contents.getDateCurrentTimeZone2(created)
        // plus ".pdf". The same paper and date always give the same name, which is what lets the
        // check below find an earlier download.
        fileName = newsName + "_" + Contents.getDateCurrentTimeZone2(created) + ".pdf";
        // A plain concatenation, so the save directory string must end with a separator for the
        // file to land inside that folder.
        filePath = Contents.getSaveDir(this) + fileName;
        // On this path the view fields below stay null; only openPdf runs.
        if (new File(filePath).exists()) {
            openPdf();
            return;
        }

        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvSize = findViewById(R.id.tvSize);
        tvProgress = findViewById(R.id.tvProgress);
        tvEta = findViewById(R.id.tvEta);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvError = findViewById(R.id.tvError);
        ivThumb = findViewById(R.id.ivThumb);
        progressBar = findViewById(R.id.progressBar);
        admobAdview3 = findViewById(R.id.admobAdview3);

        tvName.setText(newsName);
        tvDate.setText(Contents.getDateCurrentTimeZone1(created));
        tvSize.setText(intent.getStringExtra("pdf_size"));
        Glide.with(this).load(intent.getStringExtra("news_thumb")).placeholder(R.drawable.newspaper_thumnail_horizontal).into(ivThumb);
        new AdmobAdsModel(this).bannerAds(this, admobAdview3);

        // Declared final so the anonymous listener can compare every reported download's id
        // against this request's id.
        final Request request = new Request(intent.getStringExtra("pdf_link"), filePath);
        // The default instance reports every download to every listener, so events of other
        // downloads are skipped by id.
        fetchListener = new FetchListener() {
            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                if (download.getId() == request.getId()) {
                    progressBar.setProgress(download.getProgress());
                    tvProgress.setText(download.getProgress() + "%");
                    tvEta.setText(Contents.getETAString(DownloadFileTest.this, etaInMilliSeconds));
                    tvSpeed.setText(Contents.getDownloadSpeedString(DownloadFileTest.this, downloadedBytesPerSecond));
                }
            }

            @Override
            public void onCompleted(Download download) {
                if (download.getId() == request.getId()) {
                    openPdf();
                }
            }

            @Override
            public void onError(Download download, Throwable throwable) {
                if (download.getId() == request.getId()) {
                    // If the throwable has no message, the text reads "Download failed: null".
                    tvError.setText("Download failed: " + throwable.getMessage());
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        };
        fetch = Fetch.Impl.getDefaultInstance();
        // The listener is added before enqueue so no early report for this request is missed.
        fetch.addListener(fetchListener);
        fetch.enqueue(request);
    }

    /**
     * Passes the file name as the viewer's title and the full path under the extra keys
     * PdfViewActivity reads. finish() takes this screen off the back stack, so Back from the
     * viewer does not come back here.
     */
    void openPdf() {
        Intent intent = new Intent(this, PdfViewActivity.class);
        intent.putExtra("pdf_name", fileName);
        intent.putExtra("direcory_path", filePath);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download goes on if this screen closes first; only its reports stop.
        if (fetch != null) {
            fetch.removeListener(fetchListener);
        }
    }
}
