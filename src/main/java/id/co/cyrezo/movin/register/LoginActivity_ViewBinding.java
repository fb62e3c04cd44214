/*
 * Binds five views from the activity's layout into fields of a LoginActivity and nulls those
 * fields again on unbind. The binding must be built after the layout is set, because all lookups
 * start from the window's decor view. Each binding may be unbound only once.
 */
package id.co.cyrezo.movin.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the search root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the typed ones also throw if the view has a
    // different class; the quoted text names the field in that error.
    target.progressContainer = Utils.findRequiredView(source, R.id.register_loading_container, "field 'progressContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.register_loading, "field 'progressBar'", ProgressBar.class);
    target.waitText = Utils.findRequiredViewAsType(source, R.id.wait_text, "field 'waitText'", TextView.class);
    target.imgStepReg = Utils.findRequiredViewAsType(source, R.id.img_step_registrasi, "field 'imgStepReg'", ImageView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif_progress, "field 'imgGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressContainer = null;
    target.progressBar = null;
    target.waitText = null;
    target.imgStepReg = null;
    target.imgGif = null;
  }
}
