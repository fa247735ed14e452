package com.nordano.ired;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.search.SearchOutletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The outlet download for the offline search, and the search. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so every outlet a search lists is laid out and can be read.
@Config(qualifiers = "h3000dp")
public class SearchTest {
    /** The stand-in server's seed has 30 outlets. */
    private static final int SEED_OUTLETS = 30;
    /**
     * A user of this class's own: the server lives as long as the JVM, and AuthTest resets the
     * seed user's password on it.
     */
    private static final String USER = "search@example.com";
    private static final String PASSWORD = "search1";

    private int mDownloadRequests;
    private int mDownloadsDone;
    private final BroadcastReceiver mDownloads = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download_outlets")) {
                mDownloadRequests++;
            } else {
                mDownloadsDone++;
            }
        }
    };

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.device();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(mDownloads, filter("download_outlets", "download_outlets_done"));
    }

    /**
     * LocalBroadcastManager is one per process and outlives the test's application, so the
     * receivers of this test are taken off it: the service's would start downloads in the next.
     */
    @After
    public void tearDown() {
        AppRun.endServices();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(mDownloads);
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    /** Runs the service start that the screen asked for, as the system would, and returns its intent. */
    private static Intent followService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        AppRun.services();
        return intent;
    }

    /** Signs in as this class's own user. */
    private static Activity signIn() {
        AppRun.register(USER, PASSWORD);
        return AppRun.signIn(USER, PASSWORD);
    }

    /** Lets Home's 2 s delay pass and waits for the download it asks for to end. */
    private void awaitDownload() {
        int done = mDownloadsDone;
        AppRun.advance(2000);
        AppRun.waitFor(() -> mDownloadsDone > done);
    }

    private static int stored() {
        return AppRun.rows(LocationModel2.class).size();
    }

    /** Signs in and opens the search from Home's menu. */
    private Activity openSearch() {
        Activity home = signIn();
        followService();
        shadowOf(home).clickMenuItem(R.id.action_search);
        Activity search = AppRun.next(home);
        assertEquals(SearchOutletActivity.class, search.getClass());
        return search;
    }

    /** Chooses the field, types the query, taps Search and returns the names listed. */
    private static List<String> search(Activity search, int field, String query) {
        AppRun.click(search, field);
        ((SearchView) search.findViewById(R.id.outlet_search_edittext)).setQuery(query, false);
        View busy = search.findViewById(R.id.fragment_container).findViewById(R.id.progress_bar);
        AppRun.click(search, R.id.search_button);
        AppRun.waitFor(() -> !busy.isShown());
        RecyclerView list = search.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.outlet_name_textview)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeDownloadsEveryOutletWhenNoneIsStoredAndAgainAfterTheNextSignIn() {
        signIn();
        assertTrue(followService().hasExtra("download_outlets"));
        awaitDownload();
        assertEquals(SEED_OUTLETS, stored());
        assertTrue(AppRun.prefs().isOutletsDownloaded());

        Activity home = AppRun.launchPastSplash();
        assertEquals(HomeActivity.class, home.getClass());
        assertFalse("outlets are stored", followService().hasExtra("download_outlets"));
        AppRun.advance(2000);
        assertEquals(1, mDownloadRequests);

        shadowOf(home).clickMenuItem(R.id.action_logout);
        AppRun.confirm();
        AppRun.waitFor(home::isFinishing);
        assertEquals(LoginActivity.class, AppRun.next(home).getClass());
        assertEquals(0, stored());
        assertFalse(AppRun.prefs().isOutletsDownloaded());
        signIn();
        assertTrue(followService().hasExtra("download_outlets"));
        awaitDownload();
        assertEquals(SEED_OUTLETS, stored());
        assertEquals(2, mDownloadRequests);
    }

    @Test
    public void searchShowsTheDownloadThenFindsOutletsAndOpensThem() {
        Activity search = openSearch();
        // The screen's own bar, above the fragment (whose bar shows while a query runs).
        View downloading = search.findViewById(R.id.progress_bar);
        assertTrue(downloading.isShown());
        awaitDownload();
        assertFalse(downloading.isShown());

        assertEquals(List.of("Harbour Mini Market", "Harbour View Cafe"),
                search(search, R.id.outlet_name_radiobutton, "harbour"));
        RecyclerView list = search.findViewById(R.id.recyclerview);
        list.getChildAt(1).findViewById(R.id.outlet_details_layout).performClick();
        Activity feedback = AppRun.next(search);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        assertTrue(AppRun.texts(feedback).contains("Harbour View Cafe"));

        // The list takes one tap per 700 ms.
        AppRun.advance(700);
        list.getChildAt(0).findViewById(R.id.arrow_imageview).performClick();
        // The server's answer: no session has been uploaded for this outlet.
        AppRun.waitFor(() -> "No result found".equals(AppRun.toast()));
    }

    @Test
    public void searchMatchesOnlyTheChosenFieldIgnoringCase() {
        Activity search = openSearch();
        awaitDownload();
        assertEquals(List.of("Harbour Mini Market", "Harbour View Cafe"),
                search(search, R.id.outlet_name_radiobutton, "HARBOUR"));
        assertEquals(List.of(), search(search, R.id.outlet_code_radiobutton, "harbour"));
        assertEquals(List.of("Airport Road Shop"), search(search, R.id.outlet_code_radiobutton, "sl-003"));
        assertEquals(List.of(), search(search, R.id.outlet_name_radiobutton, "sl-003"));
        // The address is the street, city, state or country.
        assertEquals(List.of("Hilltop Convenience", "Station Express"),
                search(search, R.id.outlet_address_radiobutton, "kirkeveien 7"));
        search(search, R.id.outlet_address_radiobutton, "NORWAY");
        assertEquals(SEED_OUTLETS, ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryAsksForTextAndAnUnmatchedOneListsNothing() {
        Activity search = openSearch();
        awaitDownload();
        assertEquals(2, search(search, R.id.outlet_name_radiobutton, "harbour").size());
        assertEquals(List.of(), search(search, R.id.outlet_name_radiobutton, "zzz"));
        assertTrue(AppRun.texts(search).contains("No outlet found"));
        search(search, R.id.outlet_name_radiobutton, "  ");
        assertEquals("Please Enter Search Text", AppRun.toast());
    }

    @Test
    public void refusedDownloadStillEndsAndHidesTheProgress() {
        Activity search = openSearch();
        // The session expires before the download starts.
        AppRun.prefs().setAuthtoken("expired");
        awaitDownload();
        assertFalse(search.findViewById(R.id.progress_bar).isShown());
        assertEquals(0, stored());
    }
}
