/*
 * Uses Butterknife to bind the recycler view, favourites container and empty-list text of a
 * FavouritesFragment to views found under a source view, and clears them on unbind. Each lookup
 * throws when its id is absent or the view has another type.
 */
package id.co.cyrezo.movin.phone.favourite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  @UiThread
  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.favorite_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.favouriteLayout = Utils.findRequiredViewAsType(source, R.id.favourite_container, "field 'favouriteLayout'", LinearLayout.class);
    target.emptyNotif = Utils.findRequiredViewAsType(source, R.id.emptyfovourites, "field 'emptyNotif'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesFragment target = this.target;
    // Unbind works once per binding: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views.
    target.recyclerView = null;
    target.favouriteLayout = null;
    target.emptyNotif = null;
  }
}
