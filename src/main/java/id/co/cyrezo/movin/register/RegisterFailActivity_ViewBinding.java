/*
 * Attaches click listeners that pass the two buttons of a RegisterFailActivity to its handlers,
 * and detaches them on unbind. No fields of the activity are set, so unbind clears only its own
 * references and the listeners. A second unbind throws.
 */
package id.co.cyrezo.movin.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class RegisterFailActivity_ViewBinding implements Unbinder {
  private RegisterFailActivity target;

  private View viewLoginMyindihome;

  private View viewBackToRegister;

  @UiThread
  public RegisterFailActivity_ViewBinding(RegisterFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFailActivity_ViewBinding(final RegisterFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the quoted text names the handler in that message.
    view = Utils.findRequiredView(source, R.id.btn_register_myih_login_myindihome, "method 'onLoginMyihClicked'");
    viewLoginMyindihome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginMyihClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backto_register_ih_login_myindihome, "method 'onBackRegister'");
    viewBackToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackRegister(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above.
    target = null;


    // Clearing the listeners releases the anonymous classes that hold the final target parameter.
    viewLoginMyindihome.setOnClickListener(null);
    viewLoginMyindihome = null;
    viewBackToRegister.setOnClickListener(null);
    viewBackToRegister = null;
  }
}
