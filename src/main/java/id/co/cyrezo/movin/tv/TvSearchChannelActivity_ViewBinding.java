/*
 * Connects TvSearchChannelActivity's annotated view fields and its back-icon click to views in the
 * activity's layout, and undoes this on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument one looks up each view by id, failing if one is missing or has the
 * wrong type, and routes back-icon taps to goBackChannel. unbind nulls the fields and the click
 * listener, and works only once.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import id.co.cyrezo.movin.R;

public class TvSearchChannelActivity_ViewBinding implements Unbinder {
  private TvSearchChannelActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View ivBackSearchChannelView;

  @UiThread
  public TvSearchChannelActivity_ViewBinding(TvSearchChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvSearchChannelActivity_ViewBinding(final TvSearchChannelActivity target, View source) {
    this.target = target;

    View view;
    target.rvListChannel = Utils.findRequiredViewAsType(source, R.id.rv_list_channel, "field 'rvListChannel'", RecyclerView.class);
    target.layoutChannelEmpty = Utils.findRequiredViewAsType(source, R.id.layout_channel_no_data, "field 'layoutChannelEmpty'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.channel_list_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.channel_searchview, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_search_channel, "method 'goBackChannel'");
    ivBackSearchChannelView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls goBackChannel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackChannel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TvSearchChannelActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListChannel = null;
    target.layoutChannelEmpty = null;
    target.avLoadingIndicatorView = null;
    target.searchView = null;

    ivBackSearchChannelView.setOnClickListener(null);
    ivBackSearchChannelView = null;
  }
}
