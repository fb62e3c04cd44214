/*
 * Links DetailMovinStoreActivity's annotated view fields and click handlers to views in its
 * layout, and undoes those links on unbind. The constructor finds each id in the source view and
 * assigns the five view fields on the target. It then attaches debouncing click listeners that
 * call onActivateStore, openWebsoteStore and onBackMovinStore. The three clickable views are kept
 * so unbind can detach their listeners, and unbind may run only once.
 */
package id.co.cyrezo.movin.phone.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class DetailMovinStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the sign that bindings are already cleared.
   */
  private DetailMovinStoreActivity target;

  private View btnActivateStore;

  private View btnVisitWebStore;

  private View ivBackMovinStore;

  @UiThread
  public DetailMovinStoreActivity_ViewBinding(DetailMovinStoreActivity target) {
    // This form searches the whole window, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailMovinStoreActivity_ViewBinding(final DetailMovinStoreActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, findRequiredView fails with an error naming the field,
    // so a layout change shows up here rather than as a null field later.
    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.imgLogoStore = Utils.findRequiredViewAsType(source, R.id.img_logo_data_store, "field 'imgLogoStore'", ImageView.class);
    target.nameStore = Utils.findRequiredViewAsType(source, R.id.name_store_data, "field 'nameStore'", TextView.class);
    target.descStoreData = Utils.findRequiredViewAsType(source, R.id.description_store_data, "field 'descStoreData'", TextView.class);
    target.priceStoreData = Utils.findRequiredViewAsType(source, R.id.price_store_data, "field 'priceStoreData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_activate_store, "method 'onActivateStore'");
    btnActivateStore = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished the
    // current one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivateStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visit_web_store, "method 'openWebsoteStore'");
    btnVisitWebStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openWebsoteStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_movin_store, "method 'onBackMovinStore'");
    ivBackMovinStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackMovinStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMovinStoreActivity target = this.target;
    // A second call throws rather than acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.imgLogoStore = null;
    target.nameStore = null;
    target.descStoreData = null;
    target.priceStoreData = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer call into it.
    btnActivateStore.setOnClickListener(null);
    btnActivateStore = null;
    btnVisitWebStore.setOnClickListener(null);
    btnVisitWebStore = null;
    ivBackMovinStore.setOnClickListener(null);
    ivBackMovinStore = null;
  }
}
