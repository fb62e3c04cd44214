/*
 * Attaches views from the phone screen's layout to the fields of a PhoneActivity and sends clicks
 * on five of those views to the activity's handler methods. A constructor does all of the binding
 * at once, on the UI thread. Each view is looked up by its resource id and cast to the field's
 * declared type. The click views are also kept in this object so that unbind, called once when the
 * activity is done with its views, can clear the activity's fields and remove every listener this
 * object installed.
 */
package id.co.cyrezo.movin.phone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.co.cyrezo.movin.R;

import ru.nikartm.support.ImageBadgeView;

public class PhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a null here means the bindings
   * are already cleared and a second unbind call throws.
   */
  private PhoneActivity target;

  /**
   * Views that got click listeners are kept here, separate from the activity's fields, because
   * unbind needs them to remove the listeners after it has nulled the activity's references.
   */
  private View layoutCircleClickView;

  private View layoutContactClickView;

  private View addContactClickView;

  private View tryBetaClickView;

  private View pauseSyncClickView;

  /**
   * Binds against the activity's window decor view, so every id is searched for in the whole
   * window hierarchy.
   */
  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.phone_status, "field 'statusLayout'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.phone_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.titlename = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titlename'", TextView.class);
    target.barcodeQR = Utils.findRequiredViewAsType(source, R.id.iv_barcodeQR, "field 'barcodeQR'", ImageView.class);
    target.syncContactButton = Utils.findRequiredViewAsType(source, R.id.videocall_sync_button, "field 'syncContactButton'", ImageView.class);
    target.buttonInbox = Utils.findRequiredViewAsType(source, R.id.notification_button_inbox, "field 'buttonInbox'", ImageBadgeView.class);
    target.layoutViewSnackbar = Utils.findRequiredViewAsType(source, R.id.layout_view_snackbar, "field 'layoutViewSnackbar'", RelativeLayout.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle_sync, "field 'progressCircle'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_sync, "field 'progressBar'", ProgressBar.class);
    target.textTotalDataSync = Utils.findRequiredViewAsType(source, R.id.total_data_sync, "field 'textTotalDataSync'", TextView.class);
    target.textSumSyncNow = Utils.findRequiredViewAsType(source, R.id.sum_sync_now, "field 'textSumSyncNow'", TextView.class);
    target.closeSyncPage = Utils.findRequiredViewAsType(source, R.id.close_sync_layout, "field 'closeSyncPage'", ImageView.class);
    target.layoutTryBeta = Utils.findRequiredViewAsType(source, R.id.layout_view_try_beta, "field 'layoutTryBeta'", RelativeLayout.class);
    target.layoutStateCall = Utils.findRequiredViewAsType(source, R.id.layout_state_call, "field 'layoutStateCall'", RelativeLayout.class);
    target.timerCall = Utils.findRequiredViewAsType(source, R.id.timer_calling, "field 'timerCall'", TextView.class);
    target.layoutSegmentControl = Utils.findRequiredViewAsType(source, R.id.layout_segmented_control, "field 'layoutSegmentControl'", LinearLayout.class);
    // This view is both a field and a click target, so it is fetched untyped once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_circle, "field 'layoutCircle' and method 'onLayoutCircleClick'");
    target.layoutCircle = Utils.castView(view, R.id.layout_circle, "field 'layoutCircle'", RelativeLayout.class);
    layoutCircleClickView = view;
    // The listener is debounced, so a burst of rapid taps reaches the activity handler once rather
    // than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutCircleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contacts, "field 'layoutContact' and method 'onLayoutContactClick'");
    target.layoutContact = Utils.castView(view, R.id.layout_contacts, "field 'layoutContact'", RelativeLayout.class);
    layoutContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutContactClick();
      }
    });
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.segment_circle, "field 'tvCircle'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.segment_contact, "field 'tvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_contact, "field 'imgAddContact' and method 'onContactAdd'");
    target.imgAddContact = Utils.castView(view, R.id.add_data_contact, "field 'imgAddContact'", ImageView.class);
    addContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactAdd();
      }
    });
    // The try-beta and pause-sync buttons have no activity field; only the click view is kept
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_try_beta, "method 'onTryBetaClicked'");
    tryBetaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryBetaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause_sync, "method 'onPauseSync'");
    pauseSyncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPauseSync();
      }
    });
  }

  /**
   * Can be called only once. The stored target is read and then cleared before anything else, so a
   * repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.statusLayout = null;
    target.bottomNavigationView = null;
    target.titlename = null;
    target.barcodeQR = null;
    target.syncContactButton = null;
    target.buttonInbox = null;
    target.layoutViewSnackbar = null;
    target.progressCircle = null;
    target.progressBar = null;
    target.textTotalDataSync = null;
    target.textSumSyncNow = null;
    target.closeSyncPage = null;
    target.layoutTryBeta = null;
    target.layoutStateCall = null;
    target.timerCall = null;
    target.layoutSegmentControl = null;
    target.layoutCircle = null;
    target.layoutContact = null;
    target.tvCircle = null;
    target.tvContact = null;
    target.imgAddContact = null;

    // The anonymous listeners capture the activity. Removing them means the views no longer call
    // into it, and setting the saved views to null lets this object let go of them.
    layoutCircleClickView.setOnClickListener(null);
    layoutCircleClickView = null;
    layoutContactClickView.setOnClickListener(null);
    layoutContactClickView = null;
    addContactClickView.setOnClickListener(null);
    addContactClickView = null;
    tryBetaClickView.setOnClickListener(null);
    tryBetaClickView = null;
    pauseSyncClickView.setOnClickListener(null);
    pauseSyncClickView = null;
  }
}
