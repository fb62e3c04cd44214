/*
 * Fills LogsFragment's three annotated view fields from a root view and clears them again. The
 * constructor looks each one up by id and casts it to the field's type, failing if a view is
 * missing. unbind nulls the fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package id.co.cyrezo.movin.phone.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class LogsFragment_ViewBinding implements Unbinder {
    private LogsFragment target;

    @UiThread
    public LogsFragment_ViewBinding(LogsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.logs_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearLog = Utils.findRequiredViewAsType(source, R.id.linear_log, "field 'linearLog'", LinearLayout.class);
        target.emptyNotif = Utils.findRequiredViewAsType(source, R.id.empty_logs_notification, "field 'emptyNotif'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LogsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linearLog = null;
        target.emptyNotif = null;

    }
}
