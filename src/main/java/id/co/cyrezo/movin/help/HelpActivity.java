/*
 * Shows the help text in a general page layout that has a toolbar.
 */
package id.co.cyrezo.movin.help;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.co.cyrezo.movin.R;

/**
 * Help (More → Help): the app's help text.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This code fills in the layout's toolbar and text view, so the same layout can carry
        // other texts.
        setContentView(R.layout.activity_more_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Sets the title on the toolbar view only; the toolbar is not made the action bar.
        toolbar.setTitle(R.string.help);
        ((TextView) findViewById(R.id.more_page_text)).setText(R.string.help_text);
    }
}
