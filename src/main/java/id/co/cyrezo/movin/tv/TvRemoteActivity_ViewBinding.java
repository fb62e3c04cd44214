/*
 * Connects TvRemoteActivity's six @BindView fields to views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. unbind nulls the target and each field, so a second call throws
 * IllegalStateException.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import id.co.cyrezo.movin.R;

public class TvRemoteActivity_ViewBinding implements Unbinder {
  private TvRemoteActivity target;

  @UiThread
  public TvRemoteActivity_ViewBinding(TvRemoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvRemoteActivity_ViewBinding(TvRemoteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without,
    // say, tv_viewpager fails when binding starts, not later when the field is used.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tv_tabs, "field 'tabLayout'", TabLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tv_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvRemoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above instead of
    // clearing them again.
    this.target = null;

    target.toolbar = null;
    target.toolbarLayout = null;
    target.progressBar = null;
    target.tabLayout = null;
    target.searchView = null;
    target.viewPager = null;
  }
}
