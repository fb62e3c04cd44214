/*
 * Connects StartSpeedTestActivity's view fields to its layout and wires the btn_start_more button
 * to onStartMore, then clears those links in unbind. The constructor looks up each view by id from
 * a root view and writes it into the activity's fields. Because of this, it must run after the
 * activity's content is set. unbind clears every field and removes the click listener, and works
 * only once per instance.
 */
package id.co.cyrezo.movin.phone.speedtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class StartSpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private StartSpeedTestActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View btnStartMoreView;

  @UiThread
  public StartSpeedTestActivity_ViewBinding(StartSpeedTestActivity target) {
    // The window's decor view is used as the root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSpeedTestActivity_ViewBinding(final StartSpeedTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.layoutDataSpeedtest = Utils.findRequiredViewAsType(source, R.id.layout_data_speedtest, "field 'layoutDataSpeedtest'", LinearLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_begin_speedtest, "field 'btnStart'", Button.class);
    target.txtPing = Utils.findRequiredViewAsType(source, R.id.text_ping, "field 'txtPing'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'txtDownload'", TextView.class);
    target.txtUpload = Utils.findRequiredViewAsType(source, R.id.text_upload, "field 'txtUpload'", TextView.class);
    target.barImageView = Utils.findRequiredViewAsType(source, R.id.bar_image_view, "field 'barImageView'", ImageView.class);
    target.ssidName = Utils.findRequiredViewAsType(source, R.id.speedtest_name_ssid, "field 'ssidName'", TextView.class);
    target.ispIP = Utils.findRequiredViewAsType(source, R.id.speedtest_ip, "field 'ispIP'", TextView.class);
    target.ispName = Utils.findRequiredViewAsType(source, R.id.speedtest_isp_name, "field 'ispName'", TextView.class);
    target.ispLocation = Utils.findRequiredViewAsType(source, R.id.speedtest_isp_location, "field 'ispLocation'", TextView.class);
    target.layoutDataRunning = Utils.findRequiredViewAsType(source, R.id.layout_data_running, "field 'layoutDataRunning'", RelativeLayout.class);
    target.txtRunningSpeed = Utils.findRequiredViewAsType(source, R.id.text_speed_running, "field 'txtRunningSpeed'", TextView.class);
    target.imgRunningSpeed = Utils.findRequiredViewAsType(source, R.id.icon_speed_running, "field 'imgRunningSpeed'", ImageView.class);
    target.txtTypeRunningSpeed = Utils.findRequiredViewAsType(source, R.id.text_type_running_speed, "field 'txtTypeRunningSpeed'", TextView.class);
    target.dlGauge = Utils.findRequiredViewAsType(source, R.id.dlGauge, "field 'dlGauge'", GaugeView.class);
    target.txtJitter = Utils.findRequiredViewAsType(source, R.id.text_jitter, "field 'txtJitter'", TextView.class);
    target.layoutSpeedRunning = Utils.findRequiredViewAsType(source, R.id.layout_icon_speed_running, "field 'layoutSpeedRunning'", RelativeLayout.class);
    target.layoutSectionFinish = Utils.findRequiredViewAsType(source, R.id.layout_section_finish, "field 'layoutSectionFinish'", LinearLayout.class);
    target.layoutSectionStart = Utils.findRequiredViewAsType(source, R.id.layout_section_start_speedtest, "field 'layoutSectionStart'", RelativeLayout.class);
    target.rvDeviceConnect = Utils.findRequiredViewAsType(source, R.id.rv_devices_connected, "field 'rvDeviceConnect'", RecyclerView.class);
    // This view is only clicked, never stored in the activity, so the binding holds it itself.
    View view = Utils.findRequiredView(source, R.id.btn_start_more, "method 'onStartMore'");
    btnStartMoreView = view;
    // The debouncing listener drops clicks that arrive again before the previous click has been
    // handled, so onStartMore does not run twice from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSpeedTestActivity target = this.target;
    // A second call fails here instead of nulling an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first leaves the binding holding nothing of the activity.
    this.target = null;

    target.layoutDataSpeedtest = null;
    target.btnStart = null;
    target.txtPing = null;
    target.txtDownload = null;
    target.txtUpload = null;
    target.barImageView = null;
    target.ssidName = null;
    target.ispIP = null;
    target.ispName = null;
    target.ispLocation = null;
    target.layoutDataRunning = null;
    target.txtRunningSpeed = null;
    target.imgRunningSpeed = null;
    target.txtTypeRunningSpeed = null;
    target.dlGauge = null;
    target.txtJitter = null;
    target.layoutSpeedRunning = null;
    target.layoutSectionFinish = null;
    target.layoutSectionStart = null;
    target.rvDeviceConnect = null;

    // The anonymous listener captures target, so it is removed to stop the button keeping the
    // activity reachable.
    btnStartMoreView.setOnClickListener(null);
    btnStartMoreView = null;
  }
}
