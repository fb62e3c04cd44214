/*
 * Connects InboxActivity's five annotated view fields to views found by id, and releases them
 * again. The one-argument constructor searches from the window's decor view. The two-argument one
 * looks each id up, casts the view to the field's type and fails when a view is missing. unbind
 * nulls the fields and drops the target.
 */
package id.co.cyrezo.movin.phone.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class InboxActivity_ViewBinding implements Unbinder {
  private InboxActivity target;

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity source) {
    this(source, source.getWindow().getDecorView());
  }

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvInboxList = Utils.findRequiredViewAsType(source, R.id.rv_list_inbox, "field 'rvInboxList'", RecyclerView.class);
    target.layoutListInbox = Utils.findRequiredViewAsType(source, R.id.layout_list_inbox, "field 'layoutListInbox'", LinearLayout.class);
    target.emptyInbox = Utils.findRequiredViewAsType(source, R.id.line_no_data, "field 'emptyInbox'", TextView.class);
    target.backTask = Utils.findRequiredViewAsType(source, R.id.img_back_task, "field 'backTask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxActivity target = this.target;
    // The target is cleared on the first unbind, so this check makes a repeated unbind throw
    // IllegalStateException instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvInboxList = null;
    target.layoutListInbox = null;
    target.emptyInbox = null;
    target.backTask = null;

  }
}
