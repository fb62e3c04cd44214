/*
 * Shows one inbox message that arrives through the launching Intent and marks it as read. onCreate
 * binds the views, sets up the toolbar with an up arrow, and splits the content on "<br>" to
 * render the title and body. It then calls updateDataStatusInbox with the "position" extra. That
 * method rewrites the "itemstatusread" preference, a "#@#"-separated list of statuses, commits it,
 * and sends a local "InboxDetail" broadcast so listeners can refresh.
 */
package id.co.cyrezo.movin.phone.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

public class InboxDetailActivity extends AppCompatActivity {

    private static final String TAG = InboxDetailActivity.class.getName();
    /**
     * Static, so every instance shares them; each onCreate reassigns both before
     * updateDataStatusInbox uses them.
     */
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor editor;
    private int position;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.inbox_detail_title_txt)
    protected TextView title_txt;

    @BindView(R.id.inbox_detail_content_txt)
    protected TextView content_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_detail);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_inbox_detail, null);
        // Must run after setContentView so the bound views exist; the toolbar field is needed on
        // the next line.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPrefs.edit();

        // Quotes are stripped, then the text is split. Example: "a<br>b" becomes ["a","b"] and
        // shows "a\nVisit : b". Any text after a second "<br>" is not shown.
        String[] content = getIntent().getStringExtra("contentInbox").replace("\"","").split("<br>");
        title_txt.setText(getIntent().getStringExtra("titleInbox"));
        if (content.length > 1){
            content_txt.setText(content[0] + "\n" + "Visit : " + content[1]);
            Linkify.addLinks(content_txt, Linkify.WEB_URLS);
        } else {
            // With no "<br>" the raw extra is shown, so any quotes stay in it.
            content_txt.setText(getIntent().getStringExtra("contentInbox"));
        }

        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);

        updateDataStatusInbox(position);
    }

    /**
     * Does nothing when the preference is missing or empty; otherwise it marks one entry "read"
     * and notifies listeners.
     */
    private void updateDataStatusInbox(int pos){
        if (UtilsManager.isNotNullAndNotEmpty(sharedPrefs.getString("itemstatusread", null))){
            String itemStatusRead = sharedPrefs.getString("itemstatusread", null);
            Log.e("POS","isi posisi : " + pos);
            if (itemStatusRead != null) {
                String[] status = itemStatusRead.split("#@#");
                // The list shows the newest (last stored) first, so row pos is entry posisi - pos.
                int posisi = status.length - 1;
                // Example: with five stored entries, posisi is 4, so pos 1 updates index 3.
                status[(posisi - pos)] = "read";

                Log.e("STATUS", "posisi ke : " +(posisi - pos)+ " status nya : " + status[posisi - pos]);

                String statusupdate = "";
                // Rejoins with the same separator, with none before the first entry, so the stored
                // format is kept.
                for (int i = 0; i < status.length; i++){
                    if ( i == 0) {
                        statusupdate = status[i];
                    } else {
                        statusupdate = statusupdate + "#@#" + status[i];
                    }
                }
                Log.e("STATUS", "isi status : " + statusupdate);
                editor.putString("itemstatusread", statusupdate);
                // commit writes synchronously, so receivers of the broadcast below already read
                // the updated value.
                editor.commit();

                // Sent through LocalBroadcastManager, so it stays within this app's process.
                Intent intent = new Intent("InboxDetail");
                intent.putExtra("from", "readInbox");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    /**
     * The up arrow behaves like Back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
