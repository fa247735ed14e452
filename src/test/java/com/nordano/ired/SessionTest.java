/*
 * Robolectric tests that follow one session at an outlet across the screens: sign in, open an
 * outlet, add scenes through the camera, view their pictures, delete scenes and end the session.
 * After each step they check the screen against the rows stored in Realm. Each test starts from a
 * fresh server and device, and the AppRun helpers do the navigation. The private helpers scroll
 * and lay out lists so their rows exist, read dialog messages, load a scene's images and count the
 * "restart" broadcasts in mRestarts.
 */
package com.nordano.ired;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordano.ired.database.model.EndSessionDataModel;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.database.model.StartSceneDataModel;
import com.nordano.ired.database.model.StartSessionDataModel;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.activity.FullScreenImageActivity;
import com.nordano.ired.feedback.model.FullScreenImageModel;
import com.nordano.ired.home.CheckInFragment;
import com.nordano.ired.home.OutletListingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A session at an outlet, from an outlet opened on Home after signing in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The outlet that AppRun.openSession opens; the title bar and the stored session's outlet
     * number are checked against these two values.
     */
    private static final String OUTLET_NAME = "Lakeside Shop";
    private static final String OUTLET_CODE = "OSL-0010";

    /**
     * Counts "restart" broadcasts, but only after countRestarts has been called in a test, so a
     * test chooses which steps it counts.
     */
    private int mRestarts;

    @Before
    public void setUp() {
        // Runs before every test, so each one begins with the seed data and a new device state.
        AppRun.server();
        AppRun.device();
    }

    @Test
    public void openingAnOutletStartsASessionWithItsSceneTypes() {
        Activity session = AppRun.openSession(AppRun.signIn());

        assertEquals(OUTLET_NAME, ((FeedbackActivity) session).getSupportActionBar().getTitle());
        RecyclerView types = session.findViewById(R.id.select_scene_recyclerview);
        assertEquals("the seed's four scene types", 4, types.getAdapter().getItemCount());
        assertNotNull(AppRun.withText(types, "Beverage Aisle"));
        List<StartSessionDataModel> sessions = AppRun.rows(StartSessionDataModel.class);
        assertEquals(1, sessions.size());
        assertEquals(OUTLET_CODE, sessions.get(0).outletNumber);
        // The session uid in the preferences and the one in the stored row must match; that is
        // what ties the open screen to its Realm row.
        assertEquals(AppRun.prefs().getLastActiveSessionUuid(), sessions.get(0).sessionUid);
    }

    @Test
    public void sceneTypesThatCannotBeLoadedShowTheError() throws Exception {
        Activity home = AppRun.signIn();
        AppRun.outletList(home, OutletListingFragment.class);
        // The server goes away only after the outlet list has loaded, so the request that fails is
        // the one for the scene types.
        AppRun.serverUnreachable();
        try {
            Activity session = AppRun.openOutlet(home, OutletListingFragment.class, 0);
            // The failure is reported asynchronously, so the test waits until any toast has shown
            // before reading it.
            AppRun.waitFor(() -> AppRun.toast() != null);
            assertEquals("Server connection error, Please try later", AppRun.toast());
            // "Cooler" is one of the seed's scene types, so its absence shows that the type list
            // stayed empty.
            assertNull(AppRun.withText(session.getWindow().getDecorView(), "Cooler"));
        } finally {
            // Restores the server even if an assertion above fails.
            AppRun.server();
        }
    }

    @Test
    public void aSceneIsStoredAndListedWithItsPicturesAfterTheCamera() {
        Activity session = AppRun.openSession(AppRun.signIn());
        // Counting starts after the session has opened, so only the restarts caused by the two
        // captures below are counted.
        countRestarts(session);

        // "Off Location" has no sub types, so a tap goes straight to the camera, and no dialog
        // opens first.
        AppRun.clickText(session, "Off Location");
        assertNull("a type without sub types opens no dialog", ShadowDialog.getLatestDialog());
        AppRun.capture(session);
        // Rows keep the order in which scenes were added, so the first capture is at position 0.
        View offLocation = sceneRow(session, 0);
        assertNotNull(AppRun.withText(offLocation, "(Off Location)"));
        assertNotNull(AppRun.withText(offLocation, "Stored"));
        assertEquals(1, pictures(offLocation).getAdapter().getItemCount());

        AppRun.addScene(session, "Cooler", "CCEP");
        View ccep = sceneRow(session, 1);
        assertNotNull(AppRun.withText(ccep, "(Cooler - CCEP)"));
        assertEquals("CCEP takes two pictures", 2, pictures(ccep).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, session.findViewById(R.id.finish_button).getVisibility());

        List<StartSceneDataModel> scenes = AppRun.rows(StartSceneDataModel.class);
        assertEquals(2, scenes.size());
        String sessionUid = AppRun.rows(StartSessionDataModel.class).get(0).sessionUid;
        assertEquals(sessionUid, scenes.get(1).sessionUid);
        // Cooler with its CCEP sub type is stored as type 1 and sub type 11, while a type without
        // sub types stores sub type 0.
        assertEquals(1, scenes.get(1).sceneType);
        assertEquals(11, scenes.get(1).sceneSubType);
        assertEquals(0, scenes.get(0).sceneSubType);
        assertEquals("Stored", scenes.get(1).status);
        assertEquals(1, images(scenes.get(0).sceneUId).size());
        assertEquals(2, images(scenes.get(1).sceneUId).size());
        for (SceneImageDataModel image : AppRun.rows(SceneImageDataModel.class)) {
            // Each stored image path must point to a file on disk, the picture written by the
            // capture.
            assertTrue(new File(image.imagePath).isFile());
        }
        // One restart per capture: two captures give a count of 2.
        assertEquals("restart after each capture, online", 2, mRestarts);
    }

    @Test
    public void offlineTheSceneTypesFromTheSignInServeAndNoRestartIsSent() {
        Activity home = AppRun.signIn();
        AppRun.outletList(home, OutletListingFragment.class);
        // The network goes off after sign-in and the outlet list, so the scene types shown can
        // only be the ones stored at sign-in.
        AppRun.network(false);
        Activity session = AppRun.openOutlet(home, OutletListingFragment.class, 0);
        assertTrue(AppRun.texts(session).contains("Cooler"));
        countRestarts(session);

        AppRun.addScene(session, "Off Location", null);
        // Offline, the scene's status reads "No Network" instead of "Stored", and no restart is
        // broadcast.
        assertNotNull(AppRun.withText(sceneRow(session, 0), "No Network"));
        assertEquals(1, AppRun.rows(StartSceneDataModel.class).size());
        assertEquals(0, mRestarts);
    }

    @Test
    public void aHundredScenesIsTheLimitUntilOneIsDeleted() {
        Activity session = AppRun.openSession(AppRun.signIn());
        // Fills the session up to the limit of 100 scenes.
        for (int i = 0; i < 100; i++) {
            AppRun.addScene(session, "Off Location", null);
        }
        assertEquals(100, AppRun.rows(StartSceneDataModel.class).size());

        // Clears earlier toasts, so the toast read below can only come from the tap after it.
        ShadowToast.reset();
        // Lets 700 ms pass before the tap, the same spacing the other taps on these lists are
        // given.
        AppRun.advance(700);
        AppRun.clickText(session, "Off Location");
        assertEquals("You can add maximum 100 scenes \n Please delete scene if you want to add more scene",
                AppRun.toast());
        // No started activity means that the camera did not open for the 101st scene.
        assertNull("no camera", shadowOf(session).peekNextStartedActivity());

        // Deleting the last row, position 99, frees one place, so one more add brings the count
        // back to 100.
        deleteScene(session, 99, DialogInterface.BUTTON_POSITIVE);
        AppRun.addScene(session, "Off Location", null);
        assertEquals(100, AppRun.rows(StartSceneDataModel.class).size());
    }

    @Test
    public void aTappedPictureOpensTheScenePicturesFullScreenFromIt() {
        Activity session = AppRun.openSession(AppRun.signIn());
        AppRun.addScene(session, "Cooler", "CCEP");

        RecyclerView pictures = pictures(sceneRow(session, 0));
        // Lays out the picture list, so the holder for position 1 exists before it is clicked.
        layOut(pictures);
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle();
        Activity full = AppRun.next(session);

        assertEquals(FullScreenImageActivity.class, full.getClass());
        ViewPager pager = full.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the tapped picture, index 1, and its counter is one-based, so it
        // shows "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.texts(full).contains("2/2"));
        FullScreenImageModel model = full.getIntent().getParcelableExtra("image_list_model");
        List<SceneImageDataModel> stored = AppRun.rows(SceneImageDataModel.class);
        for (int i = 0; i < 2; i++) {
            assertEquals("file://" + stored.get(i).imagePath, model.getImages().get(i).locationImageUrl);
        }
        pager.setCurrentItem(0);
        assertTrue(AppRun.texts(full).contains("1/2"));
    }

    @Test
    public void aDeletedSceneLeavesTheListAndTheStoreAfterTheConfirmation() {
        Activity session = AppRun.openSession(AppRun.signIn());
        AppRun.addScene(session, "Off Location", null);
        AppRun.addScene(session, "Cooler", "CCEP");
        String kept = AppRun.rows(StartSceneDataModel.class).get(1).sceneUId;

        // Choosing No keeps the scene and its picture: 1 + 2 = 3 images remain.
        deleteScene(session, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No keeps it", 2, sceneList(session).getAdapter().getItemCount());
        assertEquals(3, AppRun.rows(SceneImageDataModel.class).size());

        deleteScene(session, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sceneList(session).getAdapter().getItemCount());
        assertNotNull(AppRun.withText(sceneRow(session, 0), "(Cooler - CCEP)"));
        List<StartSceneDataModel> scenes = AppRun.rows(StartSceneDataModel.class);
        assertEquals(1, scenes.size());
        assertEquals(kept, scenes.get(0).sceneUId);
        // Deleting Off Location removes its single image: 3 − 1 = 2, both of them belonging to the
        // kept CCEP scene.
        assertEquals(2, AppRun.rows(SceneImageDataModel.class).size());
        assertEquals(2, images(kept).size());
    }

    @Test
    public void finishingEndsTheSessionAndTheCheckInTabReopensItsScenes() {
        Activity home = AppRun.signIn();
        Activity session = AppRun.openSession(home);
        AppRun.addScene(session, "Cooler", "CCEP");
        countRestarts(session);

        // Back asks for confirmation because the session has a scene.
        session.onBackPressed();
        assertEquals("Do you want to End Session?", message(AppRun.dialog()));
        AppRun.confirm();

        assertTrue(session.isFinishing());
        String sessionUid = AppRun.rows(StartSessionDataModel.class).get(0).sessionUid;
        assertEquals(sessionUid, AppRun.rows(EndSessionDataModel.class).get(0).sessionUid);
        // countRestarts was called after the capture, so the single restart counted comes from
        // ending the session.
        assertEquals(1, mRestarts);
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRun.idle();
        Activity checkIn = AppRun.openOutlet(home, CheckInFragment.class, 0);
        assertTrue(AppRun.texts(checkIn).contains(OUTLET_NAME));
        assertNotNull(AppRun.withText(sceneRow(checkIn, 1), "(Cooler - CCEP)"));
        assertEquals(2, pictures(sceneRow(checkIn, 1)).getAdapter().getItemCount());
        // Check-in lists no scene types, so no new scene can be added there.
        assertNull("no new scenes at check-in", AppRun.withText(checkIn.getWindow().getDecorView(), "Off Location"));
    }

    @Test
    public void upAsksBeforeEndingWhileAnEmptySessionAndTheFinishButtonEndAtOnce() {
        Activity home = AppRun.signIn();
        // This session is opened without any scene, so Back ends it without asking.
        Activity empty = AppRun.openOutlet(home, OutletListingFragment.class, 0);
        empty.onBackPressed();
        assertNull("no scenes, no question", ShadowDialog.getLatestDialog());
        assertTrue(empty.isFinishing());
        assertEquals(1, AppRun.rows(EndSessionDataModel.class).size());

        // Lets 700 ms pass before the next tap, as between the other taps here.
        AppRun.advance(700);
        Activity session = AppRun.openSession(home);
        AppRun.addScene(session, "Off Location", null);
        // Up asks the same question as Back once a scene exists; No keeps the session open, so
        // there is still one end row.
        shadowOf(session).clickMenuItem(android.R.id.home);
        assertEquals("Do you want to End Session?", message(AppRun.dialog()));
        AppRun.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertFalse(session.isFinishing());
        assertEquals(1, AppRun.rows(EndSessionDataModel.class).size());

        // The Finish button ends the session without asking.
        AppRun.click(session, R.id.finish_button);
        assertTrue(session.isFinishing());
        List<StartSessionDataModel> sessions = AppRun.rows(StartSessionDataModel.class);
        // The second end row must carry the uid of the second session, not the first.
        assertNotEquals("a new session uid per opening", sessions.get(0).sessionUid, sessions.get(1).sessionUid);
        assertEquals(sessions.get(1).sessionUid, AppRun.rows(EndSessionDataModel.class).get(1).sessionUid);
    }

    // ---- helpers ----

    private void deleteScene(Activity session, int position, int button) {
        // Waits 700 ms as before any tap, checks that the delete button is visible, then answers
        // the confirmation with the given button.
        AppRun.advance(700);
        View delete = sceneRow(session, position).findViewById(R.id.delete_scene_imagebutton);
        assertTrue(delete.isShown());
        delete.performClick();
        AppRun.idle();
        assertEquals("Do you want to delete this scene?", message(AppRun.dialog()));
        AppRun.dialog().getButton(button).performClick();
        AppRun.idle();
    }

    /**
     * Reads the text of the dialog's standard message view.
     */
    private static String message(androidx.appcompat.app.AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static RecyclerView sceneList(Activity session) {
        return session.findViewById(R.id.scene_recyclerview);
    }

    /** The scene row at that list position, scrolled into view. */
    private static View sceneRow(Activity session, int position) {
        RecyclerView list = sceneList(session);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list is
        // scrolled and laid out first; otherwise the call gives null.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView pictures(View sceneRow) {
        return sceneRow.findViewById(R.id.scene_image_recyclerview);
    }

    private static void layOut(View view) {
        // Moves the clock 20 ms, then measures and lays out the view again at its current bounds,
        // so newly bound rows get holders.
        AppRun.advance(20);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void countRestarts(Context context) {
        // Registered on the given context; it counts every "restart" intent from then on and is
        // never removed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                mRestarts++;
            }
        }, new IntentFilter("restart"));
    }

    private static List<SceneImageDataModel> images(String sceneUid) {
        // Reads the images straight from Realm by scene uid and copies them into a list.
        return new ArrayList<>(Realm.getDefaultInstance().where(SceneImageDataModel.class)
                .equalTo("sceneUid", sceneUid).findAll());
    }
}
