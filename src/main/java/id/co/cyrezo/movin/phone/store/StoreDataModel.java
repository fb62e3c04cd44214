/*
 * Holds one store entry's five strings: id, name, price text, website URL and description. The
 * constructor passes each value through its setter, and no value is checked or converted, so null
 * or empty strings are stored as given. The fields are public, so code can also read or change
 * them without the accessors.
 */
package id.co.cyrezo.movin.phone.store;

public class StoreDataModel {
    /**
     * Compared as a string, "1" to "4", by DetailMovinStoreActivity rather than parsed as a
     * number.
     */
    public String idStore;
    public String nameStore;
    /**
     * Display text such as "10.000/month"; the views add the "Rp " prefix.
     */
    public String priceStore;
    public String urlWebsiteStore;
    public String descriptionStore;

    public StoreDataModel(String idStore, String nameStore, String priceStore, String urlWebsiteStore, String descriptionStore){
        setIdStore(idStore);
        setNameStore(nameStore);
        setPriceStore(priceStore);
        setUrlWebsiteStore(urlWebsiteStore);
        setDescriptionStore(descriptionStore);
    }

    public String getIdStore() {
        return idStore;
    }

    public void setIdStore(String idStore) {
        this.idStore = idStore;
    }

    public String getNameStore() {
        return nameStore;
    }

    public void setNameStore(String nameStore) {
        this.nameStore = nameStore;
    }

    public String getPriceStore() {
        return priceStore;
    }

    public void setPriceStore(String priceStore) {
        this.priceStore = priceStore;
    }

    public String getUrlWebsiteStore() {
        return urlWebsiteStore;
    }

    public void setUrlWebsiteStore(String urlWebsiteStore) {
        this.urlWebsiteStore = urlWebsiteStore;
    }

    public String getDescriptionStore() {
        return descriptionStore;
    }

    public void setDescriptionStore(String descriptionStore) {
        this.descriptionStore = descriptionStore;
    }
}
