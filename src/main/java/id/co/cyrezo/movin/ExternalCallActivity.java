/*
 * Handles an incoming call intent and sends the user to the right screen. With a tel URI it
 * extracts the number and forwards it to PhoneActivity, or to LoginActivity when
 * PhoneActivity.instance() is empty. Any other URI, or no data at all, takes the same route but
 * forwards an empty number. When the installation has no id, an error dialog appears, and
 * confirming it opens IntroActivity. Each path finishes this activity once the next screen is
 * started; on the dialog path that happens only after the click.
 */
package id.co.cyrezo.movin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.phone.PhoneActivity;
import id.co.cyrezo.movin.register.LoginActivity;
import id.co.cyrezo.movin.welcome.IntroActivity;

public class ExternalCallActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the launching intent, and null when the intent carries no data.
     */
    private Uri dataCall = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_call);

        dataCall = getIntent().getData();

        // Three cases follow: a tel URI, any other non-empty URI, and no URI. Only the first
        // passes a phone number along.
        if(UtilsManager.isNotNullAndNotEmpty(dataCall)){
            // The comparison is case-sensitive, so only a lowercase tel scheme takes this branch.
            if("tel".equals(dataCall.getScheme())){
                // Without an installation id the user is sent to the error dialog at the end of
                // this branch.
                if(UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getId())){
                    // A non-empty PhoneActivity.instance() sends the number straight to
                    // PhoneActivity; an empty one routes through LoginActivity instead.
                    if(UtilsManager.isNotNullAndNotEmpty(PhoneActivity.instance())){
                        // Both outcomes of this SIP-account check start PhoneActivity with
                        // identical extras.
                        if(UtilsManager.isNotNullAndNotEmpty(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()))){
                            // getSchemeSpecificPart returns the decoded text after the scheme, so
                            // tel:12345 yields 12345.
                            String phoneNumberExternal = dataCall.getSchemeSpecificPart();

                            Log.e("LOG","isi source externalCallActivity, phoneNumberExternal:"+phoneNumberExternal);

                            Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                            i.putExtra("phoneNumberExternal", phoneNumberExternal);
                            // The status is passed as the string "true", not as a boolean extra,
                            // so a receiver has to read it as a string.
                            i.putExtra("statusPhoneNumberExternal", "true");
                            startActivity(i);
                            finish();
                        }else {
                            String phoneNumberExternal = dataCall.getSchemeSpecificPart();

                            Log.e("LOG","isi source externalCallActivity, phoneNumberExternal:"+phoneNumberExternal);

                            Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                            i.putExtra("phoneNumberExternal", phoneNumberExternal);
                            i.putExtra("statusPhoneNumberExternal", "true");
                            startActivity(i);
                            finish();
                        }
                    }else {
                        String phoneNumberExternal = dataCall.getSchemeSpecificPart();
                        // get user email
                        Account account = null;
                        // If several accounts of this app's type exist, the loop keeps the last
                        // one; with none, the email extra is null.
                        for (Account ac: AccountManager.get(this).getAccountsByType(getApplicationContext().getPackageName())) {
                            account = ac;
                        }
                        String address = account != null ? account.name : null;

                        Log.e("LOG","isi source externalCallActivity, sessionEmail:"+address);
                        Log.e("LOG","isi source externalCallActivity, phoneNumberExternal:"+phoneNumberExternal);

                        // LoginActivity receives the account email, the extCall category and the
                        // number in one intent.
                        Intent i = new Intent(ExternalCallActivity.this, LoginActivity.class);
                        i.putExtra("email", address);
                        i.putExtra("kategori", "extCall");
                        i.putExtra("phoneNumberExternal", phoneNumberExternal);
                        startActivity(i);
                        finish();
                    }
                }else {
                    // The activity stays open behind the dialog until the user confirms it.
                    UIManager.showErrorDialog(this, getResources().getString(R.string.service_register_yet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(ExternalCallActivity.this, IntroActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                }
            }else if(UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getId())){
                if(UtilsManager.isNotNullAndNotEmpty(PhoneActivity.instance())){
                    if(UtilsManager.isNotNullAndNotEmpty(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()))){

                        Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                        // An empty string is passed rather than leaving the extra out, so the key
                        // is always present.
                        i.putExtra("phoneNumberExternal", "");
                        startActivity(i);
                        finish();
                    }else {
                        Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                        i.putExtra("phoneNumberExternal", "");
                        startActivity(i);
                        finish();
                    }
                }else {
                    // get user email
                    Account account = null;
                    // Same account lookup as above: the last matching account wins, and the email
                    // is null when no account exists.
                    for (Account ac: AccountManager.get(this).getAccountsByType(getApplicationContext().getPackageName())) {
                        account = ac;
                    }
                    String email = account != null ? account.name : null;

                    Intent intent = new Intent(ExternalCallActivity.this, LoginActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("kategori", "extCall");
                    intent.putExtra("phoneNumberExternal", "");
                    startActivity(intent);
                    finish();
                }
            }else {
                UIManager.showErrorDialog(this, getResources().getString(R.string.service_register_yet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(ExternalCallActivity.this, IntroActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
            }
        }else if(UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getId())){
                if(UtilsManager.isNotNullAndNotEmpty(PhoneActivity.instance())){
                    if(UtilsManager.isNotNullAndNotEmpty(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()))){
                        Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                        i.putExtra("phoneNumberExternal", "");
                        startActivity(i);
                        finish();
                    }else {
                        Intent i = new Intent(ExternalCallActivity.this, PhoneActivity.class);
                        i.putExtra("phoneNumberExternal", "");
                        startActivity(i);
                        finish();
                    }
                }else {
                    // get user email
                    Account account = null;
                    for (Account ac: AccountManager.get(this).getAccountsByType(getApplicationContext().getPackageName())) {
                        account = ac;
                    }
                    String email = account != null ? account.name : null;

                    Intent intent = new Intent(ExternalCallActivity.this, LoginActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("kategori", "extCall");
                    intent.putExtra("phoneNumberExternal", "");
                    startActivity(intent);
                    finish();
                }
        }else {
            // An unregistered installation with no URI gets the same error dialog and
            // IntroActivity route.
            UIManager.showErrorDialog(this, getResources().getString(R.string.service_register_yet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(ExternalCallActivity.this, IntroActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
        }

    }
}
