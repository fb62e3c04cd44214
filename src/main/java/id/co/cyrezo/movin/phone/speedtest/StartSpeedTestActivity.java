package id.co.cyrezo.movin.phone.speedtest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.R;

import java.util.ArrayList;

/**
 * The speed test screen: the start section, the running gauge, the finished results and the
 * devices connected to the network.
 */
public class StartSpeedTestActivity extends AppCompatActivity {

    @BindView(R.id.layout_data_speedtest) protected LinearLayout layoutDataSpeedtest;
    @BindView(R.id.btn_begin_speedtest) protected Button btnStart;
    @BindView(R.id.text_ping) protected TextView txtPing;
    @BindView(R.id.text_download) protected TextView txtDownload;
    @BindView(R.id.text_upload) protected TextView txtUpload;
    @BindView(R.id.bar_image_view) protected ImageView barImageView;
    @BindView(R.id.speedtest_name_ssid) protected TextView ssidName;
    @BindView(R.id.speedtest_ip) protected TextView ispIP;
    @BindView(R.id.speedtest_isp_name) protected TextView ispName;
    @BindView(R.id.speedtest_isp_location) protected TextView ispLocation;
    @BindView(R.id.layout_data_running) protected RelativeLayout layoutDataRunning;
    @BindView(R.id.text_speed_running) protected TextView txtRunningSpeed;
    @BindView(R.id.icon_speed_running) protected ImageView imgRunningSpeed;
    @BindView(R.id.text_type_running_speed) protected TextView txtTypeRunningSpeed;
    @BindView(R.id.dlGauge) protected GaugeView dlGauge;
    @BindView(R.id.text_jitter) protected TextView txtJitter;
    @BindView(R.id.layout_icon_speed_running) protected RelativeLayout layoutSpeedRunning;
    @BindView(R.id.layout_section_finish) protected LinearLayout layoutSectionFinish;
    @BindView(R.id.layout_section_start_speedtest) protected RelativeLayout layoutSectionStart;
    @BindView(R.id.rv_devices_connected) protected RecyclerView rvDeviceConnect;

    private ListDeviceClient listDeviceClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_speed_test);
        ButterKnife.bind(this);

        listDeviceClient = new ListDeviceClient(this, new ArrayList<ItemDevice>());
        rvDeviceConnect.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceConnect.setAdapter(listDeviceClient);
    }

    /** Leaves the finished results and shows the start section again. */
    @OnClick(R.id.btn_start_more)
    void onStartMore() {
        layoutSectionFinish.setVisibility(View.GONE);
        layoutDataRunning.setVisibility(View.GONE);
        layoutSectionStart.setVisibility(View.VISIBLE);
    }
}
