/*
 * Connects a VideocallFragment's view fields to views found in an inflated layout, and later
 * clears them again. The constructor looks up each view by resource id under source and casts it
 * to the field's type. unbind sets the same fields back to null so the fragment no longer refers
 * to those views. Each binding can be unbound only once, because unbind clears target before
 * nulling the fields.
 */
package id.co.cyrezo.movin.phone.videocall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import id.co.cyrezo.movin.R;

public class VideocallFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private VideocallFragment target;

  @UiThread
  public VideocallFragment_ViewBinding(VideocallFragment target, View source) {
    this.target = target;

    // Every lookup uses findRequiredViewAsType, so a layout without one of these ids, or with a
    // view of a different class under it, fails here instead of leaving a null field. The quoted
    // field name is the text used in that error. If a field's type changes in the fragment, the
    // class argument here must change with it.
    target.slideLayout = Utils.findRequiredViewAsType(source, R.id.sliding_panel, "field 'slideLayout'", SlidingUpPanelLayout.class);
    target.cvSlide = Utils.findRequiredViewAsType(source, R.id.cv_sliding_panel, "field 'cvSlide'", CardView.class);
    target.rvListConnect = Utils.findRequiredViewAsType(source, R.id.rv_connect_movin, "field 'rvListConnect'", RecyclerView.class);
    target.rvListInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite_movin, "field 'rvListInvite'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.contact_videocall_searchview, "field 'searchView'", SearchView.class);
    target.layoutSearchData = Utils.findRequiredViewAsType(source, R.id.layout_search_data, "field 'layoutSearchData'", RelativeLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_searchview, "field 'layoutSearch'", LinearLayout.class);
    target.layoutSearchInactive = Utils.findRequiredViewAsType(source, R.id.layout_search_inactive, "field 'layoutSearchInactive'", RelativeLayout.class);
    target.rlConnectMovin = Utils.findRequiredViewAsType(source, R.id.layout_connect_movin, "field 'rlConnectMovin'", RelativeLayout.class);
    target.rlInviteMovin = Utils.findRequiredViewAsType(source, R.id.layout_not_connect_movin, "field 'rlInviteMovin'", RelativeLayout.class);
    target.emptyData = Utils.findRequiredViewAsType(source, R.id.videocall_data_contact, "field 'emptyData'", TextView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", RelativeLayout.class);
    target.layoutDataActive = Utils.findRequiredViewAsType(source, R.id.list_data_active, "field 'layoutDataActive'", RelativeLayout.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter_movin, "field 'rvFilter'", RecyclerView.class);
    target.inviteDropMode = Utils.findRequiredViewAsType(source, R.id.invite_drop_mode, "field 'inviteDropMode'", ImageView.class);
    target.connectDropMode = Utils.findRequiredViewAsType(source, R.id.connect_drop_mode, "field 'connectDropMode'", ImageView.class);
    target.cvStatusSpace = Utils.findRequiredViewAsType(source, R.id.view_space_status, "field 'cvStatusSpace'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.layoutDataResult = Utils.findRequiredViewAsType(source, R.id.layout_data_result, "field 'layoutDataResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideocallFragment target = this.target;
    // The target is read into a local and the field is cleared before the views are released, so a
    // second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls must cover exactly the fields set in the constructor; any field left out keeps
    // its view reachable from the fragment after unbind.
    target.slideLayout = null;
    target.cvSlide = null;
    target.rvListConnect = null;
    target.rvListInvite = null;
    target.searchView = null;
    target.layoutSearchData = null;
    target.layoutSearch = null;
    target.layoutSearchInactive = null;
    target.rlConnectMovin = null;
    target.rlInviteMovin = null;
    target.emptyData = null;
    target.layoutFilter = null;
    target.layoutDataActive = null;
    target.rvFilter = null;
    target.inviteDropMode = null;
    target.connectDropMode = null;
    target.cvStatusSpace = null;
    target.scrollView = null;
    target.layoutDataResult = null;
  }
}
