/*
 * Connects the holder's annotated fields to the views of its item layout and routes card taps to
 * the holder's onClick. The constructor finds each required view by id, casts it to the field's
 * type and assigns it. unbind clears those fields and the card listener, and can succeed only
 * once.
 */
package id.co.cyrezo.movin.phone.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.co.cyrezo.movin.R;

public class CallLogViewHolder_ViewBinding implements Unbinder {
  private CallLogViewHolder target;

  /**
   * Kept so that unbind can remove the click listener set on the card.
   */
  private View cardViewClickTarget;

  @UiThread
  public CallLogViewHolder_ViewBinding(final CallLogViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, when the layout has no card_view.
    view = Utils.findRequiredView(source, R.id.card_view, "field 'cardView' and method 'onClick'");
    target.cardView = Utils.castView(view, R.id.card_view, "field 'cardView'", CardView.class);
    cardViewClickTarget = view;
    // The debouncing listener lets one tap through and drops repeats that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each lookup fails with a descriptive exception if the id is missing or the view has a
    // different type.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.log_img, "field 'imgView'", ImageView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.log_number, "field 'numberTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.log_desc, "field 'descTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.log_type, "field 'typeImageView'", ImageView.class);
    target.statuslogcall = Utils.findRequiredViewAsType(source, R.id.status_log_call, "field 'statuslogcall'", TextView.class);
    target.logTypeCalling = Utils.findRequiredViewAsType(source, R.id.log_type_calling, "field 'logTypeCalling'", ImageView.class);
    target.durationTextview = Utils.findRequiredViewAsType(source, R.id.log_duration, "field 'durationTextview'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.relative_log, "field 'rlData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallLogViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imgView = null;
    target.numberTextView = null;
    target.descTextView = null;
    target.typeImageView = null;
    target.statuslogcall = null;
    target.logTypeCalling = null;
    target.durationTextview = null;
    target.rlData = null;

    // Removes the listener so the card no longer holds a reference to the holder.
    cardViewClickTarget.setOnClickListener(null);
    cardViewClickTarget = null;
  }
}
