/*
 * Shows the registration-failed screen with two ways forward: retry the external login, whose
 * result arrives in onActivityResult, or go back to RegisterActivity. A successful login result
 * goes on to RegisterProcessActivity, and any other result also returns to RegisterActivity. Back
 * closes the screen only on a second press within three seconds.
 */
package id.co.cyrezo.movin.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;

public class RegisterFailActivity extends AppCompatActivity {
    private long confirmExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_fail);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.btn_register_myih_login_myindihome)
    protected void onLoginMyihClicked(final View btn){
        // Disabled for 5000 ms so repeated taps cannot start several login screens.
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);
        IndihomeLoginActivity.startActivityForResult(this, null, "myIhLogin");

    }

    @OnClick(R.id.backto_register_ih_login_myindihome)
    protected void onBackRegister(final View btn){
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btn.setEnabled(true);
            }
        }, 5000);
        Intent i = new Intent(this, RegisterActivity.class);
        // CLEAR_TOP with NEW_TASK brings back RegisterActivity with the activities above it
        // closed, and this screen finishes too.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed(){
        if(this.getSupportFragmentManager().getBackStackEntryCount() == 0){
            // Two-press exit: confirmExitTime starts at 0, so the first press always shows the
            // toast. A second press within 3000 ms, say at 1.5 s, finishes with RESULT_CANCELED;
            // one at 4 s only shows the toast again.
            if(System.currentTimeMillis()-confirmExitTime>3000) {
                Toast.makeText(getApplicationContext(),R.string.back_confirm_exit, Toast.LENGTH_SHORT).show();
                confirmExitTime = System.currentTimeMillis();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == IndihomeLoginActivity.REQUEST_CODE){
            // Any code other than RESULT_OK, including a cancel, sends the user back to the
            // registration screen.
            Log.e("Result","result code "+resultCode);
            if(resultCode == Activity.RESULT_OK){

                RegisterProcessActivity.startActivity(this, data.getStringExtra("authorizationCode"), data.getStringExtra("accessToken"), data.getStringExtra("email"), "myIhLogin","");
                finish();
            }else {
                Intent i = new Intent(this, RegisterActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        }
    }
}
