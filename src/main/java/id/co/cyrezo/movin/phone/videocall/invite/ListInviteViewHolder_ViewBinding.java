/*
 * Connects the six view fields of ListInviteViewHolder to views found by id in the row view, and
 * nulls them on unbind. Every id is required, so the row layout inflated by ListInviteAdapter must
 * contain all six, including the load-more text and the spinner. unbind may run only once for each
 * instance; a second call throws IllegalStateException.
 */
package id.co.cyrezo.movin.phone.videocall.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ListInviteViewHolder_ViewBinding implements Unbinder {
  private ListInviteViewHolder target;

  @UiThread
  public ListInviteViewHolder_ViewBinding(ListInviteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the declared type.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.list_invite_img, "field 'imgProfile'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.list_invite_name, "field 'tvContactName'", TextView.class);
    target.inviteContact = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'inviteContact'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.layout_profile_invite_movin, "field 'rlData'", RelativeLayout.class);
    // The loading views are looked up just like the content views, even though bindView only ever
    // hides them.
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_circle_load_more, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListInviteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail at the guard rather
    // than touch a released holder.
    this.target = null;

    target.imgProfile = null;
    target.tvContactName = null;
    target.inviteContact = null;
    target.rlData = null;
    target.tvLoadMore = null;
    target.progressBar = null;
  }
}
