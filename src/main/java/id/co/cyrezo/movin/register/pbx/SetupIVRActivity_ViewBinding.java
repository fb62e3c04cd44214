/*
 * Connects SetupIVRActivity to its layout. It looks up the record button, the timer text and three
 * text fields and stores them in the activity's fields. It also attaches click listeners that
 * forward taps on the record, reset, play, next and back buttons to the matching activity methods.
 * Each clickable view is kept in a field so unbind can detach its listener. unbind clears the
 * activity's view fields and listeners, and can succeed only once per binding.
 */
package id.co.cyrezo.movin.register.pbx;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class SetupIVRActivity_ViewBinding implements Unbinder {
  private SetupIVRActivity target;

  private View viewStartRecording;

  private View viewReset;

  private View viewStartPlayingSample;

  private View viewStepNext;

  private View viewStepBack;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  @UiThread
  public SetupIVRActivity_ViewBinding(SetupIVRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupIVRActivity_ViewBinding(final SetupIVRActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id reports which binding
    // failed. The same view serves as both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.ib_start_recording, "field 'ibStartRecording' and method 'onStartRecord'");
    target.ibStartRecording = Utils.castView(view, R.id.ib_start_recording, "field 'ibStartRecording'", ImageButton.class);
    viewStartRecording = view;
    // The debouncing listener filters taps that arrive in rapid succession, so a quick double tap
    // does not toggle recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRecord();
      }
    });
    target.timerRecording = Utils.findRequiredViewAsType(source, R.id.timer_recording, "field 'timerRecording'", TextView.class);
    target.textSetupNoExt = Utils.findRequiredViewAsType(source, R.id.data_setup_shortcut_no_ext, "field 'textSetupNoExt'", EditText.class);
    target.textStupShortcut = Utils.findRequiredViewAsType(source, R.id.data_setup_shortcut, "field 'textStupShortcut'", EditText.class);
    target.textSetupLabel = Utils.findRequiredViewAsType(source, R.id.data_setup_label, "field 'textSetupLabel'", EditText.class);
    // Reset, play, next and back are bound only as click sources; the activity holds no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.ib_reset, "method 'onRefreshRecord'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_start_playing_sample, "method 'onPlayingRecord'");
    viewStartPlayingSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayingRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_next, "method 'onNextStep'");
    viewStepNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_back, "method 'onBackStep'");
    viewStepBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupIVRActivity target = this.target;
    // target is nulled right after this check, so a repeat call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibStartRecording = null;
    target.timerRecording = null;
    target.textSetupNoExt = null;
    target.textStupShortcut = null;
    target.textSetupLabel = null;

    // Detaching each listener drops its reference to the activity.
    viewStartRecording.setOnClickListener(null);
    viewStartRecording = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewStartPlayingSample.setOnClickListener(null);
    viewStartPlayingSample = null;
    viewStepNext.setOnClickListener(null);
    viewStepNext = null;
    viewStepBack.setOnClickListener(null);
    viewStepBack = null;
  }
}
