/*
 * Tests Home after sign-in under Robolectric: the outlet list with paging and pull to refresh, the
 * map markers and info window, and the check-in tab with its refresh item. It also covers the
 * online switch, the upload card, search, sign out and an expired token. The server counts
 * requests per path, so tests check how many list, result or logout calls were sent. storeScene,
 * setSceneStatus and markImagesUploaded write scenes straight into Realm in place of the capture
 * and upload flows. An ActivityController then replays the lifecycle so Home reloads them.
 */
package com.nordano.ired;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.feedback.FeedbackRepository;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.model.CameraResponse;
import com.nordano.ired.feedback.model.SceneType;
import com.nordano.ired.home.CheckInFragment;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.home.MapFragment;
import com.nordano.ired.home.OutletListingFragment;
import com.nordano.ired.search.SearchOutletActivity;
import com.nordano.ired.uploadManager.UploadAssetsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the outlet list and its paging, the map tab, the check-in tab, the online/offline
 * switch and upload card, sign out and search; then the rules the list's paging stops on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Request paths counted on the server: the outlet list pages, and the per-scene result
     * requests made by the check-in refresh.
     */
    private static final String LOCATION_LIST = "/IrHandler/locationList";
    private static final String SCENE_RESULT = "/controllers/consumer/sessionirsurvey/sceneResultCategory";

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.device();
    }

    @Test
    public void listShowsNearbyOutletsPagesOnScrollRefreshesAndOpensThem() {
        // signIn ends on Home. The first page holds 10 rows, and row 0 must be the nearest outlet.
        Activity home = AppRun.signIn();
        RecyclerView list = list(home, OutletListingFragment.class);
        AppRun.waitFor(() -> count(list) == 10);
        // Nearest first, with the distance from the device's position.
        assertEquals("Lakeside Shop", text(list, 0, R.id.outlet_name_textview));
        assertEquals("1.4 km", text(list, 0, R.id.outlet_distance_textview));

        // Scrolling far past the end asks for the next page, and the count reaches 20 once it is
        // appended.
        list.scrollBy(0, 100000);
        AppRun.idle();
        AppRun.waitFor(() -> count(list) == 20);

        // The request count is taken before the pull. The pull must send exactly one more list
        // request and start again at page 1, so the count falls from 20 back to 10.
        int requests = AppRun.server().requests(LOCATION_LIST);
        pullToRefresh(home);
        AppRun.waitFor(() -> count(list) == 10);
        assertEquals(requests + 1, AppRun.server().requests(LOCATION_LIST));

        // Tapping a row's details area opens FeedbackActivity for that outlet.
        list.getChildAt(0).findViewById(R.id.outlet_details_layout).performClick();
        Activity outlet = AppRun.next(home);
        assertEquals(FeedbackActivity.class, outlet.getClass());
        assertTrue(AppRun.texts(outlet).contains("Lakeside Shop"));

        // The rows drop a tap that comes within 700 ms of the one before.
        AppRun.advance(700);
        // The result requests are counted before the arrow tap, to prove that the tap sends
        // exactly one.
        int purity = AppRun.server().requests("/IrHandler/sessionKBIResult");
        list.getChildAt(0).findViewById(R.id.arrow_imageview).performClick();
        // Nothing has been uploaded for this outlet, so the server has no purity result for it.
        AppRun.waitFor(() -> "No result found".equals(AppRun.toast()));
        assertEquals(purity + 1, AppRun.server().requests("/IrHandler/sessionKBIResult"));
    }

    @Test
    public void mapShowsAMarkerPerOutletWhoseInfoWindowOpensTheOutlet() {
        Activity home = AppRun.signIn();
        SupportMapFragment mapFragment = mapTab(home);
        GoogleMap map = map(mapFragment);
        // One marker for each outlet of the first page, 10 in all.
        assertEquals(10, map.getMarkers().size());

        Marker marker = map.getMarkers().get(0);
        map.clickMarker(marker);
        // Once a marker is clicked, the info window is read as the first child of the map
        // fragment's view.
        View window = ((ViewGroup) mapFragment.getView()).getChildAt(0);
        assertEquals("Lakeside Shop", ((TextView) window.findViewById(R.id.txt_locationName)).getText());
        assertEquals("1.4 km", ((TextView) window.findViewById(R.id.txt_distance)).getText());
        // Clicking the window opens the outlet's feedback screen, as a row tap does.
        window.performClick();
        Activity outlet = AppRun.next(home);
        assertEquals(FeedbackActivity.class, outlet.getClass());
        assertTrue(AppRun.texts(outlet).contains("Lakeside Shop"));

        // From the map tab, the first Back returns to tab 0 and keeps Home open. Only a second
        // Back finishes it.
        home.onBackPressed();
        assertEquals(0, ((TabLayout) home.findViewById(R.id.sliding_tabs)).getSelectedTabPosition());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void checkInTabListsOutletsWithScenesAndOffersRefreshForScenesWithoutResult() {
        // A controller is used instead of signIn so the test can replay pause, stop, restart and
        // resume. That makes Home reread the scenes stored in Realm.
        ActivityController<HomeActivity> controller = AppRun.homeController();
        HomeActivity home = controller.get();
        AppRun.waitFor(() -> count(list(home, OutletListingFragment.class)) == 10);
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        RecyclerView checkIns = list(home, CheckInFragment.class);
        // Tab index 2 is the check-in tab, and it is empty while no scene is stored.
        assertEquals(0, count(checkIns));

        // The user opens the outlet and captures a scene; SessionTest covers capturing, so
        // the scene is stored here the way the session screen stores it. Then back to Home.
        String sceneUid = storeScene("OSL-0010", 2);
        // The full stop and restart cycle makes the tab read the new scene, so one row for
        // OSL-0010 appears.
        controller.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> checkIns.getChildCount() == 1);
        assertEquals("Lakeside Shop", text(checkIns, 0, R.id.outlet_name_textview));
        // A scene that only awaits its upload must not show the refresh item, so refreshItem
        // returns null.
        assertNull("a stored scene awaits its upload, not a refresh", refreshItem(home));

        // The session screen gives up polling and marks the scene "No Result".
        setSceneStatus(sceneUid, "No Result");
        // After the status change, a pause and resume is enough for the refresh item to appear.
        controller.pause().resume();
        AppRun.idle();
        assertNotNull(refreshItem(home));
        // The refresh must send one result request for the single scene. The server has no result
        // for it, so the item stays.
        int results = AppRun.server().requests("/controllers/consumer/sessionirsurvey/sceneResultCategory");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        AppRun.waitFor(() -> AppRun.server().requests("/controllers/consumer/sessionirsurvey/sceneResultCategory") == results + 1);
        AppRun.idle();
        // The server has no result for a scene it never received, so the refresh stays.
        assertNotNull(refreshItem(home));

        // The row's start intent is read from the shadow before it is launched. It must target
        // FeedbackActivity with is_it_from_checkin true, and AppRun.start then shows that outlet.
        checkIns.getChildAt(0).findViewById(R.id.outlet_details_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_it_from_checkin", false));
        assertTrue(AppRun.texts(AppRun.start(started)).contains("Lakeside Shop"));
    }

    @Test
    public void onlineSwitchIsKeptAcrossStartsAndUploadCardCountsTheImages() {
        Activity home = AppRun.signIn();
        // signIn must have started UploadAssetsService. This reads the first service start the
        // application recorded.
        assertEquals(UploadAssetsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // A one-element array lets the anonymous receiver change the counter. It counts local
        // broadcasts with the action restart.
        int[] restarts = new int[1];
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restarts[0]++;
            }
        }, new IntentFilter("restart"));
        SwitchCompat online = home.findViewById(R.id.online_offline_toggle_button);
        assertTrue(online.isChecked());
        assertEquals("Online", ((TextView) home.findViewById(R.id.status_textview)).getText());
        // Turning the switch off shows Offline.
        online.performClick();
        AppRun.idle();
        assertEquals("Offline", ((TextView) home.findViewById(R.id.status_textview)).getText());

        // A relaunch keeps the switch off, so the state is stored, not held by the screen.
        Activity again = AppRun.launchPastSplash();
        SwitchCompat switchAgain = again.findViewById(R.id.online_offline_toggle_button);
        assertFalse(switchAgain.isChecked());
        assertEquals("Offline", ((TextView) again.findViewById(R.id.status_textview)).getText());
        // Neither turning offline nor relaunching sent a restart broadcast. Turning back online
        // sends exactly one.
        assertEquals(0, restarts[0]);
        switchAgain.performClick();
        AppRun.idle();
        assertEquals("Online", ((TextView) again.findViewById(R.id.status_textview)).getText());
        assertEquals(1, restarts[0]);

        // The upload card is hidden with no stored scene. It shows 0 of 2 after a two-image scene
        // is stored, then 1 of 2 and 50% with one image uploaded. It is hidden again once both are
        // uploaded.
        View card = again.findViewById(R.id.scene_progress_cardview);
        assertEquals(View.GONE, card.getVisibility());
        storeScene("OSL-0010", 2);
        AppRun.idle();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(AppRun.texts(again).contains("0 of 2 uploaded"));
        markImagesUploaded(1);
        AppRun.idle();
        assertTrue(AppRun.texts(again).contains("1 of 2 uploaded"));
        assertTrue(AppRun.texts(again).contains("50%"));
        markImagesUploaded(2);
        AppRun.idle();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void searchOpensAndSignOutAsksThenLogsOutToLogin() {
        Activity home = AppRun.signIn();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The search action must open SearchOutletActivity directly.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchOutletActivity.class, AppRun.next(home).getClass());

        // The menu drops a tap that comes within 700 ms of the one before.
        AppRun.advance(700);
        // Logout requests are counted first. Confirming the dialog must send exactly one, finish
        // Home, open Login and clear isLoggedIn.
        int logouts = AppRun.server().requests("/IrHandler/logout");
        toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        assertEquals("Are you sure you want to log out?", ((TextView) AppRun.dialog().findViewById(android.R.id.message)).getText());
        AppRun.confirm();
        AppRun.waitFor(home::isFinishing);
        assertEquals(LoginActivity.class, AppRun.next(home).getClass());
        assertFalse(AppRun.prefs().isLoggedIn());
        assertEquals(logouts + 1, AppRun.server().requests("/IrHandler/logout"));
    }

    @Test
    public void pagingStopsAtTheFirstEmptyPage() {
        Activity home = AppRun.signIn();
        RecyclerView list = list(home, OutletListingFragment.class);
        AppRun.waitFor(() -> count(list) == 10);
        int requests = AppRun.server().requests(LOCATION_LIST);
        // The seed has 30 outlets: pages 2 and 3 are full, page 4 is empty.
        for (int page = 2; page <= 4; page++) {
            // Trace of the loop: page 2 expects requests + 1 sent and 20 rows, and page 3 expects
            // requests + 2 and 30 rows. Page 4 expects requests + 3 and still 30 rows, since
            // min(4, 3) * 10 is 30.
            int sent = requests + page - 1;
            int rows = Math.min(page, 3) * 10;
            list.scrollBy(0, 100000);
            AppRun.idle();
            AppRun.waitFor(() -> AppRun.server().requests(LOCATION_LIST) == sent && count(list) == rows);
        }
        // Scrolling back up and down again must not ask for a fifth page. After a 300 ms wait the
        // total must still be three requests beyond the first page.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        AppRun.idle();
        AppRun.sleep(300);
        assertEquals(requests + 3, AppRun.server().requests(LOCATION_LIST));
    }

    @Test
    public void offlineTheListShowsTheStoredFirstPageAndAsksForNoMore() {
        RecyclerView online = list(AppRun.signIn(), OutletListingFragment.class);
        AppRun.waitFor(() -> count(online) == 10);
        // A null active network makes the app see no connection for the relaunch that follows.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int requests = AppRun.server().requests(LOCATION_LIST);

        // With no network the list comes from the outlets stored by the last load (the stored
        // position is known), and only that first page.
        Activity home = AppRun.launchPastSplash();
        RecyclerView list = list(home, OutletListingFragment.class);
        assertEquals(10, count(list));
        assertEquals("Lakeside Shop", text(list, 0, R.id.outlet_name_textview));
        // Scrolling to the end offline must send no list request, so the count taken before the
        // relaunch is unchanged.
        list.scrollBy(0, 100000);
        AppRun.idle();
        AppRun.sleep(300);
        assertEquals(requests, AppRun.server().requests(LOCATION_LIST));
    }

    @Test
    public void aFailedLoadStopsPagingUntilPullToRefresh() throws IOException {
        AppRun.signIn();
        // With the server unreachable, the relaunched Home shows the connection-error toast and an
        // empty list.
        AppRun.serverUnreachable();
        Activity home = AppRun.launchPastSplash();
        AppRun.waitFor(() -> "Server connection error, Please try later".equals(AppRun.toast()));
        RecyclerView list = list(home, OutletListingFragment.class);
        assertEquals(0, count(list));

        // The server is reachable again; the pull starts over from page 1.
        AppRun.server();
        // The pull resets paging after the failure, so page 1 arrives and the list fills to 10
        // rows.
        pullToRefresh(home);
        AppRun.waitFor(() -> count(list) == 10);
    }

    @Test
    public void anEndedTokenSendsTheUserBackToLogin() {
        Activity home = AppRun.signIn();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        AppRun.confirm();
        AppRun.waitFor(home::isFinishing);

        // Logout keeps the stored token; a phone still marked signed in opens Home with it.
        AppRun.prefs().setIsLoggedIn(true);
        // The token left by logout is no longer accepted by the server. Home must finish itself
        // with the session_timeout toast and open Login.
        Activity again = AppRun.launchPastSplash();
        assertEquals(HomeActivity.class, again.getClass());
        AppRun.waitFor(again::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_timeout), AppRun.toast());
        assertEquals(LoginActivity.class, AppRun.next(again).getClass());
    }

    @Test
    public void signOutRefusedByTheServerKeepsTheUserSignedIn() {
        Activity home = AppRun.signIn();
        // A token the server does not know, as when it has expired on the server.
        AppRun.prefs().setAuthtoken("expired-token");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        // The server refuses the logout for the unknown token. The app must show
        // something_went_wrong and keep Home open with the signed-in flag still set.
        AppRun.confirm();
        AppRun.waitFor(() -> AppRun.toast() != null);
        assertEquals(home.getString(R.string.something_went_wrong), AppRun.toast());
        assertFalse(home.isFinishing());
        assertTrue(AppRun.prefs().isLoggedIn());
    }

    @Test
    public void checkInTabResumedTwiceQuicklyShowsEachOutletOnce() {
        ActivityController<HomeActivity> controller = AppRun.homeController();
        HomeActivity home = controller.get();
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        storeScene("OSL-0010", 2);
        // A first resume loads the stored scene, so the tab shows one row before the reloads are
        // held.
        controller.pause().resume();
        RecyclerView checkIns = AppRun.outletList(home, CheckInFragment.class);

        // Each resume reloads the list in the background; both reloads are held until the user
        // has come back twice.
        List<Runnable> reloads = new ArrayList<>();
        // overrideExecutor adds each background task to the list instead of running it, so both
        // reloads are queued before either runs.
        ShadowPausedAsyncTask.overrideExecutor(reloads::add);
        controller.pause().resume().pause().resume();
        assertEquals("the row shown stays while the reload runs", 1, count(checkIns));
        // Running both queued reloads and draining the looper must still leave one row, with no
        // duplicate for the same outlet.
        reloads.forEach(Runnable::run);
        AppRun.idle();
        assertEquals(1, count(checkIns));
    }

    @Test
    public void aRefreshWhoseNetworkGoesEndsItsProgressAndCanBeTappedAgain() {
        ActivityController<HomeActivity> controller = AppRun.homeController();
        HomeActivity home = controller.get();
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        // Two scenes, each with one image and each marked No Result, so a full refresh would ask
        // the server twice.
        setSceneStatus(storeScene("OSL-0010", 1), "No Result");
        setSceneStatus(storeScene("OSL-0020", 1), "No Result");
        controller.pause().resume();
        AppRun.idle();
        assertNotNull(refreshItem(home));
        int results = AppRun.server().requests(SCENE_RESULT);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_refresh, 0);
        // The first result request is counted while the main looper is held, so its answer is not
        // yet handled when the network goes.
        AppRun.waitForHoldingLooper(() -> AppRun.server().requests(SCENE_RESULT) == results + 1);
        // The network goes before the first answer is handled, so the second scene is not asked.
        AppRun.network(false);
        // The progress must end with only that one request sent, so the second scene is not asked.
        AppRun.waitFor(() -> !home.isProgessShown());
        assertEquals(results + 1, AppRun.server().requests(SCENE_RESULT));

        // Once back online and past the 700 ms tap guard, a second tap on the refresh item must
        // send another request.
        AppRun.network(true);
        AppRun.advance(700);
        menu.performIdentifierAction(R.id.action_refresh, 0);
        AppRun.waitForHoldingLooper(() -> AppRun.server().requests(SCENE_RESULT) == results + 2);
    }

    @Test
    public void withoutLocationPermissionTheMapsInfoWindowStillOpensTheOutlet() {
        // With both location permissions denied, the map must still show 10 markers, and clicking
        // the info window must still start FeedbackActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = AppRun.signIn();
        SupportMapFragment mapFragment = mapTab(home);
        GoogleMap map = map(mapFragment);
        assertEquals(10, map.getMarkers().size());
        map.clickMarker(map.getMarkers().get(0));
        ((ViewGroup) mapFragment.getView()).getChildAt(0).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineSouthOfTheEquatorTheListShowsTheStoredFirstPage() {
        // A phone in Sydney, whose latitude is negative.
        Location sydney = new Location(LocationManager.NETWORK_PROVIDER);
        sydney.setLatitude(-33.8688);
        sydney.setLongitude(151.2093);
        // setTime gives the fix a current time. The shadow returns it as the last known location
        // for NETWORK_PROVIDER.
        sydney.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, sydney);
        RecyclerView online = list(AppRun.signIn(), OutletListingFragment.class);
        AppRun.waitFor(() -> count(online) == 10);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The relaunch with no network must still show the 10 stored rows.
        assertEquals(10, count(list(AppRun.launchPastSplash(), OutletListingFragment.class)));
    }

    // ---- helpers ----

    /** Opens Home's map tab once the list has its first page. */
    private static SupportMapFragment mapTab(Activity home) {
        // The map tab is opened only after the first page arrives, so the markers come from those
        // 10 outlets.
        AppRun.waitFor(() -> count(list(home, OutletListingFragment.class)) == 10);
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        AppRun.idle();
        // Tab index 1 holds MapFragment. The map is its child fragment with the id map.
        return (SupportMapFragment) AppRun.tab(home, MapFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.map);
    }

    /** The map that the fragment hands to its callers. */
    private static GoogleMap map(SupportMapFragment mapFragment) {
        // A one-element array lets the callback lambda store the map. The looper is drained so
        // getMapAsync has delivered it before the method returns.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        AppRun.idle();
        return map[0];
    }

    private static RecyclerView list(Activity home, Class<? extends Fragment> type) {
        // Each tab's fragment view holds its list under the same recyclerview id.
        return AppRun.tab(home, type).getView().findViewById(R.id.recyclerview);
    }

    /** Rows in the list, the loading row included. */
    private static int count(RecyclerView list) {
        // A list whose adapter is not yet set counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads a laid-out child, so row is the position among the children now attached, not the
        // adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Pull to refresh: the call SwipeRefreshLayout makes when the pull is released. Its release
     * animation ends only when drawn, and nothing is drawn under Robolectric.
     */
    private static void pullToRefresh(Activity home) {
        // onRefresh is called directly and the looper drained, so the reload has started when this
        // returns.
        AppRun.tab(home, OutletListingFragment.class).onRefresh();
        AppRun.idle();
    }

    /** The check-in tab's refresh item, when shown. */
    private static MenuItem refreshItem(Activity home) {
        // Invalidating and draining rebuilds the menu for the current state before the item is
        // read. A hidden item counts as absent.
        home.invalidateOptionsMenu();
        AppRun.idle();
        MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh);
        return item != null && item.isVisible() ? item : null;
    }

    /** Stores a session and a scene with its images at the outlet, as the session screen does. */
    private static String storeScene(String outletCode, int images) {
        // The repository is built on the application context, and the session id is session- plus
        // the outlet code. The scene is saved under that same id.
        FeedbackRepository repository = new FeedbackRepository(RuntimeEnvironment.getApplication());
        repository.saveStartSessionData("session-" + outletCode, outletCode);
        CameraResponse camera = new CameraResponse();
        camera.data = new CameraResponse.Data[images];
        for (int i = 0; i < images; i++) {
            camera.data[i] = new CameraResponse.Data();
            // Image i gets number i + 1 and path /tmp/im(i + 1).jpg, so two images give im1 and
            // im2, numbered 1 and 2.
            camera.data[i].filePath = "/tmp/im" + (i + 1) + ".jpg";
            camera.data[i].imageNumber = i + 1;
            camera.data[i].imageAttributes = new CameraResponse.ImageAttributes();
        }
        // A single Cooler sub-scene named Door with codes 1 and 11. The returned uid lets callers
        // change the scene's status later.
        SceneType.SceneSubData door = new SceneType.SceneSubData();
        door.sceneTypeCategory = "Cooler";
        door.sceneTypeCode = 1;
        door.sceneSubTypeCode = 11;
        door.name = "Door";
        return repository.saveStartSceneAndImageData("session-" + outletCode, camera, door,
                "/tmp/sensor.json", outletCode, door.sceneSubTypeCode).sceneUid;
    }

    private static void setSceneStatus(String sceneUid, String status) {
        // try-with-resources closes the Realm instance once the transaction has run.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // The scene is found by sceneUId. Its status is set through the Realm setter and
                // written back with insertOrUpdate.
                StartSceneDataModel scene = r.where(StartSceneDataModel.class).equalTo("sceneUId", sceneUid).findFirst();
                scene.realmSet$status(status);
                r.insertOrUpdate(scene);
            });
        }
    }

    /** Marks the first images uploaded, as the upload does when the server lists them. */
    private static void markImagesUploaded(int images) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                int i = 0;
                // Images are taken in findAll order across all scenes, not chosen by scene. With
                // two stored images, 1 marks one and 2 marks both.
                for (SceneImageDataModel image : r.where(SceneImageDataModel.class).findAll()) {
                    if (i++ < images) {
                        image.realmSet$isUploaded(true);
                    }
                }
            });
        }
    }
}
