/*
 * Connects the pick-up and reject views of an IncomingCallActivity to its click handlers. Both
 * views are looked up as required, so a layout lacking either fails at bind time; unbind detaches
 * the listeners and may run only once.
 */
package id.co.cyrezo.movin.phone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class IncomingCallActivity_ViewBinding implements Unbinder {
  private IncomingCallActivity target;

  private View buttonPickUp;

  private View buttonReject;

  @UiThread
  public IncomingCallActivity_ViewBinding(IncomingCallActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomingCallActivity_ViewBinding(final IncomingCallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonVideoCallPickUp, "method 'buttonVideoCallPickup_onclick'");
    buttonPickUp = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, in addition to
    // the handlers' own 5-second disable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonVideoCallPickup_onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVideoCallReject, "method 'buttonVideoCallRejected_onclick'");
    buttonReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonVideoCallRejected_onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonPickUp.setOnClickListener(null);
    buttonPickUp = null;
    buttonReject.setOnClickListener(null);
    buttonReject = null;
  }
}
