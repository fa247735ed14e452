/*
 * Drives the sign-in, sign-up, forgot-password, reset-password and language screens under
 * Robolectric, against the server that AppRun.server() provides. Each test types into fields,
 * clicks buttons and follows each started activity with AppRun.next. It reads the outcome from the
 * toast, the dialog, whether an activity is finishing, and the stored preferences. setUp calls
 * AppRun.server() and then AppRun.device() before every test. The private signUp helper opens
 * sign-up from the login screen and submits a whole form, so tests vary only the email, password
 * and confirmation.
 */
package com.nordano.ired;

import android.app.Activity;
import android.widget.Spinner;

import com.nordano.ired.activity.ForgotPasswordActivity;
import com.nordano.ired.activity.ResetPasswordActivity;
import com.nordano.ired.activity.SignUpActivity;
import com.nordano.ired.home.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign in, sign up, forgot and reset password, the language choice. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.device();
    }

    /**
     * Each call starts a new launch past the splash, so a test can call it several times without
     * earlier screens' fields carrying over. First and last name are fixed. It returns the sign-up
     * activity so callers can check whether it finished.
     */
    private Activity signUp(String email, String password, String confirmation) {
        Activity login = AppRun.launchPastSplash();
        AppRun.click(login, R.id.btn_signup);
        Activity signUp = AppRun.next(login);
        assertEquals(SignUpActivity.class, signUp.getClass());
        AppRun.type(signUp, R.id.edt_firstname, "Kari");
        AppRun.type(signUp, R.id.edt_lastname, "Nordmann");
        AppRun.type(signUp, R.id.edt_emailid, email);
        AppRun.type(signUp, R.id.edt_password, password);
        AppRun.type(signUp, R.id.edt_confirm_password, confirmation);
        AppRun.click(signUp, R.id.btn_signup);
        return signUp;
    }

    @Test
    public void newUserSignsUpThenSignsIn() {
        // The password and confirmation match and have 7 characters, so the device's checks pass
        // and the server decides. Confirming the success dialog must end the sign-up screen.
        Activity signUp = signUp("kari@example.com", "secret1", "secret1");
        AppRun.waitFor(() -> AppRun.dialog() != null);
        assertTrue(AppRun.dialog().isShowing());
        AppRun.confirm();
        assertTrue(signUp.isFinishing());

        // Signing in with the new account must reach Home and store the user name and a token. It
        // must also store the scene types, whose list has to include Cooler.
        Activity login = AppRun.logIn("kari@example.com", "secret1");
        AppRun.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class, AppRun.next(login).getClass());
        assertTrue(AppRun.prefs().isLoggedIn());
        assertEquals("kari@example.com", AppRun.prefs().getUsername());
        assertNotNull(AppRun.prefs().getAuthtoken());
        assertTrue("scene types fetched", AppRun.prefs().getSceneType().contains("Cooler"));
    }

    @Test
    public void signUpRefusesBadEntriesOnTheDevice() {
        // Three refused forms in turn. A 3-character password gives the password-length string. A
        // mismatched confirmation opens no dialog. An email without @ gives a toast that quotes
        // the entry and no dialog.
        signUp("kari@example.com", "abc", "abc");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_length_should_be_4_char), AppRun.toast());
        signUp("kari@example.com", "secret1", "secret2");
        assertNull(AppRun.dialog());
        signUp("kari.example.com", "secret1", "secret1");
        assertTrue(AppRun.toast().contains("kari.example.com"));
        assertNull(AppRun.dialog());
    }

    @Test
    public void signUpOfAnExistingUserShowsTheServersMessage() {
        // SEED_USER already exists on the server, so sign-up must come back with the server's own
        // message as a toast and show no success dialog.
        signUp(AppRun.SEED_USER, "secret1", "secret1");
        AppRun.waitFor(() -> AppRun.toast() != null);
        assertEquals("A user with this user name or email already exists", AppRun.toast());
        assertNull(AppRun.dialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // A refused password must leave the login screen open and the preferences signed out. The
        // toast must carry the server's text unchanged.
        Activity login = AppRun.logIn(AppRun.SEED_USER, "wrong");
        AppRun.waitFor(() -> AppRun.toast() != null);
        assertFalse(login.isFinishing());
        assertFalse(AppRun.prefs().isLoggedIn());
        assertEquals("Invalid user name or password", AppRun.toast());
    }

    @Test
    public void refusedLoginWithAnHtmlErrorPageShowsAMessageAndStays() throws IOException {
        // A gateway in front of the server answers with its own HTML page instead of JSON.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 502 with an HTML body, so the login call gets a page that is not
        // JSON.
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // Setting ired.server.url sends the login to the gateway. The test expects the generic
        // something_went_wrong text, not the page body, and the login screen must stay open.
        System.setProperty("ired.server.url", "http://127.0.0.1:" + gateway.getAddress().getPort());
        try {
            Activity login = AppRun.logIn(AppRun.SEED_USER, AppRun.SEED_PASSWORD);
            AppRun.waitFor(() -> AppRun.toast() != null);
            assertFalse(login.isFinishing());
            assertEquals(login.getString(R.string.something_went_wrong), AppRun.toast());
        } finally {
            // stop(0) closes the gateway at once, and it runs even when an assertion above fails.
            gateway.stop(0);
        }
    }

    /** Taps Login and tells whether the field of that id shakes. */
    private boolean shakes(Activity login, int id) {
        // The animation is read straight after the click, before the looper runs, while the shake
        // is still set on the field.
        login.findViewById(R.id.btn_login).performClick();
        boolean shaking = login.findViewById(id).getAnimation() != null;
        // ButterKnife takes the next click only after its re-enabling post has run.
        AppRun.idle();
        return shaking;
    }

    @Test
    public void blankOrInvalidEntriesShakeTheFieldWithAMessage() {
        Activity login = AppRun.launchPastSplash();
        // The steps follow the form's checks in order: a blank email, then a malformed email, then
        // a valid email with a blank password. Each step shakes the field it names and leaves its
        // own toast.
        assertTrue(shakes(login, R.id.edt_emailid));
        assertEquals("You need to enter Email", AppRun.toast());
        AppRun.type(login, R.id.edt_emailid, "not-an-email");
        assertTrue(shakes(login, R.id.edt_emailid));
        assertTrue(AppRun.toast().contains("not-an-email"));
        AppRun.type(login, R.id.edt_emailid, AppRun.SEED_USER);
        assertTrue(shakes(login, R.id.edt_password));
        assertEquals("You need to enter Password", AppRun.toast());
        // The looper is drained once more after the last refused tap, so any navigation it had
        // started would show in isFinishing.
        AppRun.idle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() {
        // The user name carries a qa: prefix. Remember me is ticked before the login finishes, and
        // prefix index 0 is then checked as 1.
        Activity login = AppRun.logIn("qa:" + AppRun.SEED_USER, AppRun.SEED_PASSWORD);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_remember_me)).setChecked(true);
        AppRun.waitFor(login::isFinishing);
        assertEquals(1, AppRun.prefs().getPrefixIndex(0));
        // While still signed in, a new launch goes straight to Home. Once isLoggedIn is cleared,
        // the login screen's second text must be the remembered qa: user name.
        Activity again = AppRun.launchPastSplash();
        assertEquals(HomeActivity.class, again.getClass());
        AppRun.prefs().setIsLoggedIn(false);
        Activity next = AppRun.launchPastSplash();
        assertEquals("qa:" + AppRun.SEED_USER, AppRun.texts(next).get(1));
    }

    @Test
    public void choosingTheOtherLanguageChangesTheTextsAndIsKept() {
        Activity login = AppRun.launchPastSplash();
        assertTrue(AppRun.texts(login).contains("Login"));
        // Index 1 is the other entry of the spinner. After the looper runs, no text on the screen
        // may read Login.
        Spinner languages = login.findViewById(R.id.sp_language);
        languages.setSelection(1);
        AppRun.idle();
        assertFalse(AppRun.texts(login).contains("Login"));
        String chosen = languages.getSelectedItem().toString();
        // A fresh launch must show the same selected item and exactly the same texts as the
        // switched screen, so the choice is stored, not only applied to the open screen.
        Activity again = AppRun.launchPastSplash();
        assertEquals(chosen, ((Spinner) again.findViewById(R.id.sp_language)).getSelectedItem());
        assertEquals(AppRun.texts(login), AppRun.texts(again));
    }

    @Test
    public void forgottenPasswordIsResetWithTheOneTimeCode() {
        String user = "reset@example.com";
        // The account is created through AppRun.register, so only the forgot and reset screens are
        // driven here.
        AppRun.register(user, "before1");
        Activity login = AppRun.launchPastSplash();
        AppRun.click(login, R.id.txt_forgot_password);
        Activity forgot = AppRun.next(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        AppRun.type(forgot, R.id.edt_emailid, user);
        AppRun.click(forgot, R.id.btn_submit);
        AppRun.waitFor(() -> AppRun.dialog() != null);
        AppRun.confirm();
        Activity reset = AppRun.next(forgot);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        // The one-time code comes from the key_otp extra of the intent that started the reset
        // screen. getIntExtra gives 0 when the extra is absent.
        int code = reset.getIntent().getIntExtra("key_otp", 0);

        // Refusals are tried in order before the good submit. code + 1 is a wrong code, then comes
        // a blank new password, then a confirmation that differs, and each leaves its own toast.
        AppRun.type(reset, R.id.edt_otp, String.valueOf(code + 1));
        AppRun.type(reset, R.id.edt_new_password, "fresh99");
        AppRun.type(reset, R.id.edt_confirm_password, "fresh99");
        AppRun.click(reset, R.id.txt_submit);
        assertEquals("The code you entered is not valid", AppRun.toast());
        AppRun.type(reset, R.id.edt_otp, String.valueOf(code));
        AppRun.type(reset, R.id.edt_new_password, "");
        AppRun.click(reset, R.id.txt_submit);
        assertEquals(reset.getString(R.string.reset_password_blank_new_password), AppRun.toast());
        AppRun.type(reset, R.id.edt_new_password, "fresh99");
        AppRun.type(reset, R.id.edt_confirm_password, "fresh98");
        AppRun.click(reset, R.id.txt_submit);
        assertEquals("Password and confirm password do not match", AppRun.toast());
        // The dialog held must not be showing, so the mismatch did not lead to a success dialog.
        assertFalse(AppRun.dialog().isShowing());
        AppRun.type(reset, R.id.edt_confirm_password, "fresh99");
        AppRun.click(reset, R.id.txt_submit);
        AppRun.waitFor(() -> AppRun.dialog() != null && AppRun.dialog().isShowing());

        // The old password must now be refused and the new one must sign in, which shows the reset
        // reached the server.
        Activity old = AppRun.logIn(user, "before1");
        AppRun.waitFor(() -> AppRun.toast() != null);
        assertFalse(old.isFinishing());
        Activity fresh = AppRun.logIn(user, "fresh99");
        AppRun.waitFor(fresh::isFinishing);
    }
}
