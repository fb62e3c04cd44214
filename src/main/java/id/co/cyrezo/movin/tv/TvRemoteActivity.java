/*
 * Hosts the TV remote screen: a collapsing toolbar, a search view and a tabbed ViewPager whose
 * pages are program sections. onCreate binds the views, sets up the toolbar and an empty
 * TvRemotePagerAdapter, then fetchSections has the adapter load the sections, with the progress
 * bar shown until the callback. The tabs are linked to the pager only after that load succeeds.
 * Menu items open pairing, refresh devices through the inherited ensureDevicePaired, or close the
 * screen. On destroy the shared login flag is cleared and the bound service, if there is one, is
 * logged out.
 */
package id.co.cyrezo.movin.tv;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UIManager;

public class TvRemoteActivity extends BaseTVActivity {

    private static final String TAG = "TvRemoteActivity";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbar_layout)
    protected CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.tv_progress)
    protected ProgressBar progressBar;

    @BindView(R.id.tv_tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.search_view)
    protected SearchView searchView;

    @BindView(R.id.tv_viewpager)
    protected ViewPager viewPager;

    private TvRemotePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_remote);
        // Must follow setContentView so the views exist; every @BindView field stays null until
        // this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was just given
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarLayout.setTitle(getTitle());

        pagerAdapter = new TvRemotePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The new adapter starts empty, so a restored activity loads the sections too.
        fetchSections();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // This static flag on TvRemoteService is read by other components, and it is cleared
        // whether or not a service was ever bound; tvRemoteService can still be null if the
        // activity ends before the service is attached.
        TvRemoteService.isLoggedIn = false;
        if (tvRemoteService != null) {
            tvRemoteService.logout();
        }
        super.onDestroy();
    }

    /**
     * Without a session the login screen is asked for one; a cancelled login closes the remote.
     */
    @Override
    protected void onAttachedToService() {
        if (!LoginUseeTVActivity.hasLoggedIn()) {
            startActivityForResult(new Intent(this, LoginUseeTVActivity.class), REQ_LOGIN);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tv, menu);
        MenuItem menuPair = menu.findItem(R.id.action_pair_new_device);
        // Builds a red 24dp settings icon from an icon font and puts it on the pairing item.
        IconicsDrawable iconicsDrawable = new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_settings)
                .color(Color.RED).sizeDp(24);
        menuPair.setIcon(iconicsDrawable);


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Queries typed into the toolbar's SearchView are sent to TvSearchActivity through the
        // searchable configuration registered for that component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), TvSearchActivity.class)));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks an item as handled and unmatched ids fall through to the
        // superclass. Home simply finishes this activity, and the refresh item passes true to
        // ensureDevicePaired.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_pair_new_device:
                startActivityForResult(new Intent(this, PairUseeTVActivity.class), REQ_PAIR);
                return true;
            case R.id.action_pair_refresh_devices:
                ensureDevicePaired(true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress bar is hidden in both callbacks. setupWithViewPager runs only on success, after
     * the adapter has added its fragments and notified, so the tabs are built from the loaded
     * titles. On error the tabs stay unlinked and a connection-failure message is flashed on the
     * toolbar.
     */
    private void fetchSections() {
        progressBar.setVisibility(View.VISIBLE);

        pagerAdapter.fetchSections(new VoidCallback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(Throwable t) {
                progressBar.setVisibility(View.GONE);
                UIManager.flashError(toolbar, getResources().getString(R.string.err_connection_failure));
            }
        });
    }
}
