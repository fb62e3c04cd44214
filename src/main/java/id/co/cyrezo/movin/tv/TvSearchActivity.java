/*
 * Receives search intents. The query becomes the title, and a new TvSearchFragment for it replaces
 * the container's content. This happens at creation and again whenever a later search reaches the
 * running instance.
 */
package id.co.cyrezo.movin.tv;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

/**
 * Target of the TV remote's search: shows the programs found for the searched text.
 */
public class TvSearchActivity extends BaseTVActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_search);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the results fragment, so a fragment is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            showResults(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showResults(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void showResults(Intent intent) {
        // Intents other than ACTION_SEARCH leave the current results untouched.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction())) return;
        String query = intent.getStringExtra(SearchManager.QUERY);
        setTitle(query);
        getFragmentManager().beginTransaction()
                .replace(R.id.tv_search_container, TvSearchFragment.newInstance(query))
                .commit();
    }
}
