package aldalia.hindinewspaper.allindianewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import aldalia.hindinewspaper.allindianewspaper.fragments.NewsFeed;
import aldalia.hindinewspaper.allindianewspaper.fragments.NewsFeed1;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab1;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab2;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab3;
import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** MainActivity's bottom navigation, its tabs (settings, news feed) and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private MainActivity main;

    @Before
    public void server() {
        TestSupport.startServer();
    }

    private MainActivity start(String hideShow) {
        new Ads_Preference(RuntimeEnvironment.getApplication()).setHideShow(hideShow);
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private Fragment tap(int navId, Class<? extends Fragment> expected) {
        main.findViewById(navId).performClick();
        TestSupport.idleUntil(() -> shown().getClass() == expected);
        assertSame(expected, shown().getClass());
        return shown();
    }

    private Intent tapRow(View tab, int rowId) {
        tab.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void navTapsLoadTheirTabsSettingsRowsStartIntentsAndBackAsksToExit() {
        start("1");
        assertSame(Tab1.class, shown().getClass());
        assertEquals(View.GONE, main.findViewById(R.id.fakeHome).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.llMore, Tab2.class);
        tap(R.id.llNewsfeed, NewsFeed1.class);
        View tab = tap(R.id.llSetting, Tab3.class).getView();

        TextView share = tab.findViewById(R.id.tvShare);
        assertEquals(Contents.SETSHARE, share.getText().toString());
        assertEquals(Contents.SETRATEUS, ((TextView) tab.findViewById(R.id.tvRateUs)).getText().toString());
        assertEquals(Contents.SETPP, ((TextView) tab.findViewById(R.id.tvPrivacy)).getText().toString());
        String pkg = main.getPackageName();
        Intent chooser = tapRow(tab, R.id.tvShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, send.getStringExtra(Intent.EXTRA_TEXT));
        Intent store = tapRow(tab, R.id.tvRateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pkg, store.getDataString());
        assertEquals(PrivacyPolicy.class.getName(), tapRow(tab, R.id.tvPrivacy).getComponent().getClassName());

        tap(R.id.llHome, Tab1.class);
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleFor(1);
        assertEquals("market://details?id=" + pkg, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void hideShow2PutsTheFeedHomeAndACardOpensItsPost() {
        start("2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fakeHome).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llHome).getVisibility());
        assertSame(NewsFeed.class, shown().getClass());
        RecyclerView rv = shown().getView().findViewById(R.id.rvNewsFeed);
        TestSupport.idleUntil(() -> rv.getAdapter() != null);

        List<Map<String, String>> feed = TestSupport.rows("feed.tsv");
        assertEquals(feed.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < feed.size(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            Map<String, String> post = feed.get(i);
            assertEquals(post.get("headline"), ((TextView) h.itemView.findViewById(R.id.cardTitle)).getText().toString());
            h.itemView.findViewById(R.id.cardImage).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsFeedDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(post.get("headline"), detail.getStringExtra("cardTitle"));
            assertEquals(post.get("tag"), detail.getStringExtra("cardSubtitle"));
            assertEquals(post.get("descriptions"), detail.getStringExtra("cardDetail"));
            assertTrue(detail.getStringExtra("cardImg").endsWith("/" + post.get("media")));
        }
        tap(R.id.fakeHome, NewsFeed.class);
    }
}
