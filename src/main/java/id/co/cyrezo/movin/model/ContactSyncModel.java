/*
 * Holds one contact for syncing as five public strings: name, number, movinNumber, photo and type.
 * The same fields are also reachable through getters and setters. Unlike the other contact models,
 * it has no Parcel support.
 */
package id.co.cyrezo.movin.model;

public class ContactSyncModel {

    public String contactName;
    public String contactNumber;
    public String movinNumber;
    public String contactPhoto;
    public String contactType;

    public ContactSyncModel() {
    }

    /**
     * Assigns the fields in argument order: name, number, movinNumber, photo, type. All five are
     * strings, so swapped arguments still compile and go unnoticed.
     */
    public ContactSyncModel(String contactName, String contactNumber, String movinNumber, String contactPhoto, String contactType) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.movinNumber = movinNumber;
        this.contactPhoto = contactPhoto;
        this.contactType = contactType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getMovinNumber() {
        return movinNumber;
    }

    public void setMovinNumber(String movinNumber) {
        this.movinNumber = movinNumber;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }
}
