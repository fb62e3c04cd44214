/*
 * Connects TvSearchActivity's toolbar field to the view with id toolbar, searching the window's
 * decor view unless another root is given, and clears it again in unbind. A second unbind throws
 * IllegalStateException because the first one set target to null.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class TvSearchActivity_ViewBinding implements Unbinder {
  private TvSearchActivity target;

  @UiThread
  public TvSearchActivity_ViewBinding(TvSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvSearchActivity_ViewBinding(TvSearchActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
