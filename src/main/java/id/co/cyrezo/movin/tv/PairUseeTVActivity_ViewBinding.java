/*
 * Wires PairUseeTVActivity's progress bar, its scan button and the button's click handler to the
 * layout, and releases them in unbind. The scan button view is kept in its own field so unbind can
 * remove its listener. unbind throws if called a second time.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class PairUseeTVActivity_ViewBinding implements Unbinder {
  private PairUseeTVActivity target;

  private View viewPairScanBtn;

  @UiThread
  public PairUseeTVActivity_ViewBinding(PairUseeTVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairUseeTVActivity_ViewBinding(final PairUseeTVActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pair_loading, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the scanButton field and the onScanQRCode click, and castView then
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.pair_scan_btn, "field 'scanButton' and method 'onScanQRCode'");
    target.scanButton = Utils.castView(view, R.id.pair_scan_btn, "field 'scanButton'", Button.class);
    viewPairScanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through to the handler.
        target.onScanQRCode(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairUseeTVActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.scanButton = null;

    viewPairScanBtn.setOnClickListener(null);
    viewPairScanBtn = null;
  }
}
