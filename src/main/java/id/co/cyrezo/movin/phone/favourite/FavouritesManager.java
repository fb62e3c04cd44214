package id.co.cyrezo.movin.phone.favourite;

import android.content.Context;

import id.co.cyrezo.movin.libs.TinyDB;
import id.co.cyrezo.movin.model.ContactModel;

import java.util.List;

/**
 * Manages the Favourites
 */
public class FavouritesManager {
    private static TinyDB tinyDB;
    private static List<ContactModel> favourites;

    /**
     * Initializes the FavouritesManager
     * @param context
     */
    public static void init(Context context) {
        // Must run before any other method; until then tinyDB and favourites are null.
        tinyDB = new TinyDB(context);
        load();
    }

    /**
     * Gets the List of Favourites
     * @return
     */
    public static List<ContactModel> getFavourites() {
        return favourites;
    }

    /**
     * Loads the favourites
     */
    public static void load() {
        // Replaces the list object, so an adapter built earlier keeps the previous list.
        favourites = tinyDB.getListObject("contact_favourites", ContactModel.class);
    }

    /**
     * Saves the current favourites
     */
    public static void save() {
        // Same key as load. add and remove only change memory until this is called.
        tinyDB.putListObject("contact_favourites", favourites);
    }

    /**
     * Try to find a Contact in the List of favourites
     * @param contact
     * @return
     */
    public static ContactModel findFavourite(ContactModel contact) {
        for (ContactModel c : favourites) {
            // Contacts match by contactId alone; other fields are ignored.
            if (c.contactId == contact.contactId) {
                return c;
            }
        }

        // Returns null when no favourite has this contactId.
        return null;
    }

    /**
     * Adds a Favourite unless one with the same contactId is already present
     * @param contact
     */
    public static void addFavourite(ContactModel contact) {
        for (ContactModel c : favourites) {
            if (c.contactId == contact.contactId) {
                return;
            }
        }

        // Reached only when no entry shares the contactId, so the list never holds two with the
        // same id.
        favourites.add(contact);
    }

    /**
     * Remove a Favourite
     * @param contact
     */
    public static void removeFavourite(ContactModel contact) {
        ContactModel saved = findFavourite(contact);
        if (saved != null) {
            // Removes the stored instance, so a different object with the same contactId still
            // removes it.
            favourites.remove(saved);
        }
    }
}
