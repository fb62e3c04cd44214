/*
 * Shows a fixed error message in a WebView. Its button opens the operator's app by package name,
 * falling back to that app's store listing. The fallback tries the store app's market link first
 * and then the same listing on the web.
 */
package id.co.cyrezo.movin.register;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;

/**
 * Tells that no IndiHome service was found for this registration, and opens the myIndiHome app
 * (or its store page) to get one.
 */
public class RegisterFailureActivity extends AppCompatActivity {

    @BindView(R.id.registerfailure_web) protected WebView webView;
    @BindView(R.id.toolbar) protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_failure);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The string resource is wrapped in a paragraph and loaded as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, "<p>" + getString(R.string.err_notdetected_indihome) + "</p>", "text/html", "utf-8", null);
    }

    @OnClick(R.id.open_ih_myindihome)
    protected void openIh() {
        try {
            // A null launch intent means the app is missing or has no launcher entry; throwing
            // sends both cases to the same store fallback.
            Intent i = getPackageManager().getLaunchIntentForPackage("com.telkom.indihome.external");
            if (i == null)
                throw new PackageManager.NameNotFoundException();
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telkom.indihome.external")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telkom.indihome.external")));
            }
        }
    }
}
