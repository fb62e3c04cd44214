package id.co.cyrezo.movin.tv;

import android.os.Bundle;

import id.co.cyrezo.movin.R;

/**
 * Remote control of the set-top box chosen in PairSTBActivity; the volume keys go to the paired
 * device (BaseTVActivity).
 */
public class TvControlRemoteActivity extends BaseTVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_control_remote);
    }
}
