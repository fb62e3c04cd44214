/*
 * Binds the views of a SeamlessActivity layout to the activity's fields and clears them again. The
 * one-argument constructor looks views up under the window's decor view, and the two-argument one
 * under any given root. Each lookup throws if its id is absent or the view has another type.
 * unbind() nulls the fields and drops the target, so a second call throws IllegalStateException.
 */
package id.co.cyrezo.movin.internet.seamless;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class SeamlessActivity_ViewBinding implements Unbinder {
    private SeamlessActivity target;

    @UiThread
    public SeamlessActivity_ViewBinding(SeamlessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeamlessActivity_ViewBinding(SeamlessActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message when this id is missing or
        // the view is not a Button.
        target.connectSeamlessButton = Utils.findRequiredViewAsType(source, R.id.connectseamleass_button, "field 'connectSeamlessButton'", Button.class);
        target.seamlessStat = Utils.findRequiredViewAsType(source, R.id.seamless_Stat, "field 'seamlessStat'", TextView.class);
        target.subscribeButton = Utils.findRequiredViewAsType(source, R.id.seamless_subscribe_btn, "field 'subscribeButton'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeamlessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.connectSeamlessButton = null;
        target.seamlessStat = null;
        target.subscribeButton = null;
        target.toolbar = null;
    }
}
