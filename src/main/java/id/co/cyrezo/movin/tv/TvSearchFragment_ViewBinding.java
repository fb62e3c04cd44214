/*
 * Assigns TvSearchFragment's three annotated view fields from the given root view, requiring each
 * id to be present and of the stated type. unbind nulls those fields and can run only once.
 */
package id.co.cyrezo.movin.tv;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class TvSearchFragment_ViewBinding implements Unbinder {
    private TvSearchFragment target;

    @UiThread
    public TvSearchFragment_ViewBinding(TvSearchFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.tv_programs_progress, "field 'progressBar'", ProgressBar.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_programs_empty, "field 'emptyText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tv_programs_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of silently repeating.
        this.target = null;

        target.progressBar = null;
        target.emptyText = null;
        target.recyclerView = null;
    }
}
