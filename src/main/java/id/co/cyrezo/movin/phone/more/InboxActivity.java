/*
 * Shows stored inbox messages as a list, or a notice when there are none, and keeps that list
 * current. getData reads four strings from the default SharedPreferences, passes them to
 * InboxAdapter and switches visibility. It runs at creation, on every resume, and when a local
 * "InboxDetail" broadcast arrives. The receiver is registered in onCreate and removed in
 * onDestroy, so broadcasts refresh the list even while the screen is in the background. Both the
 * on-screen back icon and the system back button start PhoneActivity and finish this screen.
 */
package id.co.cyrezo.movin.phone.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.phone.PhoneActivity;

public class InboxActivity extends AppCompatActivity {
    
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.rv_list_inbox) protected RecyclerView rvInboxList;
    @BindView(R.id.layout_list_inbox) protected LinearLayout layoutListInbox;
    @BindView(R.id.line_no_data) protected TextView emptyInbox;
    @BindView(R.id.img_back_task) protected ImageView backTask;
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor editor;
    private InboxAdapter inboxAdapter;
    private static final String TAG = InboxActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_inbox);
        ButterKnife.bind(this);

        // The preferences must be loaded before getData below reads them. The field is static, so
        // every instance shares it.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPrefs.edit();

        inboxAdapter = new InboxAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(false);
        rvInboxList.setLayoutManager(linearLayoutManager);
        rvInboxList.setAdapter(inboxAdapter);
        // getData loads stored messages and sets list and empty-notice visibility on every refresh.
        getData();

        // Registering after the first getData means the receiver only runs once the adapter and
        // views are set up.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("InboxDetail"));

        backTask.setOnClickListener(v -> {
            startActivity(new Intent(InboxActivity.this, PhoneActivity.class));
            finish();
        });

    }

    private void getData() {
        String titles = sharedPrefs.getString("inboxtitle", null);
        String contents = sharedPrefs.getString("inboxcontent", null);
        String subtitle = sharedPrefs.getString("inboxsubtitle", null);
        // All four values are "#@#"-separated and aligned by index.
        String readStatus = sharedPrefs.getString("itemstatusread", null);
        inboxAdapter.fetchDataInbox(titles, contents, subtitle, readStatus);
        rvInboxList.setAdapter(inboxAdapter);

        if (inboxAdapter.getItemCount() == 0) {
            emptyInbox.setVisibility(View.VISIBLE);
            layoutListInbox.setVisibility(View.GONE);
        } else {
            emptyInbox.setVisibility(View.GONE);
            layoutListInbox.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Got Session broadcast " + intent);
            String action = intent.getAction();
            String from = intent.getStringExtra("from");
            String message = intent.getStringExtra("message");

            // "readInbox" refreshes the list and then sends a "PhoneService" broadcast with from
            // set to "inbox". "newInbox" only refreshes, and any other value is ignored.
            if(from.equals("readInbox")) {
                getData();
                Intent broadcastIntent = new Intent("PhoneService");
                broadcastIntent.putExtra("from", "inbox");
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            } else if (from.equals("newInbox")){
                getData();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Refreshing on resume picks up messages stored while this screen was not visible.
        getData();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, so broadcasts stop reaching this receiver once
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens PhoneActivity explicitly instead of returning through the back stack, then closes
        // this screen.
        startActivity(new Intent(InboxActivity.this, PhoneActivity.class));
        finish();
    }

}
