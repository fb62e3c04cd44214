/*
 * Shows the splash layout for a fixed delay, then opens WelcomeActivity and finishes itself so
 * that Back does not return to the splash.
 */
package id.co.cyrezo.movin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.welcome.WelcomeActivity;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * The 1500 ms value gives a delay of 1.5 seconds.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Posting through a main-looper Handler runs the launch on the UI thread after the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, WelcomeActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
