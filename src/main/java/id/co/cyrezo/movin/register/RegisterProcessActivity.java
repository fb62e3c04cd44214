/*
 * Sends one registration request built from the caller's extras, the device id and any device
 * token, then routes by the answer. On success it stores the returned email and the authorization
 * code in SessionManager and continues to LoginActivity, or, for a "pbx" kategori, to
 * SetupBusinessNumberActivity in register mode. On failure it reports the error and opens one of
 * two failure screens. Every path finishes this activity, so back cannot resend the request.
 */
package id.co.cyrezo.movin.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.strongloop.android.remoting.adapters.Adapter;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.model.LocalInstallationModel;
import id.co.cyrezo.movin.register.pbx.SetupBusinessNumberActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Registers this device with the server for the account or number the user gave (kategori tells
 * which), then signs in through LoginActivity (a PBX line after its set-up). A refused registration opens RegisterFailActivity,
 * or RegisterFailureActivity when the account has no IndiHome service.
 */
public class RegisterProcessActivity extends AppCompatActivity {
    private static final String TAG = "RegisterProcess";

    public static void startActivity(Activity context, String authorizationCode, String accessToken, String email, String kategori, String data) {
        Intent intent = new Intent(context, RegisterProcessActivity.class);
        intent.putExtra("authorizationCode", authorizationCode);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("email", email);
        intent.putExtra("kategori", kategori);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the login layout, so registration shows the same waiting screen as the sign-in
        // that follows.
        setContentView(R.layout.activity_login);

        final String kategori = getIntent().getStringExtra("kategori");
        Map<String, Object> params = new HashMap<>();
        // kategori and deviceId are always sent, kategori even when it is null.
        params.put("kategori", kategori);
        params.put("deviceId", LocalInstallationModel.generateDeviceId(this));
        for (String key : new String[]{"authorizationCode", "accessToken", "email", "data"}) {
            String value = getIntent().getStringExtra(key);
            if (value != null && !value.isEmpty()) params.put(key, value);
        }
        // deviceToken is added only when the installation already has one.
        if (SessionManager.getInstallation().getDeviceToken() != null)
            params.put("deviceToken", SessionManager.getInstallation().getDeviceToken());

        SessionManager.getInstallation().register(params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                String email = response.optJSONObject("user").optString("email");
                SessionManager.myIHEmail = email;
                // The code comes from this screen's own extras, not from the response, and is null
                // when the caller gave none.
                SessionManager.myIHAuthorizationCode = getIntent().getStringExtra("authorizationCode");
                // Saved before leaving, so the email and code outlive this activity.
                SessionManager.save();
                if ("pbx".equals(kategori)) {
                    // a business line sets up its PBX menu and greeting first, then signs in
                    Intent intent = new Intent(RegisterProcessActivity.this, SetupBusinessNumberActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("kategori", kategori);
                    intent.putExtra("mode", "register");
                    startActivity(intent);
                } else {
                    LoginActivity.startActivity(RegisterProcessActivity.this, email, kategori);
                }
                finish();
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "registration refused", t);
                UIManager.handleError(t);
                // 452: the account has no IndiHome service (err_notdetected_indihome)
                boolean noService = t instanceof HttpResponseException && ((HttpResponseException) t).getStatusCode() == 452;
                // Any other error, including failures that are not HTTP responses, opens the
                // general failure screen.
                startActivity(new Intent(RegisterProcessActivity.this, noService ? RegisterFailureActivity.class : RegisterFailActivity.class));
                finish();
            }
        });
    }
}
