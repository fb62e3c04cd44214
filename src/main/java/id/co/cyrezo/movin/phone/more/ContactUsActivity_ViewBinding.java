/*
 * Looks up ContactUsActivity's list and toolbar by id, casting each to its field type and failing
 * if either is missing, and clears them on unbind. The one-argument constructor searches from the
 * window's decor view. A second unbind throws IllegalStateException because the first one drops
 * the target.
 */
package id.co.cyrezo.movin.phone.more;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity source) {
        this(source, source.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;

        target.contactUsList = Utils.findRequiredViewAsType(source, R.id.contactus_listview, "field 'contactUsList'", ListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactUsList = null;
        target.toolbar = null;
    }
}
