/*
 * Web view screen. The toolbar replaces the action bar with its built-in title hidden, and the
 * title extra fills a custom label instead. A WebChromeClient mirrors loading progress into the
 * progress bar.
 */
package id.co.cyrezo.movin.shared;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

/**
 * Shows the page of extra "url" under the title of extra "title", with a progress bar while it
 * loads.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.webview_loading) protected ProgressBar progressBar;
    @BindView(R.id.webview) protected WebView webview;
    @BindView(R.id.title_name_web) protected TextView titleWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleWeb.setText(getIntent().getStringExtra("title"));
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible from 0 to 99 and hides at 100; for example, 45 shows it
                // filled to 45.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Without a url extra the web view stays empty.
        if (getIntent().getStringExtra("url") != null) webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
