/*
 * Lets the user pick one of four categories for each of four shortcut directions, and stores the
 * choices in the default SharedPreferences. onCreate binds the spinners, opens the preferences and
 * an editor, then fills every spinner with the same options. The save button writes the four
 * selections under fixed keys.
 */
package id.co.cyrezo.movin.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;

import id.co.cyrezo.movin.R;

public class SettingShortcutActivity extends AppCompatActivity {


  /**
   * Static, so it is shared by all instances and reassigned on each onCreate.
   */
  private static SharedPreferences sharedPrefs;
  public  SharedPreferences.Editor editor;

  @BindView(R.id.spinner_up)
  protected MaterialSpinner spinnerUP;

  @BindView(R.id.spinner_right)
  protected MaterialSpinner spinnerRight;

  @BindView(R.id.spinner_down)
  protected MaterialSpinner spinnerDown;

  @BindView(R.id.spinner_left)
  protected MaterialSpinner spinnerLeft;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_shortcut);

    /* Bind this {@link SettingShortcutActivity} to {@link ButterKnife} */
    ButterKnife.bind(this);

    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // The editor is created once and reused for every save.
    editor = sharedPrefs.edit();

    setMaterialData();

  }

  @OnClick(R.id.iv_back_setting_shortcut)
  void onBackTVSetting(){
    finish();
  }

  @OnClick(R.id.btn_save_setting_shortcut)
  void saveSetting(){
    finish();
  }

  @OnClick(R.id.btn_save_setting_shortcut)
  void saveShortcutKeySetting(){
    // Each value is the spinner's shown text, for example "Movie", so readers of these keys get
    // the label, not an index.
    editor.putString("shortcutKeyUp", spinnerUP.getText().toString());
    editor.putString("shortcutKeyRight", spinnerRight.getText().toString());
    editor.putString("shortcutKeyDown", spinnerDown.getText().toString());
    editor.putString("shortcutKeyLeft", spinnerLeft.getText().toString());
    // commit writes synchronously on the calling thread and returns whether the write succeeded.
    editor.commit();
  }

  /**
   * The items appear in the same order in all four spinners.
   */
  private void setMaterialData(){
    spinnerUP.setItems("New Program", "Movie", "Music", "Sport");
    spinnerRight.setItems("New Program", "Movie", "Music", "Sport");
    spinnerDown.setItems("New Program", "Movie", "Music", "Sport");
    spinnerLeft.setItems("New Program", "Movie", "Music", "Sport");
  }
}
