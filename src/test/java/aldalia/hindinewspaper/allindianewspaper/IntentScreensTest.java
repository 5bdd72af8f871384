/*
 * Robolectric tests of screens reached only by intent and of two adapters used on their own. The
 * web screens are checked by the URL their WebView last loaded. The image screen is checked by
 * waiting for its drawable to change, and then its back button is tapped. DownloedList and
 * ViewPagerAdapter are checked against the files in the device Download folder. saveFile puts a
 * known file there, and the After method deletes it. CategoryListAdapter is laid out in a real
 * RecyclerView, so its rows' colours and its tap listener can be checked.
 */
package aldalia.hindinewspaper.allindianewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aldalia.hindinewspaper.allindianewspaper.adapter.CategoryListAdapter;
import aldalia.hindinewspaper.allindianewspaper.adapter.ViewPagerAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.LangaugeCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The screens that only open by intent, and the adapters that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class IntentScreensTest {

    // DownloedList and ViewPagerAdapter read the device's Download folder by its fixed path.
    private final File download = new File("/storage/emulated/0/Download");
    /**
     * Written by saveFile and deleted after each test.
     */
    private final File saved = new File(download, "standin_saved_edition.pdf");

    private void saveFile() throws Exception {
        // Passes if the folder already exists or mkdirs creates it.
        assertTrue(download.isDirectory() || download.mkdirs());
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // 2048 zero bytes; only the file's name is checked.
            out.write(new byte[2048]);
        }
    }

    @After
    public void removeFile() {
        // Runs after every test, including failed ones; delete simply returns false when the file
        // is absent.
        saved.delete();
    }

    @Test
    public void webPagesOpen() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView policyView = policy.findViewById(R.id.webView);
        assertEquals("http://newsapp.example/infiapp/infinews/delhi.html", shadowOf(policyView).getLastLoadedUrl());
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        assertEquals("", shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void imageViewShowsTheServersImage() {
        TestSupport.startServer();
        Intent intent = new Intent().putExtra("img_url", "https://api.example/files/" + TestSupport.rows("feed.tsv").get(0).get("media"));
        ImgViewActivity activity = Robolectric.buildActivity(ImgViewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_show_img);
        // Waits while the drawable is still a ColorDrawable, that is, until the server's image has
        // been set.
        TestSupport.idleUntil(() -> !(image.getDrawable() instanceof ColorDrawable));
        assertFalse(image.getDrawable() instanceof ColorDrawable);
        // The back control finishes the screen.
        activity.findViewById(R.id.llBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadListShowsItsFolder() throws Exception {
        saveFile();
        DownloedList activity = Robolectric.buildActivity(DownloedList.class).setup().get();
        GridView grid = activity.findViewById(R.id.video);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so every position can be read
            // without the grid being laid out.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.video_Name)).getText().toString());
        }
        assertTrue(names.contains(saved.getName()));
        // The grid lists every file in the folder, so any other files there count too.
        assertEquals(download.listFiles().length, names.size());
    }

    @Test
    public void categoryRowsTakeTheirLanguagesColourAndReportTaps() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<LangaugeCategory> languages = new ArrayList<>();
        // With these three names, rows 0 and 1 take colours a1 and a3, and row 2 has no
        // background.
        for (String name : new String[]{"English", "हिन्दी", "Other"}) {
            LangaugeCategory category = new LangaugeCategory(false);
            category.setCategoryName(name);
            languages.add(category);
        }
        CategoryListAdapter adapter = new CategoryListAdapter(languages);
        List<Integer> tapped = new ArrayList<>();
        // The listener receives the tapped row's position.
        adapter.setEventListener(tapped::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out creates the holders that findViewHolderForAdapterPosition
        // returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        int[] colours = {ContextCompat.getColor(activity, R.color.a1), ContextCompat.getColor(activity, R.color.a3)};
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(languages.get(i).getCategoryName(), ((TextView) row.itemView.findViewById(R.id.tvItemName)).getText().toString());
            assertEquals(colours[i], ((ColorDrawable) row.itemView.findViewById(R.id.categoryClick).getBackground()).getColor());
        }
        // The third row's item view has no background at all.
        assertEquals(null, list.findViewHolderForAdapterPosition(2).itemView.getBackground());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.categoryClick).performClick();
        // A tap on row 1 reports exactly one position, 1.
        assertEquals(List.of(1), tapped);
    }

    @Test
    public void viewPagerPagesShowTheFolderAndTheGrid() throws Exception {
        saveFile();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPagerAdapter pager = new ViewPagerAdapter(activity.getSupportFragmentManager(), activity);
        // Exactly two pages: a file list and a grid.
        assertEquals(2, pager.getCount());
        Fragment list = pager.getItem(0);
        // The page must be attached before its view exists; its ListView has one entry per file in
        // the folder.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView files = list.getView().findViewById(R.id.video);
        assertEquals(download.listFiles().length, files.getAdapter().getCount());
        Fragment grid = pager.getItem(1);
        // Replacing page 0 with page 1 attaches it; the first child of its root view must be a
        // GridView.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, grid).commitNow();
        assertTrue(((android.view.ViewGroup) grid.getView()).getChildAt(0) instanceof GridView);
    }
}
