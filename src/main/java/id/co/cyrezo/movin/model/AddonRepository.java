/*
 * Maps AddonModel to the LoopBack REST API and adds two instance routes on a single addon. It also
 * holds a nested repository for AddonModel.SubItem.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

public class AddonRepository extends ModelRepository<AddonModel> {

    public AddonRepository() {
        super("addon", "addons", AddonModel.class);
    }

    /**
     * Starts from the default contract so the standard routes remain. Adds GET
     * /addons/:id/offerings as prototype.getOfferings and POST /addons/:id/activate as
     * prototype.activate; the prototype prefix makes them per-instance methods.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/:id/offerings", "GET"),
                getClassName() + ".prototype.getOfferings");
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/:id/activate", "POST"),
                getClassName() + ".prototype.activate");
        return contract;
    }

    /**
     * Repository for sub-items, named subitem with REST path subitems; it adds no routes of its
     * own.
     */
    public static class SubItemRepository extends ModelRepository<AddonModel.SubItem> {

        public SubItemRepository() {
            super("subitem", "subitems", AddonModel.SubItem.class);
        }
    }

}
