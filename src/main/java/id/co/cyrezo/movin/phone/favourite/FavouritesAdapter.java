package id.co.cyrezo.movin.phone.favourite;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;
import id.co.cyrezo.movin.model.ContactModel;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
    // Listener để đưa ra câu trả lời khi user chọn một contact
    private OnFavouritesListener listener;

    // Store a member variable for the contacts
    private List<ContactModel> items;

    // Favourites are taken from FavouritesManager
    public FavouritesAdapter(Context context) {
        // Holds the same list object FavouritesManager keeps, so in-memory changes show after a
        // notify. Before FavouritesManager.init the list is null and getItemCount returns 0.
        items = FavouritesManager.getFavourites();
    }

    /**
     * The RecyclerView's context must implement OnFavouritesListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Lấy listener từ context của RecyclerView
        this.listener = (OnFavouritesListener) recyclerView.getContext();
    }

    /**
     * Create the view holder
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View contactView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_phone_favourite, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    /**
     * Populate data into item through holder
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position), listener);
    }

    /**
     * Total Contacts
     * @return
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView userImageView;
        protected TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            userImageView = (ImageView) itemView.findViewById(R.id.item_favourite_image);
            nameTextView = (TextView) itemView.findViewById(R.id.item_favourite_name);
        }

        public void bind(final ContactModel contact, final OnFavouritesListener listener) {
            // Set 'name' as the TextView label and set image to default, update it later if other image available
            nameTextView.setText(contact.name);

            // The initial-letter circle is shown until Picasso loads the photo, or is used alone
            // when there is none. An empty name gives a circle with no letter.
            String initial = contact.name.isEmpty() ? "" : contact.name.substring(0, 1);
            Uri photoUri = contact.getLocalPhotoUri(itemView.getContext());
            if (photoUri != null) {
                Picasso.get().load(photoUri)
                    .placeholder(
                        TextDrawable.builder().buildRound(initial, android.graphics.Color.GRAY)
                    )
                    .transform(new CircleTransform())
                    .into(userImageView);
            }
            else {
                TextDrawable imageIcon = TextDrawable.builder().buildRound(initial, android.graphics.Color.GRAY);
                userImageView.setImageDrawable(imageIcon);
            }

            //If click on item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFavouriteClicked(contact);
                }
            });
        }
    }

    // Khi click vào favourite thì sẽ chạy method onFavouriteClicked()
    public interface OnFavouritesListener {
        void onFavouriteClicked(ContactModel contact);
    }

}
