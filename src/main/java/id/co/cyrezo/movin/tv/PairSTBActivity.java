/*
 * Shows a list of set-top boxes in a RecyclerView backed by PairSTBAdapter. onCreate binds the
 * views, installs a top-to-bottom linear layout and an adapter that starts with an empty list,
 * then refreshes once; the refresh button repeats that refresh. Each refresh logs the DMR lists of
 * IPTVDLNAMgr and SDKDLNAMgr, shows a toast saying whether IPTVDLNAMgr holds a DMR, and passes the
 * adapter one fixed entry name.
 */
package id.co.cyrezo.movin.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;
import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import java.util.ArrayList;

public class PairSTBActivity extends AppCompatActivity {
    private static final String TAG = "PairSTBActivity";

    private PairSTBAdapter pairSTBAdapter;

    @BindView(R.id.rv_list_stb)
    protected RecyclerView rvListSTB;

    @BindView(R.id.stb_list_loading)
    protected AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pair_stb);

        ButterKnife.bind(this);

        pairSTBAdapter = new PairSTBAdapter(this, new ArrayList<ListSTB>());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(false);

        rvListSTB.setLayoutManager(linearLayoutManager);
        rvListSTB.setAdapter(pairSTBAdapter);

        refreshSTB();
    }

    private void refreshSTB() {
        // The refresh runs synchronously, so the indicator made visible in goRefreshListSTB is
        // hidden again within the same call.
        avLoadingIndicatorView.setVisibility(View.GONE);
        rvListSTB.setVisibility(View.VISIBLE);
        if (IPTVDLNAMgr.getInstance().getDmr() != null) {
            Toast.makeText(getApplicationContext(), "service success", Toast.LENGTH_LONG).show();
        }
        Log.d(TAG, "IPTVDLNAMgr DMR List count " + IPTVDLNAMgr.getInstance().getDMRList().size());
        for (DMR dmr : IPTVDLNAMgr.getInstance().getDMRList()) {
            Log.v(TAG, "IPTVDLNAMgr DMR " + dmr);
        }
        Log.d(TAG, "SDKDLNAMgr DMR List count " + SDKDLNAMgr.getInstance().getDMRList().size());
        for (DMR dmr : SDKDLNAMgr.getInstance().getDMRList()) {
            Log.v(TAG, "SDKDLNAMgr DMR " + dmr);
        }
        boolean hasPaired = false;
        hasPaired = IPTVDLNAMgr.getInstance().getDmr() != null;
        if (!hasPaired) {
            Toast.makeText(getApplicationContext(), "service fail", Toast.LENGTH_LONG).show();
            Log.v(TAG, "SDKDLNAMgr force scan devices ");
        }

        // Both branches pass the same fixed name to the adapter. notifyDataSetChanged is called
        // here only when the adapter already has items.
        if (pairSTBAdapter.getItemCount() <= 0) {
            pairSTBAdapter.setListSTB("USee TV STB");
        } else {
            pairSTBAdapter.setListSTB("USee TV STB");
            pairSTBAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back_stb)
    void setGoBack() {
        finish();
    }

    @OnClick(R.id.btn_refresh_stb)
    void goRefreshListSTB() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        rvListSTB.setVisibility(View.GONE);
        refreshSTB();
    }

}
