/*
 * Fills three extension spinners with 100 to 105 and three digit spinners with 0 to 5, preset so
 * the rows start as 100/0, 101/1 and 102/2. Next stores the three rows in shared preferences
 * before moving on, and back opens SetupBusinessNumberActivity. The email, kategori and mode
 * extras pass unchanged to whichever screen opens next.
 */
package id.co.cyrezo.movin.register.pbx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;

import id.co.cyrezo.movin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that picks an extension, a shortcut digit and a label for each of three rows, stores them
 * as a JSON array under JSON_MENU_EXT, and then opens SetupIVRActivity, which reads the first
 * entry back.
 */
public class SetupShortcutMenuIVRActivity extends AppCompatActivity {

    private String email = "";
    private String kategori = "";
    private String mode = "";
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    /**
     * Initial indexes for the first two extension spinners; setBindingData sets the third to 2
     * directly.
     */
    private int setupExtOne = 0, setupExtTwo = 1, setupExtThree = 1;

    /**
     * Digits offered as shortcut keys, shared by all three shortcut spinners.
     */
    private String[] valueNumberShortcut = new String[]{"0","1","2","3","4","5"};
    private String[] valueNumberExtension = new String[]{"100","101","102","103","104","105"};
    /**
     * Same length as valueNumberExtension and filled from it in setBindingData.
     */
    private String[] tempValueNumberExtension = new String[valueNumberExtension.length];


    @BindView(R.id.spinner_ext_one) protected MaterialSpinner spinnerExtOne;
    @BindView(R.id.spinner_ext_two) protected MaterialSpinner spinnerExtTwo;
    @BindView(R.id.spinner_ext_three) protected MaterialSpinner spinnerExtThree;

    @BindView(R.id.setup_shortcut_one) protected MaterialSpinner spinnerShortcutOne;
    @BindView(R.id.setup_shortcut_two) protected MaterialSpinner spinnerShortcutTwo;
    @BindView(R.id.setup_shortcut_three) protected MaterialSpinner spinnerShortcutThree;

    @BindView(R.id.setup_label_one) protected EditText labelOne;
    @BindView(R.id.setup_label_two) protected EditText labelTwo;
    @BindView(R.id.setup_label_three) protected EditText labelThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_shortcut_menu_ivr);
        ButterKnife.bind(this);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        email = getIntent().getStringExtra("email");
        kategori = getIntent().getStringExtra("kategori");
        mode = getIntent().getStringExtra("mode");
        setBindingData();
    }

    private void setBindingData(){
        // index always equals i, so this copies the extension list one for one; all three spinners
        // then share that one array.
        int index = 0;
        for (int i=0; i < valueNumberExtension.length; i++){
            tempValueNumberExtension[index] = valueNumberExtension[i];
            index += 1;
        }
        spinnerExtOne.setItems(tempValueNumberExtension);
        spinnerExtTwo.setItems(tempValueNumberExtension);
        spinnerExtThree.setItems(tempValueNumberExtension);

        spinnerExtOne.setSelectedIndex(setupExtOne);
        spinnerExtTwo.setSelectedIndex(setupExtTwo);
        spinnerExtThree.setSelectedIndex(2);

        spinnerShortcutOne.setItems(valueNumberShortcut);
        spinnerShortcutOne.setSelectedIndex(0);
        spinnerShortcutTwo.setItems(valueNumberShortcut);
        spinnerShortcutTwo.setSelectedIndex(1);
        spinnerShortcutThree.setItems(valueNumberShortcut);
        spinnerShortcutThree.setSelectedIndex(2);
    }

    @OnClick(R.id.step_next) void onNextStep(){
        // Only the first extension spinner is checked, and the toast shows when its text is null
        // or empty.
        if (spinnerExtOne.getText() != null && spinnerExtOne.getText().length() > 0){
            try {
                // Each of the three rows is saved. The keys digit, ext and label must match what
                // SetupIVRActivity reads in onCreate.
                MaterialSpinner[] digits = {spinnerShortcutOne, spinnerShortcutTwo, spinnerShortcutThree};
                MaterialSpinner[] exts = {spinnerExtOne, spinnerExtTwo, spinnerExtThree};
                EditText[] labels = {labelOne, labelTwo, labelThree};
                // Row one is stored at index 0, the entry SetupIVRActivity shows. With the
                // defaults and blank labels, the rows hold digit "0", ext "100"; then "1", "101";
                // then "2", "102", each with an empty label.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < exts.length; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("digit", digits[i].getText().toString());
                    jsonObject.put("ext", exts[i].getText().toString());
                    jsonObject.put("label", labels[i].getText().toString());
                    jsonArray.put(jsonObject);
                }
                String jsonString = jsonArray.toString();
                Log.e("menu","isi json menu "+jsonString);
                editor.putString("JSON_MENU_EXT", jsonString);
                // commit is synchronous, so SetupIVRActivity can read the array in its onCreate.
                editor.commit();
                Intent intent = new Intent(this, SetupIVRActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("kategori", kategori);
                intent.putExtra("mode", mode);
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(getApplicationContext(),"Please choose the different data",Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.step_back) void onBackStep(){
        // Step back and the system back button do the same thing: open the business number screen
        // with the same extras and finish this one.
        Intent intent = new Intent(this, SetupBusinessNumberActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        intent.putExtra("mode", mode);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SetupBusinessNumberActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        intent.putExtra("mode", mode);
        startActivity(intent);
        finish();
    }
}
