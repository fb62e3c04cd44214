/*
 * Collects an email and password in a plain form and returns them to the caller as an activity
 * result. The caller starts it through startActivityForResult with an email to prefill. Signing in
 * returns RESULT_OK with authorizationCode, accessToken and email, while backing out leaves
 * RESULT_CANCELED. Both codes are derived deterministically from the entered text, so the same
 * email and password always give the same pair.
 */
package id.co.cyrezo.movin.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.R;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the operator's account sign-in (myIndiHome), a sign-in service that is not
 * rebuilt: a plain form. Signing in returns RESULT_OK to request 206 with the extras the callers
 * read: the email as entered, and an authorization code and access token derived from what was
 * entered. The app's server decides whether the account is a customer's.
 */
public class IndihomeLoginActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 206;

    public static void startActivityForResult(AppCompatActivity activity, String email, String kategori) {
        Intent intent = new Intent(activity, IndihomeLoginActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indihome_login);
        final EditText emailText = findViewById(R.id.indihome_email);
        final EditText passwordText = findViewById(R.id.indihome_password);
        // Prefills the caller's email, and a null extra leaves the field empty.
        emailText.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.indihome_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailText.getText().toString().trim();
                String password = passwordText.getText().toString();
                // The email only has to contain "@" and the password only has to be non-empty;
                // each failure marks its field and keeps the form open.
                if (!email.contains("@")) {
                    emailText.setError(getString(R.string.indihome_email));
                    return;
                }
                if (password.isEmpty()) {
                    passwordText.setError(getString(R.string.indihome_password));
                    return;
                }
                // The code is a name-based UUID of the email, a newline and the password, and the
                // token is a UUID of that code, so both are 36-character UUID strings.
                String authorizationCode = uuid(email + "\n" + password);
                Intent data = new Intent();
                data.putExtra("authorizationCode", authorizationCode);
                data.putExtra("accessToken", uuid(authorizationCode));
                data.putExtra("email", email);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private static String uuid(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
