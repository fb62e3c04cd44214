/*
 * Connects a RegisterActivity to its layout. It stores the number field and attaches click
 * listeners that pass the two sign-in buttons to the activity's handlers. It keeps the two button
 * views so unbind can detach their listeners, and a second unbind throws.
 */
package id.co.cyrezo.movin.register;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View viewIconMyIndihome;

  private View viewRegisterWithNumber;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etNoIH = Utils.findRequiredViewAsType(source, R.id.textNoIH, "field 'etNoIH'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon_my_indihome, "method 'onLoginIHClicked'");
    viewIconMyIndihome = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs; the handler
    // also disables the button for five seconds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginIHClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_with_number, "method 'onLoginIHPSTNClicked'");
    viewRegisterWithNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginIHPSTNClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoIH = null;

    // Removing the listeners drops the anonymous classes, which captured the final target
    // parameter and so held the activity.
    viewIconMyIndihome.setOnClickListener(null);
    viewIconMyIndihome = null;
    viewRegisterWithNumber.setOnClickListener(null);
    viewRegisterWithNumber = null;
  }
}
