/*
 * Connects PairSTBActivity's fields and click handlers to views in its layout, and undoes that
 * link in unbind. The constructor looks up the STB list and the loading indicator. It keeps the
 * back and refresh views so their listeners can be removed later, and sends their clicks to
 * setGoBack and goRefreshListSTB. unbind may be called only once.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import id.co.cyrezo.movin.R;

public class PairSTBActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private PairSTBActivity target;

  private View viewIvBackStb;

  private View viewBtnRefreshStb;

  @UiThread
  public PairSTBActivity_ViewBinding(PairSTBActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairSTBActivity_ViewBinding(final PairSTBActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.rvListSTB = Utils.findRequiredViewAsType(source, R.id.rv_list_stb, "field 'rvListSTB'", RecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.stb_list_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_stb, "method 'setGoBack'");
    viewIvBackStb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setGoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh_stb, "method 'goRefreshListSTB'");
    viewBtnRefreshStb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRefreshListSTB();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairSTBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListSTB = null;
    target.avLoadingIndicatorView = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    viewIvBackStb.setOnClickListener(null);
    viewIvBackStb = null;
    viewBtnRefreshStb.setOnClickListener(null);
    viewBtnRefreshStb = null;
  }
}
