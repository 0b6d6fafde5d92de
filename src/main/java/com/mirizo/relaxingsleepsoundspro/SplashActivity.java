package com.mirizo.relaxingsleepsoundspro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**At the start of the app, checks if the user first time opens the app,
 * if so starts WelcomeActivity instead of the MainActivity
 * Used to show tutorial screen for only first time users*/
public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same default preferences file across launches, so the flag persists.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isTutorialShowed = preferences.getBoolean("isTutorialShowed", false);
        if(!isTutorialShowed) {
            Intent welcomeActivity = new Intent(SplashActivity.this, WelcomeActivity.class);
            // The flag is written before the tutorial starts, so it is shown only once even if the
            // user leaves it early.
            preferences.edit().putBoolean("isTutorialShowed", true).apply();
            startActivity(welcomeActivity);
        }
        else {
            Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainActivity);
        }
        // Always finishes, so the splash screen never stays on the back stack.
        finish();
    }
}
