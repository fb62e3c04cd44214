/*
 * Intro screen whose start button records that the intro was seen and moves on to registration.
 */
package id.co.cyrezo.movin.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.register.RegisterActivity;

/**
 * Onboarding, shown once: its start button marks the intro as seen and hands on to registration.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag makes WelcomeActivity.nextScreen skip this screen on later
                // launches.
                SessionManager.isIntroIntroduced = true;
                SessionManager.save();
                startActivity(new Intent(IntroActivity.this, RegisterActivity.class));
                // Finishing keeps back from returning to the intro.
                finish();
            }
        });
    }
}
