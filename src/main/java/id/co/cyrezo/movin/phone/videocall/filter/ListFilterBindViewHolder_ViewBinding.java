/*
 * Carries out ButterKnife's view binding for ListFilterBindViewHolder. The constructor finds each
 * of the four views by id in the source view and assigns it to the matching holder field. unbind
 * clears those fields again. The fields are protected and this class is in the same package, which
 * is what lets it write them directly.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class ListFilterBindViewHolder_ViewBinding implements Unbinder {
    private ListFilterBindViewHolder target;

    @UiThread
    public ListFilterBindViewHolder_ViewBinding(ListFilterBindViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has another type.
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.list_filter_img, "field 'imgProfile'", ImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.list_filter_name, "field 'tvContactName'", TextView.class);
        target.filterContact = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filterContact'", TextView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_filter_content, "field 'layoutData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFilterBindViewHolder target = this.target;
        // unbind may run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgProfile = null;
        target.tvContactName = null;
        target.filterContact = null;
        target.layoutData = null;
    }
}
