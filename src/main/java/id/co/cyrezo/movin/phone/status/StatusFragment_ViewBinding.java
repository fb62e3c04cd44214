/*
 * Connects StatusFragment's annotated fields and click method to the views of its layout. The
 * constructor looks up each view by id, assigns it to the fragment and wires the status container
 * click to onStatusClickListener. unbind clears all of these and removes the listener, and may run
 * only once.
 */
package id.co.cyrezo.movin.phone.status;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class StatusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private StatusFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View statusStatusContainerView;

  @UiThread
  public StatusFragment_ViewBinding(final StatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.status_user_image, "field 'userImage'", ImageView.class);
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.status_user_name, "field 'usernameText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.status_user_number, "field 'numberText'", TextView.class);
    target.userDivisi = Utils.findRequiredViewAsType(source, R.id.status_user_divisi, "field 'userDivisi'", TextView.class);
    target.numberExt = Utils.findRequiredViewAsType(source, R.id.status_user_extnumber, "field 'numberExt'", TextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.info_button, "field 'infoButton'", ImageButton.class);
    target.wifiButton = Utils.findRequiredViewAsType(source, R.id.wifi_button, "field 'wifiButton'", ImageButton.class);
    View view = Utils.findRequiredView(source, R.id.status_status_container, "method 'onStatusClickListener'");
    statusStatusContainerView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so one burst of taps
    // starts at most one status query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.usernameText = null;
    target.numberText = null;
    target.userDivisi = null;
    target.numberExt = null;
    target.statusImage = null;
    target.statusText = null;
    target.infoButton = null;
    target.wifiButton = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener held through target.
    this.statusStatusContainerView.setOnClickListener(null);
    this.statusStatusContainerView = null;
  }
}
