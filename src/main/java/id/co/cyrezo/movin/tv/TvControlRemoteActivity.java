package id.co.cyrezo.movin.tv;

import android.os.Bundle;

import id.co.cyrezo.movin.R;

/**
 * The remote control under a second name: its caller (PairSTBActivity's list) opens
 * TvRemoteActivity, so nothing opens this screen.
 */
public class TvControlRemoteActivity extends BaseTVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_control_remote);
    }
}
