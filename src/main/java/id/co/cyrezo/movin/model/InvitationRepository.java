/*
 * Binds InvitationModel to LoopBack as invitation, with REST path invitations.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.adapters.RestContract;

public class InvitationRepository extends ModelRepository<InvitationModel> {

    public InvitationRepository() {
        super("invitation", "invitations", InvitationModel.class);
    }

    /**
     * Adds no routes; it returns the default contract unchanged.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        return contract;
    }
}
