/*
 * Holds one row of the inbox list and fills it from an InboxList item: the title, the date, and an
 * icon for read or unread. Tapping the row opens InboxDetailActivity with the title, content and
 * row position as extras. The detail screen uses that position to mark the matching stored status
 * "read".
 */
package id.co.cyrezo.movin.phone.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

public class InboxViewHolder extends RecyclerView.ViewHolder{

    /**
     * Static, so all holders share one instance, reassigned on every bindView.
     */
    private static SharedPreferences sharedPrefs;
    public SharedPreferences.Editor editor;

    @BindView(R.id.layout_item_data)
    protected LinearLayout rlData;

    @BindView(R.id.inbox_img)
    protected ImageView imgStatusInbox;

    @BindView(R.id.inbox_txt)
    protected TextView titleInbox;

    @BindView(R.id.inbox_subtxt)
    protected TextView subtitleInbox;

    private InboxList inboxList;

    public InboxViewHolder(View itemView) {
        super(itemView);
        // Views must be bound here, before any bindView call uses them.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called on each bind; recycled holders overwrite inboxList and the click listener every time.
     */
    public void bindView(final InboxList inboxList, final int position, final Context mContext) {
        this.inboxList = inboxList;

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = sharedPrefs.edit();

        titleInbox.setText(this.inboxList.getTitle());
        subtitleInbox.setText(this.inboxList.getDate());
        Log.e("STATUS", "isi status : " + this.inboxList.getStatus() + " posisi : " + position);
        // Exact match on "unread"; any other value shows the read icon, and getStatus must not be
        // null.
        if (this.inboxList.getStatus().equals("unread")) {
            imgStatusInbox.setImageResource(R.drawable.ic_inbox_unread);
        } else {
            imgStatusInbox.setImageResource(R.drawable.ic_inbox_read);
        }

        // The listener reads the item through the outer field at click time, but uses the position
        // captured at bind time.
        rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InboxDetailActivity.class);
                intent.putExtra("titleInbox", InboxViewHolder.this.inboxList.getTitle());
                intent.putExtra("contentInbox", InboxViewHolder.this.inboxList.getContent());
                // The visible row index; InboxDetailActivity maps it to the stored entry.
                intent.putExtra("position", position);

                mContext.startActivity(intent);

            }
        });

    }
}
