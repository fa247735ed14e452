/*
 * Robolectric tests for the start from the launcher, where the splash screen shows the version,
 * stays for 1.5 s and then opens a screen. The screen it opens depends on the signed-in flag in
 * the preferences: Login when the flag is clear, Home when it is set.
 */
package com.nordano.ired;

import android.app.Activity;

import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.device();
    }

    @Test
    public void signedOutSplashShowsVersionThenOpensLogin() {
        Activity splash = AppRun.launch();
        assertTrue(AppRun.texts(splash).contains("Version: 3.0.4"));
        // After 1400 ms nothing has opened yet; 100 ms more reaches 1500 ms, when the next screen
        // opens.
        AppRun.advance(1400);
        assertNull("the splash stays 1.5 s", AppRun.next(splash));
        AppRun.advance(100);
        Activity reached = AppRun.next(splash);
        assertEquals(LoginActivity.class, reached.getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInSplashOpensHome() {
        // Setting the flag before launch is what sends the splash to Home.
        PreferenceManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        Activity splash = AppRun.launch();
        AppRun.advance(1500);
        assertEquals(HomeActivity.class, AppRun.next(splash).getClass());
    }
}
