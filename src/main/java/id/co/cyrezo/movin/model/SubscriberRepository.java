/*
 * LoopBack repository for subscribers; its REST contract adds the installations route that
 * SubscriberModel.getInstallations uses.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

public class SubscriberRepository extends ModelRepository<SubscriberModel> {

    public SubscriberRepository() {
        // "subscriber" is the model name and "subscribers" is the path segment in the URL.
        super("subscriber", "subscribers", SubscriberModel.class);
    }

    /**
     * Adds the instance route GET /subscribers/:id/installations.
     */
    @Override
    public RestContract createContract() {
        // Starts from the standard contract, so the default routes remain.
        RestContract contract = super.createContract();
        // The method name must match the one SubscriberModel invokes; ":id" is filled in from the
        // instance.
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/:id/installations", "GET"),
                getClassName() + ".prototype.getInstallations");
        return contract;
    }
}
