/*
 * Shows the fixed terms-of-use string resource on the same more-page layout the profile screen
 * uses and titles the toolbar; nothing is loaded or stored, so the text changes only through the
 * resources.
 */
package id.co.cyrezo.movin.phone.more;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.co.cyrezo.movin.R;

/**
 * Terms of use (More → Terms of Use).
 */
public class TermOfUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.terms_of_use);
        ((TextView) findViewById(R.id.more_page_text)).setText(R.string.terms_of_use_text);
    }
}
