/*
 * A plain result object handed to ContactsProvider's listener. Both fields are public and can be
 * changed after construction.
 */
package id.co.cyrezo.libmovinphone.contact;

/**
 * A device contact found by number: its display name and photo id (null when it has none).
 */
public class ContactData {
    public String name;
    public String photoId;

    public ContactData(String name, String photoId) {
        this.name = name;
        this.photoId = photoId;
    }
}
