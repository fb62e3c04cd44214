/*
 * Holds the views of one filter row: avatar, contact name, invite label and content layout.
 * ButterKnife field binding fills them when the holder is constructed.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

public class ListFilterBindViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ListFilterBindViewHolder";

    @BindView(R.id.list_filter_img)
    protected ImageView imgProfile;

    @BindView(R.id.list_filter_name)
    protected TextView tvContactName;

    @BindView(R.id.tv_filter)
    protected TextView filterContact;

    @BindView(R.id.layout_filter_content)
    protected RelativeLayout layoutData;

    private ListFilter listFilters;

    public ListFilterBindViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind fills the four @BindView fields from itemView; before this call those
        // fields are null.
        ButterKnife.bind(this, itemView);
    }
}
