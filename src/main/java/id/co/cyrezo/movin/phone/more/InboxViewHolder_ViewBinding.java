/*
 * Finds the row's container, status icon, title and subtitle views inside the given item view and
 * stores them in the holder's fields. unbind sets all four back to null.
 */
package id.co.cyrezo.movin.phone.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class InboxViewHolder_ViewBinding implements Unbinder {
  private InboxViewHolder target;

  /**
   * Only the source row view is searched, so each holder gets the views of its own row.
   */
  @UiThread
  public InboxViewHolder_ViewBinding(InboxViewHolder target, View source) {
    this.target = target;

    target.rlData = Utils.findRequiredViewAsType(source, R.id.layout_item_data, "field 'rlData'", LinearLayout.class);
    target.imgStatusInbox = Utils.findRequiredViewAsType(source, R.id.inbox_img, "field 'imgStatusInbox'", ImageView.class);
    target.titleInbox = Utils.findRequiredViewAsType(source, R.id.inbox_txt, "field 'titleInbox'", TextView.class);
    target.subtitleInbox = Utils.findRequiredViewAsType(source, R.id.inbox_subtxt, "field 'subtitleInbox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxViewHolder target = this.target;
    // Unbinding works once; target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlData = null;
    target.imgStatusInbox = null;
    target.titleInbox = null;
    target.subtitleInbox = null;
  }
}
