/*
 * Connects the four view fields of ListInviteItem.ViewHolder to views found by id in a row view,
 * and nulls them again on unbind. The constructor resolves each id in source and checks it against
 * the declared widget type. unbind may run only once for each instance.
 */
package id.co.cyrezo.movin.phone.videocall.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ListInviteItem$ViewHolder_ViewBinding implements Unbinder {
  private ListInviteItem.ViewHolder target;

  @UiThread
  public ListInviteItem$ViewHolder_ViewBinding(ListInviteItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type ends binding with an
    // exception that names the quoted field.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.list_invite_img, "field 'imgProfile'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.list_invite_name, "field 'tvContactName'", TextView.class);
    target.inviteContact = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'inviteContact'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.layout_profile_invite_movin, "field 'rlData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListInviteItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind call hit the guard above.
    this.target = null;

    target.imgProfile = null;
    target.tvContactName = null;
    target.inviteContact = null;
    target.rlData = null;
  }
}
