/*
 * Binds the login_loading progress bar into LoginUseeTVActivity's loadingBar field and clears it
 * on unbind. The one-argument constructor searches the window's decor view. A missing or wrongly
 * typed view throws during construction, and a second unbind throws because target is already
 * null.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class LoginUseeTVActivity_ViewBinding implements Unbinder {
  private LoginUseeTVActivity target;

  @UiThread
  public LoginUseeTVActivity_ViewBinding(LoginUseeTVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginUseeTVActivity_ViewBinding(LoginUseeTVActivity target, View source) {
    this.target = target;

    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.login_loading, "field 'loadingBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUseeTVActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingBar = null;
  }
}
