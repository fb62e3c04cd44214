/*
 * Maps InstallationModel to LoopBack as installation, with REST path installations, and adds two
 * per-installation routes.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

public class InstallationRepository extends ModelRepository<InstallationModel> {

    public InstallationRepository() {
        super("installation", "installations", InstallationModel.class);
    }

    /**
     * Keeps the default routes and adds POST /installations/:id/revoke and GET
     * /installations/:id/status. Both are prototype methods, so they need an instance id.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/:id/revoke", "POST"),
                getClassName() + ".prototype.revoke");
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/:id/status", "GET"),
                getClassName() + ".prototype.status");
        return contract;
    }

}
