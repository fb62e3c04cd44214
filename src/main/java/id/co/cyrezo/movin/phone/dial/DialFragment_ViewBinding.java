/*
 * Connects DialFragment's @BindView fields and @OnClick methods to the inflated fragment_dial
 * views, and is created when the fragment calls ButterKnife.bind. Each required lookup fails with
 * the quoted field description if its id is missing. The two call buttons get
 * DebouncingOnClickListeners that forward to onAudioCall and onVideoCall. unbind reverses this
 * once: it nulls the fragment's fields and removes both listeners.
 */
package id.co.cyrezo.movin.phone.dial;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class DialFragment_ViewBinding implements Unbinder {
  private DialFragment target;

  /**
   * Kept so unbind can remove the audio button's listener.
   */
  private View view7f090131;

  /**
   * Kept so unbind can remove the video button's listener.
   */
  private View view7f090135;

  @UiThread
  public DialFragment_ViewBinding(final DialFragment target, View source) {
    this.target = target;

    View view;
    target.addressText = Utils.findRequiredViewAsType(source, R.id.dial_address, "field 'addressText'", NumpadEdit.class);
    target.eraseButton = Utils.findRequiredViewAsType(source, R.id.dial_erase, "field 'eraseButton'", NumpadEditErase.class);
    target.numpadLayout = Utils.findRequiredViewAsType(source, R.id.dial_numpad, "field 'numpadLayout'", NumpadLayout.class);
    // Looked up as a plain View first, because one view feeds both the callButton field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.dial_audio_call, "field 'callButton' and method 'onAudioCall'");
    target.callButton = Utils.castView(view, R.id.dial_audio_call, "field 'callButton'", Button.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_video_call, "field 'vcallButton' and method 'onVideoCall'");
    target.vcallButton = Utils.castView(view, R.id.dial_video_call, "field 'vcallButton'", Button.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCall(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressText = null;
    target.eraseButton = null;
    target.numpadLayout = null;
    target.callButton = null;
    target.vcallButton = null;

    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
