/*
 * Robolectric tests of choosing a state and a channel and of listing the channel's editions,
 * checked against rows read with TestSupport.rows. Each test starts the server first. The chosen
 * state id lives in "epistech" under "id1", and the chosen channel lives in "city" under "name"
 * and "id". SelectChannelActivity lists states in a strip and channels in a fragment, while
 * MainActivity shows Tab1 with the editions for a date. Helpers wait for fragments and adapters to
 * appear, then build rows by hand so that each position can be checked. The last test turns
 * responses into an error page or takes away the editions file and expects no-data views
 * throughout.
 */
package aldalia.hindinewspaper.allindianewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import aldalia.hindinewspaper.allindianewspaper.adapter.ChannelListAdapter;
import aldalia.hindinewspaper.allindianewspaper.fragments.Tab1;
import aldalia.hindinewspaper.allindianewspaper.model.ChannelList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.Ads_Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** States, channels and the chosen channel's editions (Tab1), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * These are the expected rows; lists on screen are compared with them position by position, in
     * file order.
     */
    private final List<Map<String, String>> states = TestSupport.rows("states.tsv");
    private final List<Map<String, String>> channels = TestSupport.rows("channels.tsv");
    private final List<Map<String, String>> editions = TestSupport.rows("editions.tsv");

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /** A row of the list as the adapter creates and binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(RecyclerView rv, int i) {
        // Raw types are used because the holder type is not known here. The holder is built and
        // bound by hand, so any position can be checked whether or not it is laid out on screen.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static RecyclerView list(AppCompatActivity a, int container, int id) {
        // Waits until the fragment is attached, its view exists and its list has an adapter, which
        // happens only after the load finishes.
        TestSupport.idleUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(container);
            return f != null && f.getView() != null && ((RecyclerView) f.getView().findViewById(id)).getAdapter() != null;
        });
        return a.getSupportFragmentManager().findFragmentById(container).getView().findViewById(id);
    }

    /**
     * Counts the edition rows for this channel at exactly this age in days; an age of 0 means
     * today.
     */
    private long count(String channelId, long age) {
        return editions.stream().filter(e -> e.get("channel_id").equals(channelId)
                && Long.parseLong(e.get("age_days")) == age).count();
    }

    /**
     * Names follow file order, which the tests take to be the adapter's order.
     */
    private List<String> channelNames(String stateId) {
        return channels.stream().filter(c -> c.get("state_id").equals(stateId))
                .map(c -> c.get("channel_name")).collect(Collectors.toList());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private SelectChannelActivity open(String stateId) {
        // Stored before the screen is built, because the screen reads it on start.
        prefs("epistech").edit().putString("id1", stateId).commit();
        return Robolectric.buildActivity(SelectChannelActivity.class).setup().get();
    }

    @Test
    public void statesListedStoredOneHighlightedAndTapListsItsChannels() {
        // Choosing the last state means a tap on row 0 picks a different state whenever there are
        // two or more.
        String stored = states.get(states.size() - 1).get("id");
        SelectChannelActivity a = open(stored);
        RecyclerView strip = a.findViewById(R.id.rv_channel_list1);
        TestSupport.idleUntil(() -> strip.getAdapter() != null);
        assertEquals(states.size(), strip.getAdapter().getItemCount());
        View tapped = null;
        for (int i = 0; i < states.size(); i++) {
            View r = row(strip, i);
            assertEquals(states.get(i).get("state_name"), text(r, R.id.tvCategory1));
            boolean selected = states.get(i).get("id").equals(stored);
            // Only the stored state's label is opaque white (ARGB 0xffffffff); every other row has
            // some other colour.
            assertEquals(selected, ((TextView) r.findViewById(R.id.tvCategory1)).getCurrentTextColor() == 0xffffffff);
            if (i == 0) tapped = r;
        }
        RecyclerView first = list(a, R.id.frame_container1, R.id.rvChannelList);
        assertEquals(channelNames(stored).size(), first.getAdapter().getItemCount());

        String other = states.get(0).get("id");
        // The new state id is stored by the tap itself, before the channel list reloads.
        tapped.findViewById(R.id.llCategory11).performClick();
        assertEquals(other, prefs("epistech").getString("id1", ""));
        // Waits for a different RecyclerView object, which shows the fragment was replaced rather
        // than the old list refilled.
        TestSupport.idleUntil(() -> list(a, R.id.frame_container1, R.id.rvChannelList) != first);
        RecyclerView rv = list(a, R.id.frame_container1, R.id.rvChannelList);
        List<String> expected = channelNames(other);
        assertEquals(expected.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), text(row(rv, i), R.id.tv_category));
        }
    }

    @Test
    public void channelTapStoresCityAndMainListsTodaysEditions() {
        // The first channel with at least one edition dated today, so the wait for a non-empty
        // grid can end.
        Map<String, String> channel = channels.stream().filter(c -> count(c.get("channel_id"), 0) > 0).findFirst().get();
        SelectChannelActivity a = open(channel.get("state_id"));
        RecyclerView rv = list(a, R.id.frame_container1, R.id.rvChannelList);
        // The channel's index among its state's names is taken as its adapter position.
        int pos = channelNames(channel.get("state_id")).indexOf(channel.get("channel_name"));
        row(rv, pos).findViewById(R.id.ll_category).performClick();

        SharedPreferences city = prefs("city");
        assertEquals(channel.get("channel_name"), city.getString("name", ""));
        // The id is stored as an int parsed from the channel_id text.
        assertEquals(Integer.parseInt(channel.get("channel_id")), city.getInt("id", 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is started with the exact intent from the tap, so any extras it carries are
        // kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Tab1);
        RecyclerView grid = list(main, R.id.framelayout, R.id.rv_channel_list);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        assertEquals(channel.get("channel_name"), text(tab, R.id.tvCityName));
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(count(channel.get("channel_id"), 0), grid.getAdapter().getItemCount());
    }

    @Test
    public void tab1ForADateWithoutEditionsShowsNoData() {
        Map<String, String> channel = channels.get(0);
        String id = channel.get("channel_id");
        // Counts up from 1 to the first age with no editions: with editions at ages 1 and 2 but
        // not 3, age ends at 3.
        long age = 1;
        while (count(id, age) > 0) age++;
        // The city is stored directly, so MainActivity opens on this channel without going through
        // the channel screen.
        prefs("city").edit().putString("name", channel.get("channel_name"))
                .putInt("id", Integer.parseInt(id)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = list(main, R.id.framelayout, R.id.rv_channel_list);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        View noData = tab.findViewById(R.id.noData);
        // Today's list is shown first, so noData is hidden before any date is picked.
        assertNotEquals(View.VISIBLE, noData.getVisibility());

        tab.findViewById(R.id.tvDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(age);
        // DatePickerDialog months are zero-based, hence the minus 1.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
        // The date label joins day, month and year with hyphens, unpadded, with the month
        // one-based again.
        assertEquals(day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear(), text(tab, R.id.tvDate));
    }

    /** The no-data view of the fragment shown in a main screen started by intent. */
    private static View mainNoData(Intent intent) {
        // A null intent starts MainActivity with a default intent, as on a normal launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        View noData = tab.findViewById(R.id.noData);
        TestSupport.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        View loading = tab.findViewById(R.id.llLoading);
        // Not every layout has a loading view; where one exists, it must be gone once no-data
        // shows.
        if (loading != null) assertEquals(View.GONE, loading.getVisibility());
        return noData;
    }

    @Test
    public void errorPageOrFailedRequestEndsInNoDataViews() throws Exception {
        // The path is relative to the test's working directory; the page is deleted in finally, so
        // the second half of the test runs without it.
        Path page = Paths.get("stubs/server/data/error_page.html");
        Files.write(page, "<html><body>Service unavailable</body></html>".getBytes());
        try {
            SelectChannelActivity a = open(states.get(0).get("id"));
            RecyclerView rv = list(a, R.id.frame_container1, R.id.rvChannelList);
            // The progress dialog is closed even when the request ends in the error page.
            assertFalse(a.mProgressDialog.isShowing());
            View fragment = a.getSupportFragmentManager().findFragmentById(R.id.frame_container1).getView();
            assertEquals(View.VISIBLE, fragment.findViewById(R.id.noData).getVisibility());

            // A one-row adapter is set by hand, so there is a channel to tap whatever the failed
            // load left in the list.
            ChannelList channel = new ChannelList(false);
            channel.setChannelId(channels.get(0).get("channel_id"));
            channel.setChannelName(channels.get(0).get("channel_name"));
            channel.setIsSubscribe("0");
            rv.setAdapter(new ChannelListAdapter(Collections.singletonList(channel), a));
            row(rv, 0).findViewById(R.id.ll_category).performClick();
            assertEquals(View.VISIBLE, mainNoData(shadowOf(a).getNextStartedActivity()).getVisibility());
            // hide_show "2" is set before MainActivity starts with a null intent, and no-data must
            // show in this case too.
            new Ads_Preference(RuntimeEnvironment.getApplication()).setHideShow("2");
            assertEquals(View.VISIBLE, mainNoData(null).getVisibility());
        } finally {
            Files.delete(page);
        }
        // hide_show "1" is set for the case where the editions data is moved away.
        new Ads_Preference(RuntimeEnvironment.getApplication()).setHideShow("1");
        Path editionsFile = Paths.get("stubs/server/data/editions.tsv"), aside = Paths.get("stubs/server/data/editions.off");
        // Moved aside and moved back in finally, so the data folder is left as found even if the
        // assertion fails.
        Files.move(editionsFile, aside);
        try {
            assertEquals(View.VISIBLE, mainNoData(null).getVisibility());
        } finally {
            Files.move(aside, editionsFile);
        }
    }
}
