package com.nordano.ired;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README's start command): the stand-in server, then the app from its launcher
 * activity; the splash is let pass and the screen it reaches is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // A server named with -Dired.server.url is used as it is; else the stand-in is started.
        String server = System.getProperty("ired.server.url");
        System.out.println("Server: " + (server != null ? server : AppRun.server().baseUrl()));
        AppRun.device();
        Activity splash = AppRun.launch();
        System.out.println(splash.getClass().getSimpleName() + ": " + AppRun.texts(splash));
        AppRun.advance(1500);
        Activity reached = AppRun.next(splash);
        System.out.println(reached.getClass().getSimpleName() + ": " + AppRun.texts(reached));
    }
}
