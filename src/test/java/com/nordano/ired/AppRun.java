package com.nordano.ired;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.home.OutletListingFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmModel;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a user would: from the manifest's launcher, against the
 * stand-in server, following each screen that the app starts. Shared by the start command and
 * the tests.
 */
public final class AppRun {
    public static final String SEED_USER = "demo@example.com";
    public static final String SEED_PASSWORD = "demo1234";
    private static StubServer sServer;

    private AppRun() {
    }

    /**
     * Starts the stand-in server once per JVM and points the app's server setting at it.
     */
    public static StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        System.setProperty("ired.server.url", sServer.baseUrl());
        return sServer;
    }

    /**
     * Grants the permissions the manifest asks for and puts the device at a known position
     * (the centre of the seed outlets), as a phone with location on would be.
     */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(59.9139);
        location.setLongitude(10.7522);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /**
     * Launches the activity that the manifest names as launcher.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Follows the next screen the activity started, or returns null when it started none.
     */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the clock of the main looper, running what falls due. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds: server calls answer on real threads and
     * post their callbacks to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(15000, condition);
    }

    /** waitFor with a longer limit, for work timed by the app's own real clock. */
    public static void waitFor(long limitMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + limitMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(20);
        }
    }

    /**
     * waitFor that leaves the main looper alone: the server's answers posted to it wait until the
     * test runs it, so the test can change the device in between.
     */
    public static void waitForHoldingLooper(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types the text into the activity's view of that id, as the keyboard would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of that id. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog on screen, or null. */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the dialog on screen. */
    public static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Signs in from the login screen (the app's start) with the seed user and follows the
     * screens until Home is up.
     */
    public static Activity signIn() {
        return signIn(SEED_USER, SEED_PASSWORD);
    }

    /** Signs in from the login screen as that user and follows the screens until Home is up. */
    public static Activity signIn(String user, String password) {
        Activity login = logIn(user, password);
        waitFor(login::isFinishing);
        return next(login);
    }

    /** Signs in as signIn does, keeping Home's controller so Home can be left and resumed. */
    public static ActivityController<HomeActivity> homeController() {
        Activity login = logIn(SEED_USER, SEED_PASSWORD);
        waitFor(login::isFinishing);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    /** Launches the app, types the user and password on the login screen and taps Login. */
    public static Activity logIn(String user, String password) {
        Activity login = launchPastSplash();
        type(login, R.id.edt_emailid, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Registers a user of a test's own with the server (again is harmless), so that tests which
     * change a user's state leave the seed user alone.
     */
    public static void register(String user, String password) {
        post("/controllers/consumer/user/registration", "UserName", user, "PrimaryEmail", user,
                "Password", password);
    }

    /** Posts the form fields (name, value, ...) to the server as the app does and returns its JSON answer. */
    public static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server().baseUrl() + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app's server setting at a port where nothing answers; server() points it back. */
    public static void serverUnreachable() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("ired.server.url", "http://127.0.0.1:" + closedPort);
    }

    public static PreferenceManager prefs() {
        return PreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The stored rows of that type. */
    public static <E extends RealmModel> List<E> rows(Class<E> type) {
        return new ArrayList<>(Realm.getDefaultInstance().where(type).findAll());
    }

    /** Launches the app and lets the 1.5 s splash pass. */
    public static Activity launchPastSplash() {
        Activity splash = launch();
        advance(1500);
        return next(splash);
    }

    /** The texts a user sees on the screen: each shown text view's text, or its hint. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view of the activity that shows this text, as a tap on a labelled button does. */
    public static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + texts(activity));
        }
        view.performClick();
        idle();
    }

    /**
     * The outlet list of one of Home's tabs (list or check-in), once its rows are laid out, as the
     * user sees it after picking the tab.
     */
    public static RecyclerView outletList(Activity home, Class<? extends Fragment> tab) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            Fragment fragment = tab(home, tab);
            list[0] = fragment == null || fragment.getView() == null ? null
                    : fragment.getView().findViewById(R.id.recyclerview);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** Home's tab of that type, or null while the tab has not been made. */
    public static <T extends Fragment> T tab(Activity home, Class<T> type) {
        Fragment homeFragment = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("HomeFragment");
        for (Fragment fragment : homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the outlet in that row of the tab's list and follows the session screen it opens. */
    public static Activity openOutlet(Activity home, Class<? extends Fragment> tab, int row) {
        outletList(home, tab).getChildAt(row).findViewById(R.id.outlet_details_layout).performClick();
        idle();
        return next(home);
    }

    /** Opens the nearest outlet from Home's list and waits for its scene types. */
    public static Activity openSession(Activity home) {
        Activity session = openOutlet(home, OutletListingFragment.class, 0);
        waitFor(() -> texts(session).contains("Cooler"));
        return session;
    }

    /** Taps the scene type (after the screen's 700 ms double-tap guard), its sub type, Capture. */
    public static void addScene(Activity session, String type, String subType) {
        advance(700);
        clickText(session, type);
        if (subType != null) {
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), subType).performClick();
            idle();
        }
        capture(session);
    }

    /**
     * Takes the pictures the session screen asked the camera for: starts the camera screen it
     * requested, taps Capture and hands the camera's result back to it, as the system does.
     */
    public static void capture(Activity session) {
        ShadowActivity.IntentForResult request = shadowOf(session).getNextStartedActivityForResult();
        // The same start is also recorded as a plain one; it is taken here, so next() does not
        // return to the camera later.
        shadowOf(session).getNextStartedActivity();
        Activity camera = start(request.intent);
        clickText(camera, "Capture");
        shadowOf(session).receiveResult(request.intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        idle();
    }

    /**
     * Connects or disconnects the device's network and tells the app as the system does, with
     * the connectivity broadcast.
     */
    @SuppressWarnings("deprecation")
    public static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static final Intent CONNECTIVITY = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
    private static Application sServicesApp;
    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();

    /**
     * Carries out the service starts the app asked for, as the system does (Robolectric only
     * records them): a service that has stopped itself is destroyed, each service is created once
     * and gets every start intent. The connectivity broadcast is sticky, so a service that
     * registers for it is told the network state right after its creation.
     */
    @SuppressWarnings("unchecked")
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        if (sServicesApp != app) {
            // Each test has its own application, and its own services.
            endServices();
            sServicesApp = app;
        }
        for (String name : new ArrayList<>(sServices.keySet())) {
            if (shadowOf(sServices.get(name).get()).isStoppedBySelf()) {
                sServices.remove(name).destroy();
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = sServices.get(name);
            if (controller == null) {
                List<BroadcastReceiver> before = shadowOf(app).getReceiversForIntent(CONNECTIVITY);
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                sServices.put(name, controller);
                Service service = controller.get();
                for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(CONNECTIVITY)) {
                    if (!before.contains(receiver)) {
                        new Handler(Looper.getMainLooper()).post(() -> receiver.onReceive(service, CONNECTIVITY));
                    }
                }
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
        idle();
    }

    /**
     * Destroys the services still running, as the end of the app's process does. A test that ran
     * services calls it when it ends: the tests share one process, and a service left running
     * would still answer the next test's local broadcasts.
     */
    public static void endServices() {
        for (ServiceController<? extends Service> controller : sServices.values()) {
            controller.destroy();
        }
        sServices.clear();
    }

    /** The running service of that type, or null. */
    public static Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = sServices.get(type.getName());
        return controller == null || sServicesApp != RuntimeEnvironment.getApplication() ? null : controller.get();
    }

    /** Waits on the real clock while running the main looper, for work the app times by it. */
    public static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
