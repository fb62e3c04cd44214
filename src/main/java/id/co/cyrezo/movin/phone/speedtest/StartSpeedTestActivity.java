/*
 * Runs a network speed test against the app's API server and shows details of the current network.
 * onCreate binds the views, starts asynchronous loads of the device list and the network details
 * through the shared request queue, and waits for the start button. startTest switches to the
 * running section and calls runTest on a new thread, which times five pings, a 512 KiB download
 * and a 512 KiB upload. Progress goes through showRunning, and the results are posted back on the
 * UI thread. The start, running and finish sections are shown one at a time by toggling their
 * visibility.
 */
package id.co.cyrezo.movin.phone.speedtest;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.cyrezo.movin.MovinEngine;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.WifiConnectionManager;
import id.co.cyrezo.movin.model.SubscriberModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Random;

/**
 * The speed test screen: the start section, the running gauge, the finished results and the
 * devices connected to the network.
 */
public class StartSpeedTestActivity extends AppCompatActivity {

    /** Round trips timed for the ping and jitter. */
    private static final int PINGS = 5;
    /** Bytes of the timed download and of the timed upload. */
    private static final int TRANSFER_SIZE = 512 * 1024;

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

        // The adapter starts with an empty list, and showDevices fills it later when the server
        // answers.
        listDeviceClient = new ListDeviceClient(this, new ArrayList<ItemDevice>());
        rvDeviceConnect.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceConnect.setAdapter(listDeviceClient);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        // Both calls only enqueue requests, so the screen appears at once and the texts fill in as
        // the answers arrive.
        showNetwork();
        showDevices();
    }

    /** The SSID and address of the device's Wi-Fi, and the ISP and location the test server sees. */
    private void showNetwork() {
        WifiInfo wifiInfo = WifiConnectionManager.getCurrentConnectionInfo(getApplicationContext());
        if (wifiInfo != null) {
            // The platform reports a readable SSID inside double quotes, so the quotes are
            // removed; without Wi-Fi info, the SSID and IP texts keep their layout values.
            ssidName.setText(wifiInfo.getSSID().replace("\"", ""));
            // getIpAddress returns the address as an int, which Formatter turns into dotted form.
            ispIP.setText(Formatter.formatIpAddress(wifiInfo.getIpAddress()));
        }
        MovinEngine.INSTANCE.requestQueueAdd(new JsonObjectRequest(Request.Method.GET, ConfigManager.API_URL + "/speedtest/client", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ispName.setText(response.optString("isp"));
                ispLocation.setText(response.optString("location"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIManager.handleError(error);
            }
        }));
    }

    /** The devices on the subscriber's network, as the server lists them. */
    private void showDevices() {
        SubscriberModel subscriber = SessionManager.getSubscriber();
        // With no subscriber in the session there is no list to request, and the device list stays
        // empty.
        if (subscriber == null) return;
        String url = ConfigManager.API_URL + "/subscribers/" + subscriber.getId() + "/devices?access_token=" + ApiManager.getRestAdapter().getAccessToken();
        MovinEngine.INSTANCE.requestQueueAdd(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The adapter takes the raw JSON array, and notifyDataSetChanged makes the list
                // redraw with it.
                listDeviceClient.setDeviceConnect(response);
                listDeviceClient.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIManager.handleError(error);
            }
        }));
    }

    /** Shows the running section and tests on a worker thread; a failure shows an error instead of results. */
    private void startTest() {
        layoutSectionStart.setVisibility(View.GONE);
        layoutSectionFinish.setVisibility(View.GONE);
        layoutDataRunning.setVisibility(View.VISIBLE);
        // The test does blocking network I/O, which Android refuses on the main thread, so it runs
        // on its own thread and every view change is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runTest();
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutDataRunning.setVisibility(View.GONE);
                            layoutSectionStart.setVisibility(View.VISIBLE);
                            UIManager.handleErrorWithDialog(e, StartSpeedTestActivity.this);
                        }
                    });
                }
            }
        }).start();
    }

    /** Ping and jitter from timed round trips, then the download and upload speeds from timed transfers. */
    private void runTest() throws IOException {
        // Shows the ping phase at speed 0 before any round trip has finished.
        showRunning(R.string.speedtest_ping, 0);
        double[] times = new double[PINGS];
        for (int i = 0; i < PINGS; i++) {
            long start = System.nanoTime();
            // Each round trip is timed from just before the request until its response stream has
            // been opened and closed, then converted from nanoseconds to milliseconds.
            ApiManager.createHttpClient(ConfigManager.API_URL + "/speedtest/ping").getInputStream().close();
            times[i] = (System.nanoTime() - start) / 1e6;
        }
        // Ping is the mean of the five times, and jitter is the mean of the four gaps between
        // consecutive times. For times of 20, 30, 25, 25 and 40 ms, ping is 140 / 5 = 28 ms and
        // jitter is (10 + 5 + 0 + 15) / 4 = 7.5 ms.
        double ping = times[0];
        double jitter = 0;
        for (int i = 1; i < PINGS; i++) {
            ping += times[i];
            jitter += Math.abs(times[i] - times[i - 1]);
        }
        final double pingMs = ping / PINGS;
        final double jitterMs = jitter / (PINGS - 1);

        HttpURLConnection conn = ApiManager.createHttpClient(ConfigManager.API_URL + "/speedtest/download?size=" + TRANSFER_SIZE);
        // The clock starts before getInputStream, so the wait for the response counts toward the
        // download time.
        long start = System.nanoTime();
        InputStream in = conn.getInputStream();
        byte[] buf = new byte[16 * 1024];
        int received = 0, n;
        while ((n = in.read(buf)) != -1) {
            received += n;
            // The gauge and running text are updated after every read of up to 16 KB, each time
            // with the average speed since the start.
            showRunning(R.string.speedtest_download, mbps(received, start));
        }
        in.close();
        final double download = mbps(received, start);

        conn = ApiManager.createHttpClient(ConfigManager.API_URL + "/speedtest/upload");
        // Fixed-length streaming declares the body to be exactly TRANSFER_SIZE bytes and lets the
        // connection send it without buffering the whole body first.
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(TRANSFER_SIZE);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        // The download buffer is reused and filled with random bytes to serve as the upload body.
        new Random().nextBytes(buf);
        start = System.nanoTime();
        OutputStream out = conn.getOutputStream();
        // TRANSFER_SIZE is exactly 32 buffers, so every write is 16 KB; the min keeps the byte
        // count right if the two sizes ever stop dividing evenly.
        for (int sent = 0; sent < TRANSFER_SIZE; sent += buf.length) {
            out.write(buf, 0, Math.min(buf.length, TRANSFER_SIZE - sent));
            showRunning(R.string.speedtest_upload, mbps(Math.min(sent + buf.length, TRANSFER_SIZE), start));
        }
        out.close();
        // Opening and closing the response stream completes the request, and the upload time is
        // taken only after that, so the server's reply is counted too.
        conn.getInputStream().close();
        final double upload = mbps(TRANSFER_SIZE, start);

        // The results reach the views in one UI-thread post, and then the running section gives
        // way to the finish section.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtPing.setText(getString(R.string.speedtest_ping_result, pingMs));
                txtJitter.setText(getString(R.string.speedtest_jitter_result, jitterMs));
                txtDownload.setText(getString(R.string.speedtest_download_result, download));
                txtUpload.setText(getString(R.string.speedtest_upload_result, upload));
                layoutDataRunning.setVisibility(View.GONE);
                layoutSectionFinish.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the average megabits per second since startNanos. For example, 524288 bytes in 0.5 s
     * are 4194304 bits / 0.5 s = 8388608 bit/s, shown as about 8.39 Mbps.
     */
    private static double mbps(long bytes, long startNanos) {
        return bytes * 8 / ((System.nanoTime() - startNanos) / 1e9) / 1e6;
    }

    /** The phase and its current speed in the running section and on the gauge. */
    private void showRunning(final int phase, final double speed) {
        // This is called from the test thread, so the update is posted; the gauge gets the same
        // speed and caps it at the end of its scale.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtTypeRunningSpeed.setText(phase);
                txtRunningSpeed.setText(getString(R.string.speedtest_mbps, speed));
                dlGauge.setValue((float) speed);
            }
        });
    }

    /** Leaves the finished results and shows the start section again. */
    @OnClick(R.id.btn_start_more)
    void onStartMore() {
        layoutSectionFinish.setVisibility(View.GONE);
        layoutDataRunning.setVisibility(View.GONE);
        layoutSectionStart.setVisibility(View.VISIBLE);
    }
}
