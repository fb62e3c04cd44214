/*
 * Resolves a Firebase Dynamic Link from the launching intent and routes the user by the link's
 * query prefix. A link ending in q= carries an email and leads to registration, unless a session
 * user with an email exists, in which case onCheckLoginWithSeesion decides. A qs= link passes its
 * value to registration under category ihPSB. A pbx= link carries nine dash-separated fields that
 * are stored in default shared preferences before registration. Any other link goes to login or
 * intro depending on the installation id, and each routing path records
 * SessionManager.loginKategori and saves the session.
 */
package id.co.cyrezo.movin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.register.LoginActivity;
import id.co.cyrezo.movin.register.RegisterProcessActivity;
import id.co.cyrezo.movin.welcome.IntroActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkHandlerActivity extends AppCompatActivity {

    public static final String TAG = LinkHandlerActivity.class.getName();
    /**
     * The editor is created once in onCreate and is only committed on the pbx path.
     */
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_handler);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();

        // the Firebase start-up a merged manifest's FirebaseInitProvider would do (once)
        FirebaseApp.initializeApp(this);
        // The result arrives asynchronously; both listeners are scoped to this activity, so they
        // are removed if it stops before the result comes.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // A null result means the intent held no dynamic link; then nothing is
                        // started and this activity stays open.
                        if (pendingDynamicLinkData != null) {
                            // finishAffinity closes this activity and those below it in the task
                            // with the same affinity; the startActivity calls later in this
                            // callback still launch the next screen.
                            ActivityCompat.finishAffinity(LinkHandlerActivity.this);
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.e(TAG,"isi link deeplink "+deepLink);
                            // Every prefix test below works on the full link text, and replace
                            // strips the prefix to leave only the query value.
                            Uri deepLinkEmail =  Uri.parse(String.valueOf(deepLink));
                            if(String.valueOf(deepLinkEmail).contains("https://app.example:8300/eula/lP.html?q=")){
                                String email = String.valueOf(deepLinkEmail).replace("https://app.example:8300/eula/lP.html?q=","");
                                //check session email
                                if(UtilsManager.isNotNullAndNotEmpty(SessionManager.loginKategori)) {
                                    Log.e("HANDLER","Cek Handler nya 2 : " +SessionManager.loginKategori);
                                    if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser()))
                                    {
                                        Log.e("HANDLER","lolos"+SessionManager.getUser().getEmail());
                                        // An email without an @ is treated as missing and leads to
                                        // registration.
                                        if (SessionManager.getUser().getEmail() != null && SessionManager.getUser().getEmail().toString().contains("@")) {
                                            Log.e("HANDLER", "lolos ada emailnya");
                                            onCheckLoginWithSeesion(SessionManager.getUser().getEmail());
                                        } else {
                                            Log.e("HANDLER", "gagal ga ada emailnya");
                                            // Registration uses the email taken from the link, not
                                            // the session's, under category dynamicLink.
                                            RegisterProcessActivity.startActivity(LinkHandlerActivity.this, "", "", email, "dynamicLink", "");
                                            SessionManager.loginKategori = "dynamicLink";
                                            SessionManager.save();
                                            finish();
                                        }

                                    } else {
                                            Log.e("HANDLER","lolos regis");
                                            RegisterProcessActivity.startActivity(LinkHandlerActivity.this, "", "", email, "dynamicLink", "");
                                            SessionManager.loginKategori = "dynamicLink";
                                            SessionManager.save();
                                            finish();
                                    }
                                }else {
                                    Log.e("HANDLER","Cek Handler nya 3 email : " +email);
                                    RegisterProcessActivity.startActivity(LinkHandlerActivity.this, "", "", email, "dynamicLink", "");
                                    SessionManager.loginKategori = "dynamicLink";
                                    SessionManager.save();
                                    finish();
                                }


                            }else if (String.valueOf(deepLinkEmail).contains("https://app.example:8300/eula/lP.html?qs=")){
                                Log.e("HANDLER","isi url nya "+deepLinkEmail);
                                String q = String.valueOf(deepLinkEmail).replace("https://app.example:8300/eula/lP.html?qs=","");
                                Log.e("HANDLER","isi link "+q);
                                //check session email
                                Log.e("HANDLER","isi session login"+SessionManager.loginKategori);
                                if(UtilsManager.isNotNullAndNotEmpty(SessionManager.loginKategori)) {
                                    // Unlike the q= branch, this check guards against a null user
                                    // before it reads the email.
                                    if(SessionManager.getUser() != null && UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser().getEmail())){
                                        Log.e("HANDLER","isi email "+SessionManager.getUser().getEmail());
                                        onCheckLoginWithSeesion(SessionManager.getUser().getEmail());
                                    }else {
                                        // Here the ihPSB category is saved before registration
                                        // starts, the reverse of the order in the other branches.
                                        SessionManager.loginKategori = "ihPSB";
                                        SessionManager.save();
                                        RegisterProcessActivity.startActivity(LinkHandlerActivity.this, "", "", "", "ihPSB", q);
                                        finish();
                                    }
                                }else {
                                    SessionManager.loginKategori = "ihPSB";
                                    SessionManager.save();
                                    RegisterProcessActivity.startActivity(LinkHandlerActivity.this,"","","","ihPSB", q);
                                    finish();
                                }

                            }else if (String.valueOf(deepLinkEmail).contains("https://app.example:8300/eula/lP.html?pbx=")){

                                String pbx = String.valueOf(deepLinkEmail).replace("https://app.example:8300/eula/lP.html?pbx=","");
                                Log.e("HANDLER","isi link "+pbx);

                                // Fields are split on '-', so a dash inside any field shifts every
                                // later one. For example, a-b-c-d-e-f-g-h-i gives email a and
                                // token i; fewer than nine parts finishes at once, and parts
                                // beyond the ninth are ignored.
                                String[] parts = pbx.split("-");
                                if (parts.length < 9) {
                                    Log.e("HANDLER", "incomplete pbx link");
                                    finish();
                                    return;
                                }
                                String email = parts[0];
                                String username = parts[1];
                                String divisi = parts[2];
                                String labelPbx = parts[3];
                                String phoneNumber = parts[4];
                                String extension = parts[5];
                                String digit = parts[6];
                                // jsonData must be JSON array text; this link's digit, ext and
                                // label are appended to it as one more object.
                                String jsonData = parts[7];
                                String token = parts[8];

                                JSONArray jsonArray = null;
                                try {
                                    // If parsing fails, jsonArray stays null and the check below
                                    // finishes without storing anything; a failure after parsing
                                    // keeps the array already built.
                                    jsonArray = new JSONArray(jsonData);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("digit", digit);
                                    jsonObject.put("ext", extension);
                                    jsonObject.put("label", labelPbx);
                                    jsonArray.put(jsonObject);
                                    Log.e("data","isi data array "+jsonArray);


                                }catch (JSONException e){
                                    Log.e("error", "error data "+e.getMessage());
                                }

                                if (jsonArray == null) {
                                    finish();
                                    return;
                                }

                                editor.putString("JSON_MENU_EXT", jsonArray.toString());
                                editor.putString("USERNAME_BISNIS", username);
                                editor.putString("DIVISION_BISNIS", divisi);
                                editor.putString("NOMOR_HP_BISNIS", phoneNumber);
                                editor.putString("NOMOR_EXT_BISNIS", extension);
                                editor.putString("videoCallToken",token);
                                // commit writes synchronously, so the values are stored before
                                // registration starts.
                                editor.commit();

                                // Registration receives only the email from the link; the other
                                // fields reach it through shared preferences, under category pbx.
                                RegisterProcessActivity.startActivity(LinkHandlerActivity.this,"","", email,"pbx", "");
                                SessionManager.loginKategori = "pbx";
                                SessionManager.save();
                                finish();

                            } else {
                                // For any other link, a registered installation goes to the login
                                // check with the session email, and an unregistered one goes to
                                // IntroActivity.
                                if (SessionManager.getInstallation() != null && UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getId())) {
                                    onCheckLoginWithSeesion(SessionManager.getUser() != null ? SessionManager.getUser().getEmail() : null);
                                } else {
                                    startActivity(new Intent(LinkHandlerActivity.this, IntroActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure the listener only logs; the activity is neither finished nor
                        // redirected.
                        Log.e("LINK","gagal link nya");
                        Log.w("HANDLER", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Chooses between login, registration and intro after a link is handled. With an installation
     * id and an account of this app's type, it clears the recent-call session, makes sure a login
     * category exists (notMyIhLogin if none was set) and starts LoginActivity with the account
     * name. Without an installation id, it registers under dynamicLink when the session user has
     * an email, and otherwise opens IntroActivity. The email parameter is used only on that
     * registration path, while the check itself reads the session user's email.
     */
    private void onCheckLoginWithSeesion(String email) {
        if(SessionManager.getInstallation() != null && SessionManager.getInstallation().getId() != null){
            Account account = null;
            // When several accounts exist, the loop keeps the last one returned.
            for (Account ac: AccountManager.get(this).getAccountsByType(getApplicationContext().getPackageName())) {
                Log.d(TAG, "Account " +ac);
                account = ac;
            }
            if(account != null){
                 String address = account.name;
                 // Both branches clear sess_recent_call; only the empty-category branch also sets
                 // a category, so LoginActivity always receives a non-empty one.
                 if(UtilsManager.isNotNullAndNotEmpty(SessionManager.loginKategori)) {
                     SessionManager.sess_recent_call = null;
                     SessionManager.save();
                 }else {
                     SessionManager.sess_recent_call = null;
                     SessionManager.loginKategori = "notMyIhLogin";
                     SessionManager.save();
                 }

                 Log.e(TAG,"Session Kategori LinkHandlerActivity : " +SessionManager.loginKategori);

                 LoginActivity.startActivity(LinkHandlerActivity.this, address,SessionManager.loginKategori);
                 finish();
            } else {
                startActivity(new Intent(LinkHandlerActivity.this, IntroActivity.class));
                finish();
            }
        }else {
            if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser().getEmail())) {
                RegisterProcessActivity.startActivity(LinkHandlerActivity.this, "", "", email, "dynamicLink","");
                SessionManager.loginKategori = "dynamicLink";
                SessionManager.save();
                finish();
            } else {
                startActivity(new Intent(LinkHandlerActivity.this, IntroActivity.class));
                finish();
            }
        }

    }
}
