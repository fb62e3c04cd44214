/*
 * Wires SettingShortcutActivity's annotated fields and click methods to the views of its layout,
 * and unbind undoes that wiring. The first constructor searches the activity's decor view. The
 * second takes any root view, so it can run once the layout is inflated.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

import id.co.cyrezo.movin.R;

/**
 * Binds the four spinners and the back and save buttons; save calls both of its methods, in
 * their order in the activity.
 */
public class SettingShortcutActivity_ViewBinding implements Unbinder {
  private SettingShortcutActivity target;

  private View viewIvBackSettingShortcut;

  private View viewBtnSaveSettingShortcut;

  @UiThread
  public SettingShortcutActivity_ViewBinding(SettingShortcutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingShortcutActivity_ViewBinding(final SettingShortcutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when its id is absent or the view
    // has another type, so the layout and the activity must stay in step.
    target.spinnerUP = Utils.findRequiredViewAsType(source, R.id.spinner_up, "field 'spinnerUP'", MaterialSpinner.class);
    target.spinnerRight = Utils.findRequiredViewAsType(source, R.id.spinner_right, "field 'spinnerRight'", MaterialSpinner.class);
    target.spinnerDown = Utils.findRequiredViewAsType(source, R.id.spinner_down, "field 'spinnerDown'", MaterialSpinner.class);
    target.spinnerLeft = Utils.findRequiredViewAsType(source, R.id.spinner_left, "field 'spinnerLeft'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.iv_back_setting_shortcut, "method 'onBackTVSetting'");
    viewIvBackSettingShortcut = view;
    // The debouncing listener drops a click that arrives right after another, so rapid taps do not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackTVSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_setting_shortcut, "method 'saveSetting' and method 'saveShortcutKeySetting'");
    viewBtnSaveSettingShortcut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSetting();
        target.saveShortcutKeySetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target was cleared by the first.
    SettingShortcutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners lets the activity and its views be released. The
    // references kept in viewIvBackSettingShortcut and viewBtnSaveSettingShortcut exist so the
    // listeners can be removed here.
    target.spinnerUP = null;
    target.spinnerRight = null;
    target.spinnerDown = null;
    target.spinnerLeft = null;

    viewIvBackSettingShortcut.setOnClickListener(null);
    viewIvBackSettingShortcut = null;
    viewBtnSaveSettingShortcut.setOnClickListener(null);
    viewBtnSaveSettingShortcut = null;
  }
}
