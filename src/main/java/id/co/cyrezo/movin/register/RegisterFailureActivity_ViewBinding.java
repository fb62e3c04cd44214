/*
 * Binds the web view and toolbar of a RegisterFailureActivity into its fields and sends clicks on
 * one button to its openIh method. Unbind nulls both fields and removes the listener, and it fails
 * if already called.
 */
package id.co.cyrezo.movin.register;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class RegisterFailureActivity_ViewBinding implements Unbinder {
  private RegisterFailureActivity target;

  private View viewOpenIh;

  @UiThread
  public RegisterFailureActivity_ViewBinding(RegisterFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFailureActivity_ViewBinding(final RegisterFailureActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups fail if the view exists but is not a WebView, or not a Toolbar of the androidx
    // widget class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.registerfailure_web, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.open_ih_myindihome, "method 'openIh'");
    viewOpenIh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped, since openIh takes no arguments.
        target.openIh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;

    viewOpenIh.setOnClickListener(null);
    viewOpenIh = null;
  }
}
