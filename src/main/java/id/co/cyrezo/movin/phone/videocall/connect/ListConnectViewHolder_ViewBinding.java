/*
 * Connects the six view fields of a ListConnectViewHolder to views in its row and clears them
 * again on unbind. The constructor needs every id to be present with the matching view class and
 * throws otherwise. unbind may run only once; a second call throws IllegalStateException.
 */
package id.co.cyrezo.movin.phone.videocall.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ListConnectViewHolder_ViewBinding implements Unbinder {
  private ListConnectViewHolder target;

  @UiThread
  public ListConnectViewHolder_ViewBinding(ListConnectViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when an id is missing or holds a view of
    // the wrong class.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.list_connect_img, "field 'imgProfile'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.list_connect_name, "field 'tvContactName'", TextView.class);
    target.tvConnectMovinNumber = Utils.findRequiredViewAsType(source, R.id.list_connect_movin_number, "field 'tvConnectMovinNumber'", TextView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_profile_connect_movin, "field 'layoutData'", LinearLayout.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more_connect, "field 'tvLoadMore'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_circle_load_more_connect, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListConnectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls must cover exactly the six fields set in the constructor, so the holder keeps no
    // references to its views.
    target.imgProfile = null;
    target.tvContactName = null;
    target.tvConnectMovinNumber = null;
    target.layoutData = null;
    target.tvLoadMore = null;
    target.progressBar = null;
  }
}
