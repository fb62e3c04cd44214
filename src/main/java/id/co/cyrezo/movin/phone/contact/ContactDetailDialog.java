/*
 * Dialog for one ContactModel. onCreate fills the title, the name and a round gray letter avatar,
 * then lists the contact's numbers, or shows a guidance panel in place of the list when there are
 * none. Tapping a number dismisses the dialog and hands the number to the owner activity, which
 * must be set and must implement DialFragment.OnFragmentInteractionListener. The star button
 * toggles the contact in FavouritesManager, saves, and redraws the star from what the manager
 * reports.
 */
package id.co.cyrezo.movin.phone.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.model.ContactModel;
import id.co.cyrezo.movin.phone.dial.DialFragment;
import id.co.cyrezo.movin.phone.favourite.FavouritesManager;

/**
 * A contact's details: name, picture, numbers (a tap hands the number to the dialer) and the
 * favourite star, which adds or removes the contact in FavouritesManager.
 */
public class ContactDetailDialog extends AppCompatDialog {
    protected Toolbar toolbar;
    protected ImageView detailImage;
    protected TextView detailName;
    protected ImageButton detailFav;
    protected ImageView starimage;
    protected RelativeLayout layoutGuidance;
    protected LinearLayout layoutDataPhone;
    protected ListView listNumber;
    protected ImageView imgVcl;

    private final ContactModel contact;

    public ContactDetailDialog(Context context, ContactModel contact) {
        super(context);
        this.contact = contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_detail);
        ButterKnife.bind(this);
        toolbar.setTitle(contact.name);
        detailName.setText(contact.name);
        // The avatar is the name's first character on a gray circle.
        detailImage.setImageDrawable(TextDrawable.builder().buildRound(contact.name.substring(0, 1), Color.GRAY));

        final List<String> numbers = new ArrayList<>();
        // A null contactItems is treated as a contact with no numbers.
        if (contact.contactItems != null) {
            for (ContactItem item : contact.contactItems) numbers.add(item.phoneNumber);
        }
        layoutGuidance.setVisibility(numbers.isEmpty() ? View.VISIBLE : View.GONE);
        layoutDataPhone.setVisibility(numbers.isEmpty() ? View.GONE : View.VISIBLE);
        listNumber.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, numbers));
        listNumber.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes first, then the owner activity switches to the dialer with the
            // tapped number.
            dismiss();
            ((DialFragment.OnFragmentInteractionListener) getOwnerActivity()).onDialNumber(numbers.get(position));
        });

        showFavourite();
        detailFav.setOnClickListener(v -> {
            // The toggle depends only on whether findFavourite returns a match.
            if (FavouritesManager.findFavourite(contact) == null) {
                FavouritesManager.addFavourite(contact);
            } else {
                FavouritesManager.removeFavourite(contact);
            }
            // Saved on every tap, so the change persists with no further step.
            FavouritesManager.save();
            showFavourite();
        });
    }

    private void showFavourite() {
        // INVISIBLE keeps the star's space, so the layout doesn't shift when it toggles.
        starimage.setVisibility(FavouritesManager.findFavourite(contact) != null ? View.VISIBLE : View.INVISIBLE);
    }
}
