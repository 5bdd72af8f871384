/*
 * Robolectric tests of downloading, viewing and managing edition PDFs. tapEdition builds one
 * NewsList row the way Tab1 does, taps it and starts DownloadFileTest with the resulting intent.
 * DownloadFileTest saves the file under Contents.getSaveDir and opens PdfViewActivity, passing
 * "pdf_name" and "direcory_path". A second tap on an edition already saved opens it without
 * downloading. PdfViewActivity adds one view per page. Tab2 lists the files in the save folder
 * with their sizes; a tap opens a file, and its menu deletes it. A missing PDF shows the server's
 * status and leaves the folder empty.
 */
package aldalia.hindinewspaper.allindianewspaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import aldalia.hindinewspaper.allindianewspaper.adapter.NewsListAdapter;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab2;
import aldalia.hindinewspaper.allindianewspaper.model.NewsList;
import aldalia.hindinewspaper.allindianewspaper.model.VideoList;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    // Taps an edition row (built as Tab1 builds it from the server's answer) whose PDF is at pdfUrl,
    // and starts the screen that the tap opens.
    private DownloadFileTest tapEdition(Map<String, String> row, String pdfUrl) {
        // A bare host gives the adapter a context, and the tap's intent can be read back from its
        // shadow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsList news = new NewsList(false);
        news.setNewsApk("");
        news.setNewsName(row.get("news_name"));
        // The created date is in seconds since the epoch, now minus age_days whole days: an age of
        // 2 puts it 172800 s earlier.
        news.setCreatedDate(String.valueOf(System.currentTimeMillis() / 1000 - Long.parseLong(row.get("age_days")) * 86400));
        news.setNewsThumb("https://api.example/files/" + row.get("thumb"));
        news.setNewsPdf(pdfUrl);
        news.setPdfSize("1 MB");
        NewsListAdapter adapter = new NewsListAdapter(Collections.singletonList(news), host);
        // The holder is created with a throwaway FrameLayout as its parent and view type 0, then
        // bound to position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.llOpenPdf).performClick();
        Intent tap = shadowOf(host).getNextStartedActivity();
        // DownloadFileTest is started with the exact intent the tap produced.
        return Robolectric.buildActivity(DownloadFileTest.class, tap).setup().get();
    }

    @Test
    public void editionTapDownloadsPdfAndOpensIt() throws Exception {
        Map<String, String> row = TestSupport.rows("editions.tsv").get(0);
        DownloadFileTest screen = tapEdition(row, "https://api.example/files/" + row.get("pdf"));
        // The screen finishes once the download is saved and the viewer has been started.
        TestSupport.idleUntil(screen::isFinishing);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        File saved = new File(open.getStringExtra("direcory_path"));
        // The saved file lies in the save folder under the name given in the pdf_name extra.
        assertEquals(new File(Contents.getSaveDir(app), open.getStringExtra("pdf_name")), saved);
        // The saved bytes must equal the server's copy under stubs/server/data/files.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files", row.get("pdf"))), Files.readAllBytes(saved.toPath()));
        // Tapped again, the saved edition opens at once.
        DownloadFileTest again = tapEdition(row, "https://api.example/files/" + row.get("pdf"));
        // No idling is needed here: with the file already present, the screen finishes during
        // setup.
        assertTrue(again.isFinishing());
        assertEquals(saved.getPath(), shadowOf(again).getNextStartedActivity().getStringExtra("direcory_path"));
    }

    @Test
    public void pdfViewShowsOneImagePerPage() throws Exception {
        File pdf = new File(app.getCacheDir(), "two.pdf");
        // A document with two blank pages, saved and then closed by try-with-resources.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        Intent intent = new Intent(app, PdfViewActivity.class).putExtra("pdf_name", "two.pdf").putExtra("direcory_path", pdf.getPath());
        PdfViewActivity screen = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
        LinearLayout pages = screen.findViewById(R.id.llPages);
        // Pages are added asynchronously, so the test waits until both children exist.
        TestSupport.idleUntil(() -> pages.getChildCount() == 2);
        assertEquals(2, pages.getChildCount());
        assertTrue(pages.getChildAt(1) instanceof ImageView);
        assertEquals("two.pdf", ((TextView) screen.findViewById(R.id.tvPdfTitle)).getText().toString());
    }

    @Test
    public void downloadsTabListsOpensAndDeletes() throws Exception {
        // Storage permissions are granted so that Tab2 can list the folder.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        new File(Contents.getSaveDir(app)).mkdirs();
        File kept = new File(Contents.getSaveDir(app), "kept.pdf");
        File saved = new File(Contents.getSaveDir(app), "saved.pdf");
        Files.write(kept.toPath(), new byte[10]);
        // 3 * 1024 * 1024 / 2 = 1572864 bytes, which is 1572864 / 1048576 = 1.5, shown as "1.5MB".
        Files.write(saved.toPath(), new byte[3 * 1024 * 1024 / 2]);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab2()).commitNow();
        // Idling the main looper lets the grid lay out, so getChildAt finds rows.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = host.findViewById(R.id.video);
        assertEquals(2, grid.getAdapter().getCount());
        // The listing order is not fixed, so the row for saved.pdf is found by name.
        int position = ((VideoList) grid.getAdapter().getItem(0)).getVideoName().equals("saved.pdf") ? 0 : 1;
        View row = grid.getChildAt(position);
        assertEquals("1.5MB", ((TextView) row.findViewById(R.id.video_Size)).getText().toString());

        // A long press opens the row's menu and no file.
        long down = SystemClock.uptimeMillis();
        // A down event, a wait past the long-press timeout plus 100 ms, then an up event at the
        // same point, so the row sees a long click.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu() != null);
        // The long press opened a menu but started no screen.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getPath(), open.getStringExtra("direcory_path"));

        row.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the delete item, so no menu view has to be
        // drawn.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        assertFalse(saved.exists());
        // The count drops to 1, so the adapter was updated after the file was removed.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("kept.pdf", ((VideoList) grid.getAdapter().getItem(0)).getVideoName());
    }

    @Test
    public void missingPdfShowsTheError() {
        // Any row would do here, because the PDF URL is replaced with one the server lacks.
        Map<String, String> row = TestSupport.rows("editions.tsv").get(1);
        DownloadFileTest screen = tapEdition(row, "https://api.example/files/missing.pdf");
        TextView error = screen.findViewById(R.id.tvError);
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // The shown error carries the HTTP status 404.
        assertTrue(error.getText().toString().contains("404"));
        assertFalse(screen.isFinishing());
        // No partial file is left in the save folder after the failed download.
        assertEquals(0, new File(Contents.getSaveDir(app)).list().length);
    }
}
