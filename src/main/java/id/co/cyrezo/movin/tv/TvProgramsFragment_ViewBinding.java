/*
 * Looks up the fragment's RecyclerView in its inflated view and clears it in unbind.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

/**
 * Binds the fragment's program list from its inflated view.
 */
public class TvProgramsFragment_ViewBinding implements Unbinder {
  private TvProgramsFragment target;

  @UiThread
  public TvProgramsFragment_ViewBinding(TvProgramsFragment target, View source) {
    this.target = target;

    // Throws an exception if tv_programs_list is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tv_programs_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvProgramsFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
