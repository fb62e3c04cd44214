/*
 * Shows the business account details read from default shared preferences, each label left empty
 * when its key is missing, and forwards to the shortcut menu step. The intent's extras are passed
 * on unchanged, so whatever arrived here reaches the next step.
 */
package id.co.cyrezo.movin.register.pbx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.R;

/**
 * First step of the PBX set-up: shows the business account the PBX link stored (user, division,
 * phone and extension), then goes on to the shortcut menu with the same email, kategori and mode.
 */
public class SetupBusinessNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_business_number);
        // All four labels read the same preference file, and nothing here writes it, so the values
        // must be stored before this screen opens.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.business_username)).setText(sharedPrefs.getString("USERNAME_BISNIS", ""));
        ((TextView) findViewById(R.id.business_division)).setText(sharedPrefs.getString("DIVISION_BISNIS", ""));
        ((TextView) findViewById(R.id.business_phone)).setText(sharedPrefs.getString("NOMOR_HP_BISNIS", ""));
        ((TextView) findViewById(R.id.business_extension)).setText(sharedPrefs.getString("NOMOR_EXT_BISNIS", ""));
        findViewById(R.id.step_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetupBusinessNumberActivity.this, SetupShortcutMenuIVRActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                // Finishing removes this step from the back stack as the flow moves forward.
                finish();
            }
        });
    }
}
