/*
 * ButterKnife binding for MoreFragment. The constructor fills menuList, versionTextview and
 * menuRecycle from the inflated view by id with the expected type. unbind nulls them again and may
 * be called only once.
 */
package id.co.cyrezo.movin.phone.more;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_listview, "field 'menuList'", ListView.class);
    target.versionTextview = Utils.findRequiredViewAsType(source, R.id.version_apps, "field 'versionTextview'", TextView.class);
    target.menuRecycle = Utils.findRequiredViewAsType(source, R.id.menu_recyclerview, "field 'menuRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
    target.versionTextview = null;
    target.menuRecycle = null;
  }
}
