/*
 * Robolectric tests that sign in, open an outlet session, add scenes and then check two things
 * against a test server driven through AppRun: the background upload of scene images, and the
 * polling and display of recognition results. Each test builds its state through the private
 * helpers. signIn gives the home activity, uploadedScene opens a session and waits until its first
 * scene reads "Processing", and openResult taps that scene's card and returns the loaded result
 * screen. Expected values are taken from the stored Realm rows or from asking the server directly,
 * so the tests do not hard-code result numbers. Result pictures are checked pixel by pixel through
 * dotAt and dotsOnly.
 */
package com.nordano.ired;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.feedback.activity.FullScreenImageActivity;
import com.nordano.ired.feedback.activity.KoPurityActivity;
import com.nordano.ired.feedback.sceneresult.SceneResultActivity;
import com.nordano.ired.feedback.sceneresult.model.BrandType;
import com.nordano.ired.feedback.sceneresult.model.CategoryType;
import com.nordano.ired.feedback.sceneresult.model.Coordinates;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sceneresult.model.SkuResult;
import com.nordano.ired.home.CheckInFragment;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.home.OutletListingFragment;
import com.nordano.ired.uploadManager.ApiCallsUploadImage;
import com.nordano.ired.uploadManager.UploadAssetsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.realm.Realm;

import io.realm.Realm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background upload and the recognition results, from scenes captured at an outlet
 * opened after signing in. Native graphics, so the dots drawn on the result picture can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsTest {
    /**
     * Path of the result poll endpoint. Several tests count requests to it on the server to know
     * that a poll has gone out before acting.
     */
    private static final String SCENE_RESULT = "/controllers/consumer/sessionirsurvey/sceneResultCategory";

    @Before
    public void setUp() throws Exception {
        // The server and device are prepared before the static reset below. network(true) makes
        // every test start online, because some tests switch the network off and never switch it
        // back.
        AppRun.server();
        AppRun.device();
        AppRun.network(true);
        // The upload helper keeps the first service it served as the context of the process. On
        // a phone every run is a new process; here the tests share one, so it starts afresh.
        Field manager = ApiCallsUploadImage.class.getDeclaredField("manager");
        // setAccessible lets reflection write the field whatever its access. Passing null as the
        // target works only because the field is static; on an instance field, set would throw.
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void tearDown() {
        // Services started during the test are ended so none outlives it into the next test.
        AppRun.endServices();
    }

    @Test
    public void uploadSendsTheScenesWithProgressAndWaitsForTheNetwork() throws Exception {
        Activity home = signIn();
        Activity session = uploadedScene(home, "Cooler", "CCEP");

        // Every stored image row must be flagged uploaded. The bytes served back at /images/<uid>
        // must equal the local file byte for byte, so a partial or altered upload fails here.
        for (SceneImageDataModel image : AppRun.rows(SceneImageDataModel.class)) {
            assertTrue(image.isUploaded);
            assertArrayEquals("the server has the picture", Files.readAllBytes(Paths.get(image.imagePath)),
                    get(AppRun.server().baseUrl() + "/images/" + image.imageUId));
        }
        // The upload service's last foreground notification carries the finished scene's type
        // followed by "Complete".
        Notification notification = shadowOf(AppRun.service(UploadAssetsService.class)).getLastForegroundNotification();
        assertEquals("Cooler Complete", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // With the network off, the second scene's pictures cannot leave. Going back to Home with
        // a confirmation lets its progress card show the pending count and the No Network state.
        AppRun.network(false);
        addScene(session, "Off Location", null);
        session.onBackPressed();
        AppRun.confirm();
        AppRun.idle();
        assertTrue(AppRun.texts(home).contains("2 of 3 uploaded"));
        assertTrue(AppRun.texts(home).contains("No Network"));

        // Restoring the network lets the waiting upload resume. idle runs the UI updates before
        // the card is checked as hidden and the count as complete.
        AppRun.network(true);
        AppRun.waitFor(() -> AppRun.rows(SceneImageDataModel.class).stream().allMatch(image -> image.isUploaded));
        AppRun.idle();
        assertEquals(View.GONE, home.findViewById(R.id.scene_progress_cardview).getVisibility());
        assertEquals("3 of 3 uploaded", ((TextView) home.findViewById(R.id.scene_item_textview)).getText().toString());
        // The row at index 1 is the scene added offline; it has reached "Processing" now that its
        // upload went through.
        assertEquals("Processing", AppRun.rows(StartSceneDataModel.class).get(1).status);
    }

    @Test
    public void aProcessedSceneOpensItsResultWithCountsDotsAndPictures() {
        Activity session = uploadedScene(signIn(), "Cooler", "CCEP");
        // Moves past the ten seconds that must pass after the upload before polling begins (see
        // the polling test below).
        AppRun.advance(10000);
        AppRun.waitFor(() -> status(session, 0).equals("Processed"));
        assertEquals("Processed", AppRun.rows(StartSceneDataModel.class).get(0).status);
        // The stored result is the reference for every label and dot checked on the screen.
        SceneResultNew result = AppRun.rows(SceneResultNew.class).get(0);

        Activity screen = openResult(session);
        // Brands is the tab shown first. Each label is name plus count in parentheses; a brand "X"
        // with 4 SKUs reads "X (4)".
        List<BrandType> brands = brands(result);
        List<String> shown = AppRun.texts(screen);
        for (BrandType brand : brands) {
            assertTrue("brands first", shown.contains(brand.brandName + " (" + brand.getTotalSkusCount() + ")"));
        }
        AppRun.clickText(screen, "SKU");
        assertTrue(AppRun.texts(screen).contains("SKU (" + result.getSkuResult().getTotalSkusCount() + ")"));
        AppRun.clickText(screen, "Categories");
        // The Realm list accessor is untyped, hence the cast to CategoryType.
        CategoryType category = (CategoryType) result.getCategoriesResult().realmGet$categoryType().get(0);
        assertTrue(AppRun.texts(screen).contains(category.realmGet$categoryName() + " (" + category.getTotalSkusCount() + ")"));

        AppRun.clickText(screen, "Brands");
        // The brand with the most SKUs, so a tapped SKU can be told from the rest of its group
        int row = 0;
        for (int i = 0; i < brands.size(); i++) {
            row = brands.get(i).realmGet$skus().size() > brands.get(row).realmGet$skus().size() ? i : row;
        }
        BrandType brand = brands.get(row);
        // Tapping the header opens the group. The wait holds until every brand coordinate has a
        // dot on the result picture.
        groupRow(screen, row).findViewById(R.id.header_layout).performClick();
        AppRun.idle();
        ImageView picture = screen.findViewById(R.id.recognized_result_imageview);
        AppRun.waitFor(() -> brand.getCoordinates().stream().allMatch(point -> dotAt(picture, point)));
        // The SKU's picture is a new one: the group's may pass dotsOnly when its points lie close.
        Drawable groupDots = picture.getDrawable();
        // The first SKU of the chosen brand is the one whose dots must stand alone after its name
        // is tapped.
        SkuResult sku = (SkuResult) brand.realmGet$skus().get(0);
        AppRun.withText(groupRow(screen, row), sku.realmGet$Name()).performClick();
        AppRun.waitFor(() -> picture.getDrawable() != groupDots
                && dotsOnly(picture, brand.getCoordinates(), sku.realmGet$Coordinates()));
        // A second tap on the same header closes the group, and the wait requires that no brand
        // point keeps its dot.
        groupRow(screen, row).findViewById(R.id.header_layout).performClick();
        AppRun.idle();
        AppRun.waitFor(() -> brand.getCoordinates().stream().noneMatch(point -> dotAt(picture, point)));

        // Position 1 is the second captured picture. The full-screen counter must read 2 of 2, so
        // the tapped position is carried over.
        RecyclerView captured = screen.findViewById(R.id.captured_images_recyclerview);
        captured.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle();
        Activity full = AppRun.next(screen);
        assertEquals(FullScreenImageActivity.class, full.getClass());
        assertTrue(AppRun.texts(full).contains("2/2"));
    }

    @Test
    public void theSessionResultCardFillsFromTheServersSessionResult() throws Exception {
        Activity session = uploadedScene(signIn(), "Cooler", "CCEP");
        // Before any poll the session card's share field is still empty.
        assertEquals("", text(session, R.id.sovisocvi_percentage_textview));
        AppRun.advance(10000);
        AppRun.waitFor(() -> !text(session, R.id.sovisocvi_percentage_textview).isEmpty());

        // The test asks kbiResultV2 itself, with the same token and outlet, and takes the first
        // scene type's first sub scene as the expected figures.
        JsonObject scene = AppRun.post("/controllers/consumer/sessionirsurvey/kbiResultV2", "AuthToken", AppRun.prefs().getAuthtoken(),
                "outletCode", "OSL-0010").getAsJsonArray("sceneType").get(0).getAsJsonObject()
                .getAsJsonArray("subSceneType").get(0).getAsJsonObject();
        int ko = scene.get("koCount").getAsInt();
        int foreign = scene.get("foreignCount").getAsInt();
        int empty = scene.get("emptyCount").getAsInt();
        assertEquals(scene.get("shelfSharePercentage").getAsInt() + "%", text(session, R.id.sovisocvi_percentage_textview));
        // Worked example: koCount 6 and foreignCount 2 give "6/8". With emptyCount 1, the purity
        // line gives "6/9".
        assertEquals(ko + "/" + (ko + foreign), text(session, R.id.sovisocvi_outof_textview));
        // The purity figures are checked only when the server reports a purity above zero.
        if (scene.get("purityPercentage").getAsInt() > 0) {
            assertEquals(scene.get("purityPercentage").getAsInt() + "%", text(session, R.id.purity_percentage_textview));
            assertEquals(ko + "/" + (ko + empty + foreign), text(session, R.id.purity_outof_textview));
        }
        // Tapping the header opens the session result list, whose rows begin with the scene type.
        AppRun.click(session, R.id.session_header_layout);
        assertTrue("the list opens with the scene type", AppRun.withText(
                session.findViewById(R.id.session_result_recyclerview), "Cooler") != null);
    }

    @Test
    public void theOutletResultArrowOpensPurityFromTheListCheckInAndSearch() throws Exception {
        Activity home = signIn();
        Activity session = uploadedScene(home, "Cooler", "CCEP");
        // Leaving the session, with a confirmation, returns to Home's outlet list where the result
        // arrows live.
        session.onBackPressed();
        AppRun.confirm();
        // The overall purity from the server's sessionKBIResult is the value the purity screen
        // must show.
        JsonObject data = AppRun.post("/IrHandler/sessionKBIResult", "AuthToken", AppRun.prefs().getAuthtoken(), "outletCode", "OSL-0010")
                .getAsJsonObject("data");
        String overall = data.getAsJsonObject("KOCoolerPurity").get("OverallPurity").getAsString();

        AppRun.advance(700);
        // Row 0 is the outlet just surveyed, so its arrow opens the purity screen with store
        // details and purity labels.
        Activity purity = purityFrom(home, AppRun.outletList(home, OutletListingFragment.class), 0);
        assertTrue(AppRun.texts(purity).toString(), AppRun.texts(purity).containsAll(List.of("Store Name : Lakeside Shop",
                "Store Code : OSL-0010", "Cooler Purity", "Overall Purity", overall, "Total SOVI")));

        AppRun.advance(700);
        // Row 1 has no result. purityFrom returns null and the toast explains why.
        Activity none = purityFrom(home, AppRun.outletList(home, OutletListingFragment.class), 1);
        assertNull(none);
        assertEquals("No result found", AppRun.toast());

        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        // Tab index 2 is the check-in list. It must open the same outlet's purity with the same
        // overall figure.
        AppRun.idle();
        assertTrue(AppRun.texts(purityFrom(home, AppRun.outletList(home, CheckInFragment.class), 0)).contains(overall));

        shadowOf(home).clickMenuItem(R.id.action_search);
        Activity search = AppRun.next(home);
        // The query is entered only after the outlet download flag is set, so the search has
        // outlets to match.
        AppRun.waitFor(() -> PreferenceManager.getInstance(search).isOutletsDownloaded());
        SearchView query = search.findViewById(R.id.outlet_search_edittext);
        // Passing true submits the query, not just fills the field.
        query.setQuery("Lakeside", true);
        AppRun.waitFor(() -> AppRun.withText(search.getWindow().getDecorView(), "OSL-0010") != null);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        assertTrue(AppRun.texts(purityFrom(search, found, 0)).contains("Store Code : OSL-0010"));
    }

    @Test
    public void aResultThatNeverComesIsNoResultAndTheCheckInRefreshAsksAgain() {
        Activity home = signIn();
        Activity session = uploadedScene(home, "Off Location", null);
        // With the network off every poll fails, so only the timeout can settle the scene.
        AppRun.network(false);
        AppRun.advance(10000);
        // One picture gives the result 30 s from the first poll, on the poll timer's real clock.
        AppRun.waitFor(40000, () -> "No Result".equals(AppRun.rows(StartSceneDataModel.class).get(0).status));
        // The network is restored before the status check so the later refresh can reach the
        // server.
        AppRun.network(true);
        assertEquals("No Result", status(session, 0));
        session.onBackPressed();
        AppRun.confirm();

        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        AppRun.outletList(home, CheckInFragment.class);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The refresh action is visible on the check-in tab only once its list is shown.
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        AppRun.advance(700);
        // The refresh asks for the missing result again. Exactly one result row must be stored
        // afterwards, not a duplicate.
        menu.performIdentifierAction(R.id.action_refresh, 0);
        AppRun.waitFor(() -> "Processed".equals(AppRun.rows(StartSceneDataModel.class).get(0).status));
        assertEquals(1, AppRun.rows(SceneResultNew.class).size());
        // The check-in session screen, reopened, lists the scene at position 1 with the new
        // status.
        Activity checkIn = AppRun.openOutlet(home, CheckInFragment.class, 0);
        assertEquals("Processed", status(checkIn, 1));
    }

    @Test
    public void pollingStartsTenSecondsAfterTheUploadAndWaitsOutTheProcessingAnswer() {
        Activity session = uploadedScene(signIn(), "Off Location", null);
        // While the scene is only "Processing", a tap on its card must start no activity.
        AppRun.advance(700);
        sceneCard(session).performClick();
        assertNull("only a processed scene opens", AppRun.next(session));
        // Had polling started at the upload, its second poll (5 s on) would bring the result.
        AppRun.advance(9000);
        AppRun.sleep(6000);
        assertEquals("Processing", status(session, 0));

        // The last second of the delay starts the first poll. Its wall-clock time is kept to
        // measure the gap to the next poll.
        AppRun.advance(1000);
        long firstPoll = System.currentTimeMillis();
        AppRun.sleep(1500);
        assertEquals("the first answer is still processing", "Processing", status(session, 0));
        AppRun.waitFor(() -> status(session, 0).equals("Processed"));
        // 4500 ms allows 500 ms of slack on the 5 s poll interval.
        assertTrue("the next poll comes 5 s later", System.currentTimeMillis() - firstPoll >= 4500);
    }

    @Test
    public void aSceneDeletedWhileItsResultIsOnTheWayLeavesTheSessionRunning() throws Exception {
        Activity session = uploadedScene(signIn(), "Off Location", null);
        // Polling starts and the real pause lets a poll be under way before the scene is deleted.
        AppRun.advance(10000);
        AppRun.sleep(1000);
        AppRun.advance(700);
        ((RecyclerView) session.findViewById(R.id.scene_recyclerview)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.delete_scene_imagebutton).performClick();
        AppRun.idle();
        // Request count taken before confirming, so the wait below sees a poll sent after the
        // deletion.
        int asked = AppRun.server().requests(SCENE_RESULT);
        // The dialog hands the tap to the main looper, which runs it before the next poll's answer.
        AppRun.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitForHoldingLooper(() -> AppRun.server().requests(SCENE_RESULT) > asked);
        AppRun.sleep(1000);
        // The session screen stays with an empty list, and no scene row is left in Realm.
        assertEquals(0, ((RecyclerView) session.findViewById(R.id.scene_recyclerview)).getAdapter().getItemCount());
        assertTrue(AppRun.rows(StartSceneDataModel.class).isEmpty());
    }

    @Test
    public void aResultRequestLostToTheNetworkIsAskedAgainAtTheNextPoll() throws Exception {
        Activity session = uploadedScene(signIn(), "Off Location", null);
        // The server is unreachable for the first poll. finally brings it back even when the wait
        // throws, so the next poll can succeed.
        AppRun.serverUnreachable();
        try {
            AppRun.advance(10000);
            AppRun.sleep(1000);
        } finally {
            AppRun.server();
        }
        // Within the scene's 30 s, after which it would be No Result.
        AppRun.waitFor(20000, () -> status(session, 0).equals("Processed"));
    }

    @Test
    public void aStoredResultWhosePictureCannotBeFetchedOpensAndClosesItsGroups() throws Exception {
        Activity session = uploadedScene(signIn(), "Cooler", "CCEP");
        AppRun.advance(10000);
        AppRun.waitFor(() -> status(session, 0).equals("Processed"));
        // Offline the screen shows the stored result; its picture is at an address that fails.
        AppRun.serverUnreachable();
        // The address is built from the server URL property while the server is unreachable; the
        // server is then restored for the rest of the setup.
        String nowhere = System.getProperty("ired.server.url") + "/images/none";
        AppRun.server();
        // The stored result's picture address is rewritten in a Realm transaction, so opening it
        // must fail to fetch.
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.where(SceneResultNew.class).findFirst().realmSet$imageUrl(nowhere));
        // Offline, the result screen has to work from the stored result alone.
        AppRun.network(false);

        Activity screen = openResult(session);
        // Each header tap toggles the group checkbox, on then off, without a picture to draw on.
        groupRow(screen, 0).findViewById(R.id.header_layout).performClick();
        AppRun.idle();
        assertTrue(((CheckBox) groupRow(screen, 0).findViewById(R.id.child_visibility_checkbox)).isChecked());
        groupRow(screen, 0).findViewById(R.id.header_layout).performClick();
        AppRun.idle();
        assertFalse(((CheckBox) groupRow(screen, 0).findViewById(R.id.child_visibility_checkbox)).isChecked());
    }

    @Test
    public void aCheckInResultAnsweredAfterHomeIsLeftIsStillStored() {
        // The controller is kept so Home can be driven through pause, stop and destroy later.
        ActivityController<HomeActivity> controller = AppRun.homeController();
        HomeActivity home = controller.get();
        AppRun.services();
        Activity session = uploadedScene(home, "Off Location", null);
        session.onBackPressed();
        AppRun.confirm();
        // The session screen gave up on the scene, whose result the server has by now.
        String sceneUid = AppRun.rows(StartSceneDataModel.class).get(0).sceneUId;
        // Asking for the result directly makes the server hold it. The row is then set to "No
        // Result", as if the session screen had given up.
        AppRun.post(SCENE_RESULT, "AuthToken", AppRun.prefs().getAuthtoken(), "sceneUid", sceneUid);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(StartSceneDataModel.class).findFirst().realmSet$status("No Result"));
        }

        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        AppRun.outletList(home, CheckInFragment.class);
        AppRun.advance(700);
        // The count before refresh lets the wait stop as soon as the refresh's single request is
        // out, before its answer arrives.
        int results = AppRun.server().requests(SCENE_RESULT);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        AppRun.waitFor(() -> AppRun.server().requests(SCENE_RESULT) == results + 1);
        // The user leaves Home before the answer arrives.
        home.onBackPressed();
        // Home is fully destroyed while the answer is in flight. The wait then shows the result is
        // still stored as "Processed" with one row.
        controller.pause().stop().destroy();
        AppRun.waitFor(() -> "Processed".equals(AppRun.rows(StartSceneDataModel.class).get(0).status));
        assertEquals(1, AppRun.rows(SceneResultNew.class).size());
    }

    @Test
    public void anUploadRefusedForAnExpiredSessionAsksToSignInAgain() {
        // A session is opened with no scene yet, so the first upload happens after the logout
        // below.
        Activity session = AppRun.openSession(signIn());
        // The server ends the session, as when it expires there.
        AppRun.post("/IrHandler/logout", "authToken", AppRun.prefs().getAuthtoken());
        addScene(session, "Cooler", "CCEP");
        // A refused upload finishes the session screen, shows the expiry toast and starts
        // LoginActivity.
        AppRun.waitFor(session::isFinishing);
        assertEquals("Your session has expired. Please log in again.", AppRun.toast());
        assertEquals(LoginActivity.class, AppRun.next(session).getClass());
    }

    @Test
    public void aSceneIsUploadedOnceWhenItsImagesAreListedOrWereUploadedBefore() {
        Activity session = AppRun.openSession(signIn());
        // The end of Home's outlet download (2 s on) starts an upload pass too: it comes first.
        AppRun.advance(2000);
        AppRun.waitFor(() -> AppRun.prefs().isOutletsDownloaded());
        // With the network off, both scenes stay stored and not uploaded while their image rows
        // are altered.
        AppRun.network(false);
        addScene(session, "Cooler", "CCEP");
        addScene(session, "Off Location", null);
        // A random image uid may hold "1505", which the upload reads as the duplicate code.
        changeImages(0, image -> image.imageUId = "1505" + image.imageUId.substring(4));
        // As a pass leaves a scene that ended between marking its images and marking it.
        changeImages(1, image -> image.isUploaded = true);
        // Upload requests are counted from here, after Home's own pass.
        int uploads = AppRun.server().requests("/IrHandler/uploadSessionSceneImages");

        AppRun.network(true);
        AppRun.waitFor(() -> AppRun.rows(StartSceneDataModel.class).stream().allMatch(scene -> scene.isUploaded));
        // Exactly two upload requests follow, one for each scene, despite the altered uid and the
        // images already flagged.
        assertEquals("one upload a scene", uploads + 2, AppRun.server().requests("/IrHandler/uploadSessionSceneImages"));
        AppRun.waitFor(() -> status(session, 1).equals("Processing"));
    }

    // ---- helpers ----

    private static Activity signIn() {
        // Upload services the sign-in asked for are started before the home activity is handed
        // back.
        Activity home = AppRun.signIn();
        AppRun.services();
        return home;
    }

    /** Opens the nearest outlet, adds the scene and waits until it is uploaded ("Processing"). */
    private static Activity uploadedScene(Activity home, String type, String subType) {
        // The session is opened on Home's outlet, and the scene at position 0 must reach
        // "Processing".
        Activity session = AppRun.openSession(home);
        addScene(session, type, subType);
        AppRun.waitFor(() -> status(session, 0).equals("Processing"));
        return session;
    }

    /** Adds a scene as the user does and lets the system start the upload service it asks for. */
    private static void addScene(Activity session, String type, String subType) {
        // Services are run both before and after adding, so the one the new scene asks for is
        // started too.
        AppRun.services();
        AppRun.addScene(session, type, subType);
        AppRun.services();
    }

    /** Changes the stored images of the scene in that position, in a write as the app's. */
    private static void changeImages(int scene, Consumer<SceneImageDataModel> change) {
        // The scene is picked by its row index, and its images are found by sceneUid.
        String sceneUid = AppRun.rows(StartSceneDataModel.class).get(scene).sceneUId;
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (SceneImageDataModel image : realm.where(SceneImageDataModel.class).equalTo("sceneUid", sceneUid).findAll()) {
                change.accept(image);
                realm.insertOrUpdate(image);
            }
        });
    }

    /**
     * Returns "" while the row is not laid out, so waits built on equals simply keep waiting.
     */
    private static String status(Activity session, int position) {
        RecyclerView list = session.findViewById(R.id.scene_recyclerview);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.scene_status_textview)).getText().toString();
    }

    /** Taps the processed scene's card and waits until the result picture has loaded. */
    private static Activity openResult(Activity session) {
        // The clock moves on before the tap, as before every tap in these tests.
        AppRun.advance(700);
        sceneCard(session).performClick();
        AppRun.idle();
        Activity screen = AppRun.next(session);
        assertEquals(SceneResultActivity.class, screen.getClass());
        // The result screen counts as loaded once its progress indicator is gone.
        AppRun.waitFor(() -> !((BaseActivity) screen).isProgessShown());
        return screen;
    }

    /**
     * Only the scene at position 0 is used by the callers.
     */
    private static View sceneCard(Activity session) {
        return ((RecyclerView) session.findViewById(R.id.scene_recyclerview)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.scene_layout);
    }

    /**
     * Copies the untyped Realm list into a typed one, keeping its order, so row indices match the
     * Brands tab.
     */
    private static List<BrandType> brands(SceneResultNew result) {
        List<BrandType> brands = new ArrayList<>();
        for (Object brand : result.getBrandResult().realmGet$brandType()) {
            brands.add((BrandType) brand);
        }
        return brands;
    }

    /**
     * The clock moves 20 ms before the row lookup; the row is looked up by adapter position.
     */
    private static View groupRow(Activity screen, int position) {
        RecyclerView groups = screen.findViewById(R.id.recyclerview);
        AppRun.advance(20);
        return groups.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Whether a dot is drawn at the point, a fraction of the picture: the picture is one solid
     * colour without white, and each dot has a white ring.
     */
    private static boolean dotAt(ImageView picture, Coordinates point) {
        // Any drawable other than a bitmap, such as a placeholder, counts as no dot.
        if (!(picture.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Worked example: width 1000 and x 0.25 give cx 250. reach is 50, so columns 200 to 299
        // are scanned. The ranges are clamped to the bitmap's edges.
        int cx = (int) (point.realmGet$x() * bitmap.getWidth());
        int cy = (int) (point.realmGet$y() * bitmap.getHeight());
        int reach = bitmap.getWidth() / 20;
        for (int x = Math.max(0, cx - reach); x < Math.min(bitmap.getWidth(), cx + reach); x++) {
            for (int y = Math.max(0, cy - reach); y < Math.min(bitmap.getHeight(), cy + reach); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as part of a dot's ring when both its green and blue channels
                // exceed 0x60.
                if (Color.green(pixel) > 0x60 && Color.blue(pixel) > 0x60) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Dots at every point of the SKU, none at the group's points away from them. */
    private static boolean dotsOnly(ImageView picture, List<Coordinates> group, List<Coordinates> sku) {
        if (!(picture.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        for (Coordinates point : group) {
            boolean near = false;
            for (Coordinates own : sku) {
                near |= Math.hypot(point.realmGet$x() - own.realmGet$x(), point.realmGet$y() - own.realmGet$y()) < 0.12;
            }
            // A point in the SKU list, matched by the list's equality, must have a dot. A far
            // group point must have none. A near group point is not checked either way.
            if (sku.contains(point) ? !dotAt(picture, point) : !near && dotAt(picture, point)) {
                return false;
            }
        }
        return true;
    }

    /** Taps the result arrow of that row and follows the purity screen, or null with no result. */
    private static Activity purityFrom(Activity host, RecyclerView list, int row) {
        // Clearing toasts first stops an earlier toast from ending the wait below.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.arrow_imageview).performClick();
        AppRun.idle();
        // The tap ends in either a toast or a started activity; next returns null when none
        // started.
        AppRun.waitFor(() -> AppRun.toast() != null || shadowOf(host).peekNextStartedActivity() != null);
        Activity purity = AppRun.next(host);
        if (purity != null) {
            assertEquals(KoPurityActivity.class, purity.getClass());
        }
        return purity;
    }

    private static String text(Activity activity, int id) {
        // Throws if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    private static byte[] get(String url) throws Exception {
        // Plain GET reading the whole body. getInputStream throws for an error status such as 404,
        // so a missing image fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
