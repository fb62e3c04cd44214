/*
 * Final PBX set-up screen: it shows the greeting file name saved in default shared preferences
 * under FILE_NAME_GREETING, with an empty label when none was saved. Next hands the email and
 * kategori extras to LoginActivity. Back, by the on-screen button or the system key, rebuilds the
 * IVR set-up step with every extra of this intent.
 */
package id.co.cyrezo.movin.register.pbx;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.register.LoginActivity;

/**
 * Last step of the PBX set-up: shows the recorded greeting (FILE_NAME_GREETING), then signs in
 * with the email and kategori passed along; back returns to the recording step.
 */
public class GreetingProfilePBXActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_profile_pbx);
        ((TextView) findViewById(R.id.greeting_file_name)).setText(
                PreferenceManager.getDefaultSharedPreferences(this).getString("FILE_NAME_GREETING", ""));
        findViewById(R.id.step_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startActivity(GreetingProfilePBXActivity.this, getIntent().getStringExtra("email"), getIntent().getStringExtra("kategori"));
                // Finishing keeps this step out of the back stack once sign-in starts.
                finish();
            }
        });
        findViewById(R.id.step_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SetupIVRActivity.class);
        // Copying all extras carries email, kategori and any other set-up data back to the earlier
        // step. Finishing, instead of the default back, replaces this screen with that step.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
