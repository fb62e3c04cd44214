package id.co.cyrezo.movin.shared;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that need the app's session (the TV remote screens).
 */
public class BaseAuthenticatedActivity extends AppCompatActivity {
}
