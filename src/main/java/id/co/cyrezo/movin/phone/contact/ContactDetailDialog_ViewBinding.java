/*
 * Binds the views of a ContactDetailDialog into the dialog's fields by resource id, and clears
 * them again on unbind. The one-argument constructor searches the dialog window's decor view and
 * hands off to the two-argument one. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which throws with the quoted field name if the id is absent or the
 * view has another type. unbind may run once per binding.
 */
package id.co.cyrezo.movin.phone.contact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ContactDetailDialog_ViewBinding implements Unbinder {
  private ContactDetailDialog target;

  @UiThread
  public ContactDetailDialog_ViewBinding(ContactDetailDialog target) {
    // The whole window is searched, so every id below must already be in the dialog's content when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailDialog_ViewBinding(ContactDetailDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.detailImage = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'detailImage'", ImageView.class);
    target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
    target.detailFav = Utils.findRequiredViewAsType(source, R.id.detail_fav, "field 'detailFav'", ImageButton.class);
    // Ids and field names do not match one for one (star_favo fills starimage), so check both when
    // editing the layout.
    target.starimage = Utils.findRequiredViewAsType(source, R.id.star_favo, "field 'starimage'", ImageView.class);
    target.layoutGuidance = Utils.findRequiredViewAsType(source, R.id.layout_guidance, "field 'layoutGuidance'", RelativeLayout.class);
    target.layoutDataPhone = Utils.findRequiredViewAsType(source, R.id.layout_data_phone, "field 'layoutDataPhone'", LinearLayout.class);
    target.listNumber = Utils.findRequiredViewAsType(source, R.id.contactdetail_listnumber, "field 'listNumber'", ListView.class);
    target.imgVcl = Utils.findRequiredViewAsType(source, R.id.img_vcl, "field 'imgVcl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailDialog target = this.target;
    // target is cleared before the fields so that any second call lands on this guard instead of
    // touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.detailImage = null;
    target.detailName = null;
    target.detailFav = null;
    target.starimage = null;
    target.layoutGuidance = null;
    target.layoutDataPhone = null;
    target.listNumber = null;
    target.imgVcl = null;
  }
}
