/*
 * Assigns MovinStoreActivity's three RecyclerView fields from its layout and clears them on
 * unbind. findRequiredViewAsType fails with an error naming the field if an id is missing or its
 * view is not a RecyclerView. A second unbind throws because target is already null.
 */
package id.co.cyrezo.movin.phone.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class MovinStoreActivity_ViewBinding implements Unbinder {
  private MovinStoreActivity target;

  @UiThread
  public MovinStoreActivity_ViewBinding(MovinStoreActivity target) {
    // Searches the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovinStoreActivity_ViewBinding(MovinStoreActivity target, View source) {
    this.target = target;

    target.rvTrendStore = Utils.findRequiredViewAsType(source, R.id.rv_trend_store, "field 'rvTrendStore'", RecyclerView.class);
    target.rvRecommendedStore = Utils.findRequiredViewAsType(source, R.id.rv_recommended_store, "field 'rvRecommendedStore'", RecyclerView.class);
    target.rvStoreData = Utils.findRequiredViewAsType(source, R.id.rv_store_data, "field 'rvStoreData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovinStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTrendStore = null;
    target.rvRecommendedStore = null;
    target.rvStoreData = null;
  }
}
