/*
 * Fills the fragment's recycler view, search view and add button from the inflated layout by id
 * when ContactsFragment.onCreateView calls ButterKnife.bind, and nulls them again on unbind. Each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package id.co.cyrezo.movin.phone.contact;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.contact_searchview, "field 'searchView'", SearchView.class);
    target.addContact = Utils.findRequiredViewAsType(source, R.id.add_contact, "field 'addContact'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // target was cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchView = null;
    target.addContact = null;
  }
}
