/*
 * Connects SetupShortcutMenuIVRActivity to its layout. It looks up six spinners and three text
 * fields, stores them in the activity's fields, and attaches click listeners that forward next and
 * back taps to onNextStep and onBackStep. unbind reverses this and can succeed only once per
 * binding.
 */
package id.co.cyrezo.movin.register.pbx;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

import id.co.cyrezo.movin.R;

public class SetupShortcutMenuIVRActivity_ViewBinding implements Unbinder {
  private SetupShortcutMenuIVRActivity target;

  private View viewStepNext;

  private View viewStepBack;

  @UiThread
  public SetupShortcutMenuIVRActivity_ViewBinding(SetupShortcutMenuIVRActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupShortcutMenuIVRActivity_ViewBinding(final SetupShortcutMenuIVRActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view is not of the
    // expected MaterialSpinner or EditText type.
    target.spinnerExtOne = Utils.findRequiredViewAsType(source, R.id.spinner_ext_one, "field 'spinnerExtOne'", MaterialSpinner.class);
    target.spinnerExtTwo = Utils.findRequiredViewAsType(source, R.id.spinner_ext_two, "field 'spinnerExtTwo'", MaterialSpinner.class);
    target.spinnerExtThree = Utils.findRequiredViewAsType(source, R.id.spinner_ext_three, "field 'spinnerExtThree'", MaterialSpinner.class);
    target.spinnerShortcutOne = Utils.findRequiredViewAsType(source, R.id.setup_shortcut_one, "field 'spinnerShortcutOne'", MaterialSpinner.class);
    target.spinnerShortcutTwo = Utils.findRequiredViewAsType(source, R.id.setup_shortcut_two, "field 'spinnerShortcutTwo'", MaterialSpinner.class);
    target.spinnerShortcutThree = Utils.findRequiredViewAsType(source, R.id.setup_shortcut_three, "field 'spinnerShortcutThree'", MaterialSpinner.class);
    target.labelOne = Utils.findRequiredViewAsType(source, R.id.setup_label_one, "field 'labelOne'", EditText.class);
    target.labelTwo = Utils.findRequiredViewAsType(source, R.id.setup_label_two, "field 'labelTwo'", EditText.class);
    target.labelThree = Utils.findRequiredViewAsType(source, R.id.setup_label_three, "field 'labelThree'", EditText.class);
    // The next and back views are kept only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.step_next, "method 'onNextStep'");
    viewStepNext = view;
    // The debouncing listener filters taps that come in quick succession, so one double tap does
    // not save and navigate twice.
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
    SetupShortcutMenuIVRActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields and listeners drops the references between the activity and its
    // views.
    target.spinnerExtOne = null;
    target.spinnerExtTwo = null;
    target.spinnerExtThree = null;
    target.spinnerShortcutOne = null;
    target.spinnerShortcutTwo = null;
    target.spinnerShortcutThree = null;
    target.labelOne = null;
    target.labelTwo = null;
    target.labelThree = null;

    viewStepNext.setOnClickListener(null);
    viewStepNext = null;
    viewStepBack.setOnClickListener(null);
    viewStepBack = null;
  }
}
