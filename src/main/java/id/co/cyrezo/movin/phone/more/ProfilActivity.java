/*
 * Shows the profile text on the shared more-page layout. The first line is the session user's
 * name, or empty when no user is set, and the second is the installation's SIP account, formatted
 * by FormatHelper as a phone number.
 */
package id.co.cyrezo.movin.phone.more;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.libs.FormatHelper;

/**
 * Profile (More → Profile): the signed-in user's name and this installation's number.
 */
public class ProfilActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.profile);
        // getUser is called twice, and a null user leaves the name empty instead of failing.
        String name = SessionManager.getUser() != null ? SessionManager.getUser().getName() : "";
        ((TextView) findViewById(R.id.more_page_text)).setText(name + "\n" + FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()));
    }
}
