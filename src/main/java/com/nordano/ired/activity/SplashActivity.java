package com.nordano.ired.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordano.ired.R;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.language.Language;

/**
 * This activity is used as splash activity
 * It is shown till certain time elapsed.
 * Once user comes to this screen then it
 * will check if he has already logged in or not if logged in once
 * then system will take him to home screen of the user
 * else it will ask him to go on the login screen
 */
public class SplashActivity extends AppCompatActivity {
    // A Variable which holds the Language of the user
    private Language mLanguage;
    // Holds the delayed start, so that ending the splash before it runs cancels it
    private final Handler mHandler = new Handler();

    /**
     * After 1500 ms the saved login flag picks Home or Login. finish() then removes the splash, so
     * Back never returns to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must be set before initViews(), which reads mLanguage.
        mLanguage = Language.getInstance();

        // Initialize all the views being used in this screen
        initViews();

        // Once delay finished start either new
        // Home screen or login screen
        mHandler.postDelayed(() -> {
            // If User has already Logged in once
            // Then take him to the home screen
            if (PreferenceManager.getInstance(SplashActivity.this).isLoggedIn()) {
                // Start Home screen
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            } else {
                // Start Login activity
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }
            // End this current activity
            finish();
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Back within the delay ends the splash; the pending start must not reopen the app
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This method response for initialize all
     * the views being used in this screen
     */
    private void initViews() {
        // Set version description
        TextView mVersionTextView = findViewById(R.id.version_name_textview);
        // Whatever text the lookup returns needs exactly one %s, which receives the fixed "3.0.4",
        // giving for example "Version: 3.0.4".
        mVersionTextView.setText(String.format(mLanguage.get("Version", "Version: %s"), "3.0.4"));
    }
}
